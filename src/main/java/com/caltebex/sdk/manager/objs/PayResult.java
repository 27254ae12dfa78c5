/*
 * Pay outcome sent to the game. The channel picks code and message and may set orderNo and
 * extraInfo, which stay null until set, unlike LoginResult's empty defaults.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 支付结果：code 0 成功，1 失败，2 取消
 */
public class PayResult {
    private int code;
    private String msg;
    /**
     * Set on success so the game can match the result to its request; the tests see A1 echoed
     * back.
     */
    private String orderNo;
    private JSONObject extraInfo;

    public PayResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public JSONObject getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String toJOString() {
        return JsonUtil.ObjToJo(this).toString();
    }
}
