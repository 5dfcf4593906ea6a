/*
 * Shows the update prompt and, once it is confirmed, starts DownloadService with the url.
 * showUpdateDialog does nothing unless the context is an Activity that is not finishing, because a
 * dialog needs a live window. Touching outside the dialog does not cancel it.
 */
package com.solvefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.ablock.R;

class UpdateDialog {

  /**
   * Bridge that UpdateDialog$2 uses to reach the private startDownload.
   */
  static void access$1200(Context context, String url) {
    startDownload(context, url);
  }

  private static boolean canShowDialog(Context context) {
    return context instanceof Activity && !((Activity) context).isFinishing();
  }

  private static void startDownload(Context context, String url) {
    Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
    intent.putExtra("url", url);
    context.startService(intent);
  }

  static void showUpdateDialog(Context context, String versionName, final String url) {
    if (!canShowDialog(context)) {
      return;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.android_auto_update_dialog_title);
    // The version name goes through Html.fromHtml, so markup in the server's text is rendered.
    builder.setMessage(Html.fromHtml("版本号：" + versionName))
        .setPositiveButton(R.string.android_auto_update_dialog_btn_download, new UpdateDialog$2(context, url))
        .setNegativeButton(R.string.android_auto_update_dialog_btn_cancel, new UpdateDialog$1());
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }
}
