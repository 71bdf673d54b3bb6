/*
 * Holds nine String fields, the same set as ArticleBean minus flid, each with a plain getter and
 * setter and no validation, so any value, including null, is stored as given.
 */
package com.lantetro.sxyykj.bean;

public class MyEvaluateBean {
	private String time;
	private String pinglunkg;
	private String price;
	private String zjid;
	private String coverurl;
	private String info;
	private String name;
	private String pinglunnum;
	private String scstate;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	@Override
	public String toString() {
		// Prints all nine fields by name in declaration order under the class name; null fields
		// print as null.
		return "MyEvaluateBean [time=" + time + ", pinglunkg=" + pinglunkg
				+ ", price=" + price + ", zjid=" + zjid + ", coverurl="
				+ coverurl + ", info=" + info + ", name=" + name
				+ ", pinglunnum=" + pinglunnum + ", scstate=" + scstate + "]";
	}

}
