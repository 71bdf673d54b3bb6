package com.lantetro.sxyykj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

/**
 * Comment text shown collapsed to COLLAPSED_LINES lines; a tap expands or collapses it. The state
 * is kept per list position in the adapter's status array (default collapsed), so recycled rows
 * show the state of their new position.
 */
public class ExpandableTextView extends TextView {

	private static final int COLLAPSED_LINES = 3;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setConvertText(final SparseBooleanArray status, final int position, String text) {
		setText(text);
		// Missing entries read as true, so every position starts collapsed.
		setCollapsed(status.get(position, true));
		// A new listener on each bind captures this position, so a recycled view toggles the entry
		// of the row it now shows.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the stored state; the default true makes the first tap expand.
				boolean collapsed = !status.get(position, true);
				status.put(position, collapsed);
				setCollapsed(collapsed);
			}
		});
	}

	private void setCollapsed(boolean collapsed) {
		// Integer.MAX_VALUE lifts the line limit.
		setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
	}
}
