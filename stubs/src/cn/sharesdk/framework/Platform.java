// Stand-in for ShareSDK (cn.sharesdk), written for this project.
package cn.sharesdk.framework;

import java.util.HashMap;

/** 分享平台 */
public class Platform {

	/** 分享动作 */
	public static final int ACTION_SHARE = 9;

	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** 分享内容 */
	public static class ShareParams {
		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void setTitle(String title) { params.put("title", title); }
		public String getTitle() { return (String) params.get("title"); }
		public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
		public String getTitleUrl() { return (String) params.get("titleUrl"); }
		public void setText(String text) { params.put("text", text); }
		public String getText() { return (String) params.get("text"); }
		public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }
		public String getImageUrl() { return (String) params.get("imageUrl"); }
		public void setUrl(String url) { params.put("url", url); }
		public String getUrl() { return (String) params.get("url"); }

		public HashMap<String, Object> toMap() {
			return new HashMap<String, Object>(params);
		}
	}
}
