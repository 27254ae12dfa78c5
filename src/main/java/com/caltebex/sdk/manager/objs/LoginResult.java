/*
 * Login outcome, sent to the game as JSON through toJOString. The factories set code and message,
 * and on success a channel fills userId, token and extraInfo through the setters. getFailure(code,
 * msg) and getFailureAndStopLogin both pass any code through, but only the latter sets stopLogin.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 登录结果：code 0 成功，1 失败，2 取消；stopLogin 为 true 时游戏停止登录
 */
public class LoginResult {
    private int code;
    private String msg;
    /**
     * False unless the result was built by getFailureAndStopLogin.
     */
    private boolean stopLogin;
    /**
     * userId and token start empty rather than null, so failure and cancel results still carry
     * both fields; the fallback-channel test sees an empty userId.
     */
    private String userId = "";
    private String token = "";
    private JSONObject extraInfo = new JSONObject();

    public LoginResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static LoginResult getSuccess() {
        return new LoginResult(0, "登录成功");
    }

    public static LoginResult getFailure() {
        return new LoginResult(1, "登录失败");
    }

    public static LoginResult getFailure(int code, String msg) {
        return new LoginResult(code, msg);
    }

    public static LoginResult getFailureAndStopLogin(int code, String msg) {
        LoginResult result = new LoginResult(code, msg);
        result.stopLogin = true;
        return result;
    }

    public static LoginResult getCancel() {
        return new LoginResult(2, "登录取消");
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getStopLogin() {
        return stopLogin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
