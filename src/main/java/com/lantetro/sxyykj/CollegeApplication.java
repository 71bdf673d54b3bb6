package com.lantetro.sxyykj;

import android.app.Application;
import android.content.SharedPreferences;

import com.lantetro.sxyykj.bean.UserInfoEntity;
import com.lantetro.sxyykj.db.CollegeDb;
import com.lantetro.sxyykj.utils.InitImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 应用类：账号、密码、用户ID、登录状态和引导标记保存在SharedPreferences中
 */
public class CollegeApplication extends Application {

	/** 为true时LogUtil不输出日志 */
	public static boolean isRelease = false;

	/**
	 * Assigned in onCreate; getInstance returns null before the Application's onCreate has run.
	 */
	private static CollegeApplication instance;

	private SharedPreferences sp;

	public static CollegeApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Must be set before anything reads or writes preferences: every getter and setter below
		// goes through sp.
		sp = getSharedPreferences("college", MODE_PRIVATE);
		// 创建本地数据库
		CollegeDb.getInstance().CreateLocalDB(this);
		// The banner adapters display images without initialising the loader themselves.
		InitImageLoader.initLoader(this, ImageLoader.getInstance());
	}

	/** 保存账号、密码和用户ID；传null即清除 */
	public void setActAndPwd(String account, String password, String uid) {
		// commit writes synchronously on the calling thread, so the values are stored when this
		// returns.
		sp.edit().putString("account", account).putString("password", password).putString("uid", uid).commit();
	}

	public String getUid() {
		// Empty string, not null, when no uid has been saved.
		return sp.getString("uid", "");
	}

	public String getUserName() {
		return sp.getString("account", "");
	}

	public void setpwd(String password) {
		sp.edit().putString("password", password).commit();
	}

	public void SetLoginState(boolean login) {
		sp.edit().putBoolean("login", login).commit();
	}

	/**
	 * The user bean lives only in memory, so after a restart the stored flag alone does not count
	 * as logged in.
	 */
	public boolean isLogin() {
		return sp.getBoolean("login", false) && UserInfoEntity.getUserInfoBean() != null;
	}

	/** true once the guide pages have been shown; GuidanceActivity then goes straight to ADActivity */
	public boolean isFirst() {
		// Defaults to false, so a fresh install shows the guide pages.
		return sp.getBoolean("first", false);
	}

	public void SetFirst(boolean first) {
		sp.edit().putBoolean("first", first).commit();
	}
}
