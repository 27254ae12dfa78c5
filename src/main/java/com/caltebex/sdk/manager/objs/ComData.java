package com.caltebex.sdk.manager.objs;

/**
 * 上报数据，由游戏的 JSON 经 JsonUtil.JsToObj 创建
 */
public class ComData {
}
