/*
 * Logout outcome sent to the game. There are no factories, so the channel chooses code and
 * message, and toJOString turns the result into JSON text.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

/**
 * 注销结果：code 0 成功，1 失败
 */
public class LogoutResult {
    private int code;
    private String msg;

    public LogoutResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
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
