package com.peldevik.cge.sdk.info;

/**
 * 渠道返回的订单信息
 */
public class CgeOrderInfo {
    /**
     * The message of the SUCCEED purchase result sent to the game.
     */
    public String orderId;

    /**
     * "1" marks a paid order.
     */
    public String status;
}
