package com.lantetro.sxyykj.bean;

/**
 * One article in the user's favourites; same String fields as MyEvaluateBean.
 */
public class MyCollectBean {
	private String zjid;
	private String name;
	private String coverurl;
	private String info;
	private String time;
	private String price;
	private String pinglunkg;
	private String pinglunnum;
	private String scstate;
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
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPinglunkg() {
		return pinglunkg;
	}
	public void setPinglunkg(String pinglunkg) {
		this.pinglunkg = pinglunkg;
	}
	public String getPinglunnum() {
		return pinglunnum;
	}
	public void setPinglunnum(String pinglunnum) {
		this.pinglunnum = pinglunnum;
	}
	public String getScstate() {
		return scstate;
	}
	public void setScstate(String scstate) {
		this.scstate = scstate;
	}
}
