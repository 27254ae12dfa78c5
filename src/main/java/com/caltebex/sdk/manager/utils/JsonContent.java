/*
 * Builds a string of key=value pairs joined by semicolons and wrapped in braces; keys and values
 * are written unquoted and unescaped. Builder collects the pairs and create wraps them.
 */
package com.caltebex.sdk.manager.utils;

/**
 * 用来创建简易Json结果<br>
 * 仅用来简单传递数据使用，其它情况请使用JsonUtil方法
 */
public class JsonContent {
    private String content;
    public String getContent(){
        return this.content;
    }

    public static class Builder{
        private String content;
        public Builder(){

        }

        public Builder(String key , String value){
            content = key + "="+ value ;
        }

        public Builder(String key , int value){
            content = key + "="+ String.valueOf(value) ;
        }

        public Builder append(String key , String value){
            // Each append adds a separator, e.g. new Builder("a", 1).append("b", "x").create()
            // gives "{a=1;b=x}".
            content = content+";"+ key + "="+ value ;
            return this;
        }

        public Builder append(String key , int value){
            content = content+";"+ key + "="+ String.valueOf(value) ;
            return this;
        }

        public JsonContent create(){
            JsonContent jc = new JsonContent();
            jc.content = "{"+content+"}";
            return jc;
        }
    }
}
