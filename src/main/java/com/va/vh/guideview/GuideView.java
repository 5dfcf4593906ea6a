/*
 * Full-window overlay that show adds to the activity's content view. onDraw dims the page,
 * outlines the builder's target view and writes the text below it. Every touch is consumed, and
 * the overlay removes itself when the finger lifts. The builder's listener hears onShow after the
 * overlay is added and onDismiss after it is removed.
 */
package com.va.vh.guideview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导层：盖住整个页面，框出目标控件并在其下方写上提示，点一下就消失
 */
public class GuideView extends View {
	private final GuideBuilder builder;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GuideView(GuideBuilder builder) {
		// Throws NullPointerException when the builder has no target view.
		super(builder.targetView.getContext());
		this.builder = builder;
	}

	public void show(Activity activity) {
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (builder.listener != null) {
			builder.listener.onShow();
		}
	}

	public void dismiss() {
		ViewGroup parent = (ViewGroup) getParent();
		// A second dismiss, or one before show, finds no parent and returns, so onDismiss fires
		// once per show.
		if (parent == null) {
			return;
		}
		parent.removeView(this);
		if (builder.listener != null) {
			builder.listener.onDismiss();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			dismiss();
		}
		// Returning true for every event keeps touches from reaching the views underneath.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// An ARGB color, so the page shows through a semi-opaque black layer.
		canvas.drawColor(0xB0000000);
		int[] self = new int[2];
		int[] target = new int[2];
		getLocationInWindow(self);
		builder.targetView.getLocationInWindow(target);
		// Both locations are in window coordinates, so the target is made relative to the overlay.
		// With the overlay at (0, 80) and the target at (40, 200), left is 40 and top is 120.
		float left = target[0] - self[0];
		float top = target[1] - self[1];
		float bottom = top + builder.targetView.getHeight();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		canvas.drawRect(left, top, left + builder.targetView.getWidth(), bottom, paint);
		if (builder.text != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(builder.targetView.getResources().getDisplayMetrics().density * 18);
			// The text starts at least 16 px from the left edge, and its baseline sits two text
			// sizes below the box.
			canvas.drawText(builder.text, Math.max(left, 16), bottom + paint.getTextSize() * 2, paint);
		}
	}
}
