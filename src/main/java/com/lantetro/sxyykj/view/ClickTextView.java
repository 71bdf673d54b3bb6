package com.lantetro.sxyykj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView used as the cancel button of the bottom pickers.
 */
public class ClickTextView extends TextView {

	/**
	 * Only the XML constructor, so this view is meant to be created from layouts.
	 */
	public ClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
