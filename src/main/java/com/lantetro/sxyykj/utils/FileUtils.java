/*
 * Builds paths under a fixed folder on external storage, which is looked up again on each call.
 * createHeader_Dir makes the folder with any missing parents, and a name such as a maps to a.jpg
 * inside it.
 */
package com.lantetro.sxyykj.utils;

import android.os.Environment;

import java.io.File;

/**
 * 头像拍照文件放在外部存储的 sxyykj/header 目录下
 */
public class FileUtils {

	private static String headerDir() {
		return Environment.getExternalStorageDirectory() + "/sxyykj/header/";
	}

	/** 是否有SD卡 */
	public static boolean isHasSd() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void createHeader_Dir() {
		new File(headerDir()).mkdirs();
	}

	/** 头像图片的本地路径 */
	public static String getHeaderThumpPathLoc(String name) {
		return headerDir() + name + ".jpg";
	}
}
