package com.lantetro.sxyykj.bean;

/**
 * One article found by a search.
 */
public class SearchBean {
	private String zjid;
	private String name;
	private String coverurl;
	private String info;
	private String time;
	private String pinglunnum;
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
	public String getCoverurl() {
		return coverurl;
	}
	public void setCoverurl(String coverurl) {
		this.coverurl = coverurl;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getPinglunnum() {
		return pinglunnum;
	}
	public void setPinglunnum(String pinglunnum) {
		this.pinglunnum = pinglunnum;
	}
}
