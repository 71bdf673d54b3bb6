// Stand-in for ShareSDK (cn.sharesdk), written for this project.
package cn.sharesdk.tencent.qq;

/** 平台名 */
public class QQ {

	public static final String NAME = "QQ";
}
