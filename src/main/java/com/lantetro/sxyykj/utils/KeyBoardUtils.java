/*
 * Shows or hides the soft keyboard through the system input method service. Opening asks for input
 * on the given EditText, while closing uses that field's window token.
 */
package com.lantetro.sxyykj.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开与关闭
 */
public class KeyBoardUtils {

	public static void openKeyboard(EditText mEditText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN);
	}

	public static void closeKeyboard(EditText mEditText, Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}
}
