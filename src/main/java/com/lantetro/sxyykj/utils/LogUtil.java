/*
 * Logs at info or error level only while CollegeApplication.isRelease is false; String.valueOf
 * lets any object, null included, be the message.
 */
package com.lantetro.sxyykj.utils;

import android.util.Log;

import com.lantetro.sxyykj.CollegeApplication;

public class LogUtil {
    public static void i(String tag,Object msg){
        if (!CollegeApplication.isRelease){
            Log.i(tag, String.valueOf(msg));
        }
    }
    public static void e(String tag,Object msg){
        if (!CollegeApplication.isRelease){
            Log.e(tag, String.valueOf(msg));
        }
    }
}
