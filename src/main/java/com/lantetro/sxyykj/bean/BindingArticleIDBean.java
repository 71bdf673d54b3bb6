/*
 * Plain holder of three strings set by fastjson or the setters: the article's name, its about text
 * and its cover URL. Each one stays null until it is set.
 */
package com.lantetro.sxyykj.bean;

/**
 * Article title, summary and cover, used for sharing the article.
 */
public class BindingArticleIDBean {
	private String name;
	private String about;
	private String coverurl;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAbout() {
		return about;
	}
	public void setAbout(String about) {
		this.about = about;
	}
	public String getCoverurl() {
		return coverurl;
	}
	public void setCoverurl(String coverurl) {
		this.coverurl = coverurl;
	}
}
