/*
 * Negative-button listener of the update dialog: it only dismisses the dialog, so no download
 * starts.
 */
package com.solvefen;

import android.content.DialogInterface;

import com.ali.fixHelper;

final class UpdateDialog$1 implements DialogInterface.OnClickListener {

	static {
		fixHelper.fixfunc(new int[] {18, 19});
	}

	UpdateDialog$1() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
