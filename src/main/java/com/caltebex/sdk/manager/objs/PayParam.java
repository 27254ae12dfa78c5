/*
 * Pay request from the game, filled from its JSON, whose keys orderNo and payId match these two
 * fields.
 */
package com.caltebex.sdk.manager.objs;

/**
 * 支付参数，由游戏的 JSON 经 JsonUtil.JsToObj 填充
 */
public class PayParam {
    private String orderNo;
    private String payId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }
}
