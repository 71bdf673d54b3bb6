/*
 * Data holder for one message with its id, title, content, creation time and read state. All
 * fields are strings filled through setters, so the state is held and compared as text, not as a
 * number.
 */
package com.lantetro.sxyykj.bean;

/**
 * One message; state is "1" unread, "2" read.
 */
public class MyMessageBean {
	private String zjid;
	private String title;
	private String content;
	private String createtime;
	private String state;
	public String getZjid() {
		return zjid;
	}
	public void setZjid(String zjid) {
		this.zjid = zjid;
	}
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
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
}
