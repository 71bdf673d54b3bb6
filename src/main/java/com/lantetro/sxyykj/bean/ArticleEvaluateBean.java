package com.lantetro.sxyykj.bean;

/**
 * One comment on an article: the commenter's name and avatar, the text and its time.
 */
public class ArticleEvaluateBean {
	/**
	 * fastjson fills these through the setters, so renaming a field or setter changes which JSON
	 * key it reads.
	 */
	private String name;
	private String imgurl;
	private String info;
	private String time;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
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
}
