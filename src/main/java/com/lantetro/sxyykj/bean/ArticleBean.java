/*
 * Plain data holder for one row of the home article list. MainFrament parses server responses into
 * these with FastJsonUtils.getBeanList and reads zjid, pinglunnum and scstate to open the detail
 * screen. Every field is a String with a plain getter and setter and no checks, so numeric-looking
 * values stay as text and null is stored as given.
 */
package com.lantetro.sxyykj.bean;

public class ArticleBean {
	/**
	 * Sent as the "zjid" extra to ArticleContentActivity when a list row is tapped.
	 */
	private String zjid;
	private String time;
	private String flid;
	private String pinglunkg;
	private String price;
	private String name;
	private String coverurl;
	private String info;
	private String pinglunnum;
	/**
	 * Sent unchanged as the "scstate" extra when a list row is tapped.
	 */
	private String scstate;
	public String getZjid() {
		return zjid;
	}
	public void setZjid(String zjid) {
		this.zjid = zjid;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getFlid() {
		return flid;
	}
	public void setFlid(String flid) {
		this.flid = flid;
	}
	public String getPinglunkg() {
		return pinglunkg;
	}
	public void setPinglunkg(String pinglunkg) {
		this.pinglunkg = pinglunkg;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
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
	/**
	 * Lists all ten fields by name in declaration order; null fields print as null.
	 */
	@Override
	public String toString() {
		return "ArticleBean [zjid=" + zjid + ", time=" + time + ", flid="
				+ flid + ", pinglunkg=" + pinglunkg + ", price=" + price
				+ ", name=" + name + ", coverurl=" + coverurl + ", info="
				+ info + ", pinglunnum=" + pinglunnum + ", scstate=" + scstate
				+ "]";
	}
	
	
	
}
