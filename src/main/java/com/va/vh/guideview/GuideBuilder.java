/*
 * Fluent builder whose setters each store a value in a package-private field and return this.
 * createGuide passes the builder itself to GuideView, which reads those fields when it shows,
 * draws and dismisses.
 */
package com.va.vh.guideview;

import android.view.View;

/**
 * 引导层的构建器：指向哪个控件、显示什么文字、显示与消失时通知谁
 */
public class GuideBuilder {

	public interface GuideListener {
		void onShow();

		void onDismiss();
	}

	View targetView;
	String text;
	GuideListener listener;

	public GuideBuilder setTargetView(View targetView) {
		this.targetView = targetView;
		return this;
	}

	public GuideBuilder setText(String text) {
		this.text = text;
		return this;
	}

	public GuideBuilder setOnVisibilityChangedListener(GuideListener listener) {
		this.listener = listener;
		return this;
	}

	public GuideView createGuide() {
		// targetView must already be set, because GuideView's constructor takes its context from
		// it.
		return new GuideView(this);
	}
}
