package com.lantetro.sxyykj.bean;

/**
 * One article category shown as a tab on the home and topic pages.
 */
public class MainCategoryBean {
	/**
	 * Both kept as strings exactly as sent; setter names must match the JSON keys.
	 */
	private String zjid;
	private String name;
	public String getZjid() {
		return zjid;
	}
	public void setZjid(String zjid) {
		this.zjid = zjid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
