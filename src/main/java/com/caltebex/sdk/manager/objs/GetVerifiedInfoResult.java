/*
 * Carries the answer to the game's verified-info request. The private constructor leaves the four
 * static factories as the only way to build one, and each factory fixes its code and message. age
 * is set only by getSuccess and stays null for the three failure kinds. toJOString passes the
 * object to JsonUtil.ObjToJo and returns the text that is sent to the game.
 */
package com.caltebex.sdk.manager.objs;

import com.caltebex.sdk.manager.utils.JsonUtil;

/**
 * 防沉迷信息结果：code 0 成功（带 age），1 失败并继续，2 失败并停止，3 渠道不提供防沉迷信息
 */
public class GetVerifiedInfoResult {
    private int code;
    private String msg;
    private String age;

    private GetVerifiedInfoResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static GetVerifiedInfoResult getSuccess(String age) {
        GetVerifiedInfoResult result = new GetVerifiedInfoResult(0, "获取成功");
        result.age = age;
        return result;
    }

    public static GetVerifiedInfoResult getFailtureAndResume() {
        return new GetVerifiedInfoResult(1, "获取失败，继续游戏");
    }

    public static GetVerifiedInfoResult getFailtureAndStop() {
        return new GetVerifiedInfoResult(2, "获取失败，停止游戏");
    }

    public static GetVerifiedInfoResult getNoVerifiedInfoResult() {
        return new GetVerifiedInfoResult(3, "渠道不提供防沉迷信息");
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getAge() {
        return age;
    }

    public String toJOString() {
        return JsonUtil.ObjToJo(this).toString();
    }
}
