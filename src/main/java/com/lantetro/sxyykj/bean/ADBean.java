package com.lantetro.sxyykj.bean;

/**
 * One ad page: title holds the image URL, content the link opened on a tap.
 */
public class ADBean {
	/**
	 * Not shown as text; it is loaded as an image.
	 */
	private String title;
	private String content;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
