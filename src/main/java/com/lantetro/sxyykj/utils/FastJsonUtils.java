package com.lantetro.sxyykj.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson解析
 */
public class FastJsonUtils {

	/** 解析成对象 */
	public static <T> T getPerson(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}

	/** 解析成对象列表 */
	public static <T> List<T> getPersonList(String json, Class<T> cls) {
		return JSON.parseArray(json, cls);
	}
}
