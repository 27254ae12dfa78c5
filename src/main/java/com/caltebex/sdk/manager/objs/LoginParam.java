package com.caltebex.sdk.manager.objs;

/**
 * 登录参数，由游戏的 JSON 经 JsonUtil.JsToObj 创建
 */
public class LoginParam {
}
