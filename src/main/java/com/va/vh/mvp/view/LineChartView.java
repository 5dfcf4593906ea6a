/*
 * Plots the array given to setData as a polyline inside a 24 dp margin. The values are scaled so
 * the largest one touches the top, and each point is labelled with its value. setData keeps the
 * caller's array and redraws, and getData returns that same array.
 */
package com.va.vh.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 折线图：每天的拦截次数，最早的一天在最左边
 */
public class LineChartView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int[] values = new int[0];

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(int[] values) {
		this.values = values;
		invalidate();
	}

	public int[] getData() {
		return values;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		float pad = 24 * density;
		float width = getWidth() - 2 * pad;
		float height = getHeight() - 2 * pad;
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(density);
		canvas.drawLine(pad, pad + height, pad + width, pad + height, paint);
		canvas.drawLine(pad, pad, pad, pad + height, paint);
		// Starting at 1 avoids division by zero when the array is empty or all zero.
		int max = 1;
		for (int value : values) {
			max = Math.max(max, value);
		}
		paint.setColor(0xFF1E7BD6);
		paint.setStrokeWidth(2 * density);
		paint.setTextSize(12 * density);
		float lastX = 0, lastY = 0;
		for (int i = 0; i < values.length; i++) {
			// Points are spaced evenly across the width, and a single value sits in the middle.
			// With 7 values and a width of 600 px, point 3 lands at pad + 300.
			float x = pad + (values.length == 1 ? width / 2 : width * i / (values.length - 1));
			// Screen y grows downward, so larger values sit higher. With max 10, value 5 and
			// height 200, y is pad + 100.
			float y = pad + height - height * values[i] / max;
			if (i > 0) {
				canvas.drawLine(lastX, lastY, x, y, paint);
			}
			canvas.drawCircle(x, y, 3 * density, paint);
			canvas.drawText(String.valueOf(values[i]), x - 4 * density, y - 6 * density, paint);
			lastX = x;
			lastY = y;
		}
	}
}
