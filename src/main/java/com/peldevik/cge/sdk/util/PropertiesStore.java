/*
 * Wraps java.util.Properties around one input stream. Construct it with the stream, call init once
 * to load and close it, then read keys with getValue.
 */
package com.peldevik.cge.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 properties 格式的配置
 */
public class PropertiesStore {
    private final InputStream mInputStream;
    private final Properties mProperties = new Properties();

    public PropertiesStore(InputStream in) {
        mInputStream = in;
    }

    /**
     * Reads the whole stream and closes it.
     */
    public void init() throws IOException {
        try {
            mProperties.load(mInputStream);
        } finally {
            // Runs even when load throws, so after init the stream is closed whatever the outcome.
            mInputStream.close();
        }
    }

    public String getValue(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue);
    }
}
