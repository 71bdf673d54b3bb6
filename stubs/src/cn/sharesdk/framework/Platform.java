// Stand-in for ShareSDK (cn.sharesdk), written for this project.
package cn.sharesdk.framework;

import java.util.HashMap;

/** 分享平台 */
public class Platform {

	/** 分享动作 */
	public static final int ACTION_SHARE = 9;

	/** 分享内容 */
	public static class ShareParams {
		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void setTitle(String title) { params.put("title", title); }
		public String getTitle() { return (String) params.get("title"); }
		public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
		public String getTitleUrl() { return (String) params.get("titleUrl"); }
		public void setText(String text) { params.put("text", text); }
		public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }
		public void setUrl(String url) { params.put("url", url); }

		public HashMap<String, Object> toMap() {
			return new HashMap<String, Object>(params);
		}
	}
}
