package com.lantetro.sxyykj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a circle (comment avatars): the canvas is clipped to the inscribed circle.
 */
public class RoundImageView extends ImageView {

	private Path path = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		// The radius is half the shorter side: a 100x60 view gets a circle of radius 30 centred at
		// (50, 30).
		path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore keep the clip to this draw, so later drawing on the canvas is not
		// clipped.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
