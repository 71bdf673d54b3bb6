package com.lantetro.sxyykj.bean;

/**
 * One service in the grid: an empty link shows content as HTML, otherwise the link is opened.
 */
public class ServiceBean {
	private String name;
	/**
	 * Icon URL that ServiceListAdapter loads into the cell; null or empty shows the placeholder.
	 */
	private String imgurl;
	private String link;
	/**
	 * Only used when link is empty.
	 */
	private String content;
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
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
