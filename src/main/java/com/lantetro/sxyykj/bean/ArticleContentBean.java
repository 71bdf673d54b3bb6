/*
 * String-only data holder with the same fields as ArticleBean except pinglunnum, each with a plain
 * getter and setter that store the value as given, null included.
 */
package com.lantetro.sxyykj.bean;

public class ArticleContentBean {
	private String zjid;
	private String coverurl;
	private String price;
	private String pinglunkg;
	private String flid;
	private String scstate;
	private String name;
	private String time;
	private String info;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getZjid() {
		return zjid;
	}
	public void setZjid(String zjid) {
		this.zjid = zjid;
	}
	public String getCoverurl() {
		return coverurl;
	}
	public void setCoverurl(String coverurl) {
		this.coverurl = coverurl;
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
	public String getFlid() {
		return flid;
	}
	public void setFlid(String flid) {
		this.flid = flid;
	}
	public String getScstate() {
		return scstate;
	}
	public void setScstate(String scstate) {
		this.scstate = scstate;
	}
	@Override
	public String toString() {
		// The label reads ArticleContent, not the class name, and fields print in a different
		// order from their declarations, so match fields by name when reading this output.
		return "ArticleContent [name=" + name + ", time=" + time + ", info="
				+ info + ", zjid=" + zjid + ", coverurl=" + coverurl
				+ ", price=" + price + ", pinglunkg=" + pinglunkg + ", flid="
				+ flid + ", scstate=" + scstate + "]";
	}
	
}
