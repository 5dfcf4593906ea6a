/*
 * Positive-button listener of the update dialog: it keeps the context and download url given at
 * creation and passes them to UpdateDialog on click.
 */
package com.solvefen;

import android.content.Context;
import android.content.DialogInterface;

import com.ali.fixHelper;

final class UpdateDialog$2 implements DialogInterface.OnClickListener {
	Context val$context;
	String val$url;

	static {
		fixHelper.fixfunc(new int[] {47, 48});
	}

	UpdateDialog$2(Context context, String url) {
		val$context = context;
		val$url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UpdateDialog.access$1200(val$context, val$url);
	}
}
