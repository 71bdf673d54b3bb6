// Stand-in for ShareSDK (cn.sharesdk), written for this project.
package cn.sharesdk.wechat.friends;

/** 平台名 */
public class Wechat {

	public static final String NAME = "Wechat";
}
