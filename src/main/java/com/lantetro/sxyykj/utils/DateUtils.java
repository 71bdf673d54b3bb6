/*
 * Converts between Date, formatted text and epoch milliseconds with SimpleDateFormat, building a
 * new formatter per call so none is shared between threads. Text conversions go through
 * date2String and string2Date. date2String turns null into an empty string, and the two-argument
 * string2Date gives null both for null input and for a failed parse, after printing the trace.
 * longToDate and after round-trip values through text, so they drop any precision the pattern does
 * not carry.
 */
package com.lantetro.sxyykj.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 关于时间的工具
 * 类说明
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

    private static final String TAG = "DateUtils";
    /**
     * 将Date类型转换为指定格式的字符串
     *
     * @param date
     * @param formate 如: yyyy-MM-dd hh:mm:ss等
     * @return String
     */
    public static String date2String(Date date, String formate) {
        if(date == null){
            return "";
        }
        SimpleDateFormat f = new SimpleDateFormat(formate);
        return f.format(date);

    }

    /**
     * 将Date类型转换为yyyy-MM-dd格式的字符串
     *
     * @param date
     * @return String
     */
    public static String date2String(Date date) {
        if(date == null){
        	return "";
        }
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
        return formate.format(date);
    }

    /**
     * 将字符串转换为Date类型
     *
     * @param dateStr
     * @param format
     * @return
     */
    public static Date string2Date(String dateStr, String format) {
        Date date = null;
        if (dateStr != null) {
            SimpleDateFormat formate = new SimpleDateFormat(format);
            try {
                // A failed parse leaves date null, so null comes back both for null input and for
                // text that does not match the pattern.
                date = formate.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        }
        return null;
    }

    /**
     * 将字符串转换为Date类型
     *
     * @param dateStr
     * @return
     */
    public static Date string2Date(String dateStr) {
        Date date = null;
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The pattern is fixed at yyyy-MM-dd, and parse(String) reads from the start without
            // needing the whole text, so any time part after the day is ignored.
            date = formate.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * long转换为String
     *
     * @param currentTime
     * @param formatType
     * @return
     * @throws ParseException
     */
    public static String longToString(long currentTime, String formatType) throws ParseException {
        Date date = longToDate(currentTime, formatType);
        // The Date is already truncated to the pattern, so this text is the same as formatting the
        // original instant directly.
        return date2String(date, formatType);
    }

    /**
     * long转换为Date
     *
     * @param currentTime
     * @param formatType
     * @return
     * @throws ParseException
     */
    public static Date longToDate(long currentTime, String formatType) throws ParseException {
        // Formatting and reparsing truncates the instant to the pattern's precision: with
        // yyyy-MM-dd an afternoon time becomes midnight of that day in the default time zone.
        Date dateOld = new Date(currentTime);
        String sDateTime = date2String(dateOld, formatType);
        return string2Date(sDateTime, formatType);
    }

    /**
     * string转换为long
     *
     * @param strTime
     * @param formatType
     * @return
     * @throws ParseException
     */
    public static long string2Long(String strTime, String formatType) throws ParseException {

        Date date = string2Date(strTime, formatType); // String类型转成date类型
        if (date == null) {
            // Null or unparsable text returns 0.
            return 0;
        } else {
            return date2Long(date); // date类型转成long类型
        }
    }

    /**
     * date转换为long
     *
     * @param date
     * @return
     */
    public static long date2Long(Date date) {
        return date.getTime();
    }

    /**
     * 对比两个 Date
     * @param date1
     * @param date2
     * @return
     */
    public static Boolean after(Date date1,Date date2) {
        // Both dates are reduced to yyyy-MM-dd text and parsed back, so only the calendar day
        // counts: two instants on the same day at different hours compare equal.
        String date1Str = date2String(date1);
        String date2Str = date2String(date2);

        Log.d(TAG, string2Date(date1Str)+"   "+string2Date(date2Str));
        // True when date1's day is later than or equal to date2's; false only when it is earlier.
        if (string2Date(date1Str).after(string2Date(date2Str))){
            return true;
        }else if (string2Date(date1Str).equals(string2Date(date2Str))){
            return true;
        }else return false;
    }
}
