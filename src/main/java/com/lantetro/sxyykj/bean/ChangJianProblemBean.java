package com.lantetro.sxyykj.bean;

/**
 * One common question: name is the question, content its HTML answer.
 */
public class ChangJianProblemBean {
	private String name;
	/**
	 * HTML, so it is rendered rather than shown raw; the question list shows only name.
	 */
	private String content;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
