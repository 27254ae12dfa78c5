/*
 * Init outcome as sent to the game: the factories give code 0 or 1 with fixed messages. The public
 * constructor and getFailure(code, msg) let a channel pass any code and message through unchanged.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

/**
 * 初始化结果：code 0 成功，其它失败
 */
public class InitResult {
    private int code;
    private String msg;

    public InitResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static InitResult getSuccess() {
        return new InitResult(0, "初始化成功");
    }

    public static InitResult getFailure() {
        return new InitResult(1, "初始化失败");
    }

    public static InitResult getFailure(int code, String msg) {
        return new InitResult(code, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String toJOString() {
        return JsonUtil.ObjToJo(this).toString();
    }
}
