// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** 本地 SQLite 数据库 */
public class DbUtils {

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** 打开或创建数据库，并记下版本号 */
	public static DbUtils create(DaoConfig config) {
		DbUtils db = new DbUtils(config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null));
		// Unlike xUtils, a version change only overwrites the stored number and never calls an
		// upgrade listener.
		if (db.database.getVersion() != config.dbVersion) {
			db.database.setVersion(config.dbVersion);
		}
		return db;
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		return this;
	}

	public DbUtils configDebug(boolean debug) {
		return this;
	}

	public static class DaoConfig {
		private final Context context;
		private String dbName = "xUtils.db";
		private int dbVersion = 1;

		public DaoConfig(Context context) {
			this.context = context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}

		public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
		}
	}

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}
}
