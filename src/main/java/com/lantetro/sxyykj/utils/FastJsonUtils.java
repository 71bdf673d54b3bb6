/*
 * Thin wrappers over fastjson that parse a JSON text into one object, or into a list of objects,
 * of the given class.
 */
package com.lantetro.sxyykj.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson解析
 */
public class FastJsonUtils {

	/** 解析成对象 */
	public static <T> T getBean(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}

	/** 解析成对象列表 */
	public static <T> List<T> getBeanList(String json, Class<T> cls) {
		return JSON.parseArray(json, cls);
	}
}
