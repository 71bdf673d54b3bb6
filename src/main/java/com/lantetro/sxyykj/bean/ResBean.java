package com.lantetro.sxyykj.bean;

/**
 * Every server answer: code ("40000" success), info, and resobj kept as the JSON text of the
 * answer's resobj (fastjson writes an object or array value into a String field as its JSON), which
 * callers parse again.
 */
public class ResBean {
	/**
	 * Compare as "40000".equals(code); code stays null when the answer lacks it.
	 */
	private String code;
	private String info;
	/**
	 * A String even when the answer holds an object or list; parse it again with
	 * FastJsonUtils.getBean or getBeanList.
	 */
	private String resobj;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getResobj() {
		return resobj;
	}
	public void setResobj(String resobj) {
		this.resobj = resobj;
	}
}
