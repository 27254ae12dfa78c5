/*
 * Maps between JSON text and plain objects through reflection on a class's declared fields and
 * their bean-style accessors, called via ReflexUtil. JsToObj builds an instance and, for each
 * field whose name is a key in the JSON, calls set plus the capitalised name with a value
 * converted to the field type. ObjToJo does the reverse with get accessors. Fields of other types
 * are skipped. On any exception the error is logged, and JsToObj returns null while ObjToJo
 * returns an empty JSONObject.
 */
package com.caltebex.sdk.manager.utils;

import com.caltebex.sdk.manager.core.SDKLogger;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Json工具类
 */
public class JsonUtil {

		 /**
		  * Needs an accessible no-arg constructor and a matching setter per field; only fields
		  * declared on clazz itself are read, not inherited ones.
		  */
		 public static Object JsToObj(Class<?> clazz, String sJson) {
			      Object obj = null;
			         try {
			              obj = clazz.newInstance();
			              Field[] fields = clazz.getDeclaredFields();
			              JSONObject jsonObject = new JSONObject(sJson);
			              for (int i = 0; i < fields.length; i++) {
			            	  String name=fields[i].getName();
			            	  if(jsonObject.has(name)){
				            	  // The setter name comes from the field name, e.g. field userId
				            	  // gives setUserId.
				            	  String firstLetter = name.substring(0, 1).toUpperCase();
				                  String setter =  "set"+firstLetter + name.substring(1);
				                  Class<?> theClass=fields[i].getType();
				                  // Class.toString yields "int" for primitives and "class
				                  // java.lang.String" for classes, which is what the branches
				                  // compare.
				                  String valType = theClass.toString();
				                  if (valType.equals("int")) {
				                	  // Values are parsed from their text, so JSON 5 and "5" both
				                	  // give 5, while 5.5 throws and the whole result becomes
				                	  // null.
				                	  ReflexUtil.methodInvoke(clazz , obj,setter,int.class,Integer.parseInt(jsonObject.get(name).toString()));
				                  } else if (valType.equals("double")){
				                	  ReflexUtil.methodInvoke(clazz , obj,setter,double.class,Double.parseDouble(jsonObject.get(name).toString()));
				                  }else if (valType.equals("long")){
				                	  ReflexUtil.methodInvoke(clazz , obj,setter,long.class,Long.parseLong(jsonObject.get(name).toString()));
				                  }else if (valType.equals("boolean")){
				                	  ReflexUtil.methodInvoke(clazz , obj,setter,boolean.class,Boolean.parseBoolean(jsonObject.get(name).toString()));
				                  } else if (valType.equals("class java.lang.String")) { 
				                	  ReflexUtil.methodInvoke(clazz , obj,setter,theClass,String.valueOf(jsonObject.get(name)));
				                  }   
				                  else if(valType.equals("class org.json.JSONObject"))
				                  {
				                	  // The cast throws if the JSON holds another kind of value,
				                	  // e.g. a string where an object is expected, which ends in
				                	  // the catch.
				                	  ReflexUtil.methodInvoke(clazz , obj,setter,theClass,theClass.cast(jsonObject.get(name)));
				                  }
				                  else if(valType.equals("class org.json.JSONArray"))
				                  {
				                	  ReflexUtil.methodInvoke(clazz , obj,setter,theClass,theClass.cast(jsonObject.get(name)));
				                  }
			              
			            	  }
			              }
		              } catch (Exception e) {
		            	  SDKLogger.e(clazz.getName()+" analysis fail");
		            	  e.printStackTrace();
		            	  // Discards a partly filled object so callers see null on any failure.
		            	  obj=null;
		           }
			        
			    return obj;
	    }
	 
	 public static JSONObject ObjToJo(Object obj)
	 {
		 JSONObject jsonObject=null;
		 try {
			 Class<?> clazz=obj.getClass();
			 Field[] fields = clazz.getDeclaredFields();
             jsonObject = new JSONObject();
             for (int i = 0; i < fields.length; i++) {
            	  String name=fields[i].getName();
            	  String firstLetter = name.substring(0, 1).toUpperCase();
                  // Getters are always get plus the capitalised name, so a boolean field ok needs
                  // getOk, not isOk.
                  String getter =  "get"+firstLetter + name.substring(1);
                  Class<?> theClass=fields[i].getType();
                  String valType = theClass.toString();
                  if (valType.equals("int")) {
                	  // The getter result goes through String.valueOf and is parsed back, so a
                	  // returned 7 is stored as the number 7.
                	  jsonObject.put(name, Integer.parseInt(String.valueOf(ReflexUtil.methodInvoke(clazz , obj,getter))));
                  } else if (valType.equals("double")){
                	  jsonObject.put(name,Double.parseDouble(String.valueOf(ReflexUtil.methodInvoke(clazz , obj,getter))));
                  }else if (valType.equals("long")){
                	  jsonObject.put(name,Long.parseLong(String.valueOf(ReflexUtil.methodInvoke(clazz , obj,getter))));
                  }else if (valType.equals("boolean")){
                	  jsonObject.put(name,Boolean.parseBoolean(String.valueOf(ReflexUtil.methodInvoke(clazz , obj,getter))));
                  }
                  else if (valType.equals("class java.lang.String")) { 
                	  // JSONArray fields have no branch here and are left out; a null String is
                	  // not written, since JSONObject.put with null removes the key.
                	  jsonObject.put(name,theClass.cast(ReflexUtil.methodInvoke(clazz , obj,getter)));
                  }   
                  else if(valType.equals("class org.json.JSONObject"))
                  {
                	  jsonObject.put(name,theClass.cast(ReflexUtil.methodInvoke(clazz , obj,getter)));
                  }
          
             }
         } catch (Exception e) {
        	 SDKLogger.e(obj.getClass().getName()+" transform fail");
         	 e.printStackTrace();
         	 // Any partly built object is dropped in favour of an empty one.
         	 jsonObject=new JSONObject();
            }

		 return jsonObject;
	 }
}
