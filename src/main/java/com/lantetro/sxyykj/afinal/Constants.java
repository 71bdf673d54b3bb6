/*
 * Shared constants: paging direction flags that tell load-more from refresh, activity request
 * codes, the category type sent when fetching categories, and the server base address.
 */
package com.lantetro.sxyykj.afinal;

public class Constants {
	// 1 加载更多 3 刷新
	public static final int GET_DATA_UP = 0X01;
	public static final int GET_DATA_DOWN = 0X03;
	
	public static final int INTENT_REQUEST_CODE_UPDATE_INFO = 4;
	
	public static final int INTENT_REQUEST_CODE_REGISTER = 5;
	public static final int INTENT_REQUEST_CODE_TEXT = 6;
	public static final int INTENT_REQUEST_CODE_URL= 7;
	
	
	//类别类型 1 主页分类 2 话题分类
	public static final String CATEGORY_TYPE_MAIN="1";
	public static final String CATEGORY_TYPE_TOPIC="2";
	public static final String HTTP_URL="http://203.0.113.10:8082/";
}
