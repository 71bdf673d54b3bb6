package com.lantetro.sxyykj.bean;

/**
 * The logged-in user as the login answer sends it; the current one is kept in memory through
 * setUserInfoBean (null after logout).
 */
public class UserInfoEntity {
	/**
	 * Static, so it lasts only as long as the process; CollegeApplication.isLogin treats null here
	 * as logged out even when the stored flag is true.
	 */
	private static UserInfoEntity userInfoBean;
	private String zjid;
	private String name;
	private String u_nick;
	private String sex;
	private String imgurl;
	public static UserInfoEntity getUserInfoBean() {
		return userInfoBean;
	}
	/**
	 * Pass null on logout, which makes isLogin return false.
	 */
	public static void setUserInfoBean(UserInfoEntity bean) {
		userInfoBean = bean;
	}
	public String getZjid() {
		return zjid;
	}
	public void setZjid(String zjid) {
		this.zjid = zjid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getU_nick() {
		return u_nick;
	}
	public void setU_nick(String u_nick) {
		this.u_nick = u_nick;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
