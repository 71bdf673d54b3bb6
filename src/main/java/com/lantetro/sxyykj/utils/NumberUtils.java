package com.lantetro.sxyykj.utils;

import java.text.DecimalFormat;

public class NumberUtils {

	public static String formatPrice(String price){

		// Null or blank input gives ¥0.00. Otherwise the text is parsed and shown with exactly two
		// decimals, so "12.5" becomes ¥12.50. Non-numeric text throws NumberFormatException.
		if(price == null || price.trim().isEmpty()){
			return "¥0.00";
		}
		
		double s = Double.parseDouble(price);
		DecimalFormat df = new DecimalFormat("0.00");
		return "¥"+df.format(s);
	}

	public static int String2Int(String string) {
		// Throws NumberFormatException for null or non-numeric text.
		return Integer.valueOf(string);
	}
}
