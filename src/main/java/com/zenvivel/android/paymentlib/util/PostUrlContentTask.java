/*
 * Fills brace placeholders in a URL template with URL-encoded values and sends an empty-bodied
 * POST off the main thread. The response text, or null after any exception, is handed to an
 * ITaskComplete on the UI thread.
 */
package com.zenvivel.android.paymentlib.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * execute(網址樣板, 值...)：樣板中的 {名稱} 依序換成編碼後的值，送出 POST，
 * 回應文字（失敗時為 null）在 UI 執行緒交給 ITaskComplete
 */
public class PostUrlContentTask extends AsyncTask<String, Void, String> {
    private static final String TAG = PostUrlContentTask.class.getSimpleName();
    /**
     * Matches a brace pair with any non-brace text inside, such as {uid}. The name inside is
     * ignored, because values fill placeholders by position.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{[^}]*\\}");
    private final ITaskComplete<String> complete;

    public PostUrlContentTask(Context context, ITaskComplete<String> complete) {
        this.complete = complete;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            Matcher m = PLACEHOLDER.matcher(params[0]);
            StringBuffer url = new StringBuffer();
            // The i-th placeholder takes params[i], and a missing or null value becomes empty.
            // With template "a?x={u}&y={v}" and the single value "b c", the URL becomes
            // "a?x=b+c&y=".
            for (int i = 1; m.find(); i++) {
                String value = i < params.length && params[i] != null ? params[i] : "";
                // quoteReplacement makes appendReplacement insert the encoded value literally.
                m.appendReplacement(url, Matcher.quoteReplacement(URLEncoder.encode(value, "UTF-8")));
            }
            m.appendTail(url);
            HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Opening and closing the output stream sends the POST with an empty body before the
            // response is read.
            conn.getOutputStream().close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks until read reports end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure, including a malformed URL, an HTTP error status raised by
            // getInputStream, or an I/O error, is logged with the template and becomes a null
            // result.
            Log.e(TAG, "request failed: " + params[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread, so the callback may touch views; it gets null after a failure.
        complete.taskCompletionResult(result);
    }
}
