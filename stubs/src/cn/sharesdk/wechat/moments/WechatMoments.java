// Stand-in for ShareSDK (cn.sharesdk), written for this project.
package cn.sharesdk.wechat.moments;

/** 平台名 */
public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
