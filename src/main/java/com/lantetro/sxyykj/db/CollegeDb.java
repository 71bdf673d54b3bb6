/*
 * Lazily created singleton that opens the local database through xUtils. getInstance hands out one
 * shared CollegeDb, and CreateLocalDB builds the DbUtils handle with transactions and debug output
 * enabled and stores it in the static db field, which stays null until that call.
 */
package com.lantetro.sxyykj.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class CollegeDb {

	public static synchronized CollegeDb getInstance() {
		if (mallDb == null) {
			mallDb = new CollegeDb();
		}
		return mallDb;
	}

	/**
	 * Static, so every caller shares one handle; each CreateLocalDB call replaces it with a new
	 * one.
	 */
	public static DbUtils db;

	private static CollegeDb mallDb;

	/**
	 * 创建本地DB
	 */
	public void CreateLocalDB(Context context) {
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
		daoConfig.setDbName("BaoDingMall.db");
		daoConfig.setDbVersion(1);
		db = DbUtils.create(daoConfig);
		db.configAllowTransaction(true);
		db.configDebug(true);
		daoConfig.setDbUpgradeListener(new DbUtils.DbUpgradeListener() {
			public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {

			}
		});
	}
}
