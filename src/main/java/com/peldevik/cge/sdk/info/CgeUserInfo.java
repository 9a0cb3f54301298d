package com.peldevik.cge.sdk.info;

/**
 * 渠道登录后的用户信息
 */
public class CgeUserInfo {
    /**
     * The channel's user id.
     */
    public String id;
}
