package com.lantetro.sxyykj.bean;

/**
 * One recommended article shown in the banner.
 */
public class RecommendArticleBean {
	private String zjid;
	private String name;
	private String coverurl;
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
