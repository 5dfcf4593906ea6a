/*
 * Checks the server for a newer version off the main thread. onPreExecute shows a progress dialog
 * unless silent. doInBackground fetches the server text only for type 1. onPostExecute dismisses
 * the dialog, parses the reply and then either opens UpdateDialog or shows a toast; toasts are
 * suppressed when silent.
 */
package com.solvefen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.Toast;
import android.os.AsyncTask;

import com.ablock.R;
import com.ali.fixHelper;
import com.syrarex.settings.AdsConfig;

class UpdateTask extends AsyncTask {

  static {
	  fixHelper.fixfunc(new int[] {1195, 1196, 1197, 1198, 1199, 1200, 1201, 1202});
  }
	
  UpdateTask(Context context, int type, boolean silent) {
    this.context = context;
    this.type = type;
    this.silent = silent;
  }

  @Override
  protected void onPreExecute() {
    if (!silent) {
      progressDialog = ProgressDialog.show(context, null, context.getString(R.string.update_checking));
    }
  }

  @Override
  protected Object doInBackground(Object[] params) {
    // Any type other than 1 yields null, which onPostExecute treats as a failed check.
    return type == 1 ? fetchLatestVersion() : null;
  }

  protected String fetchLatestVersion(Void... params) {
    // A null ANDROID_ID is sent as an empty string, so the device header value is never null.
    String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    return VersionFetcher.fetchVersion(AdsConfig.updateUrl, String.valueOf(currentVersion().versionCode), device == null ? "" : device, null);
  }

  protected void showResult(String message) {
    if (!silent) {
      Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  protected void onPostExecute(Object result) {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    // 服务器的回答：第一行版本号（versionCode），第二行版本名，第三行下载地址
    String[] lines = result == null ? new String[0] : ((String) result).trim().split("\\s*\n\\s*");
    try {
      if (lines.length < 3) {
        showResult(context.getString(R.string.update_failed));
      } else if (Integer.parseInt(lines[0]) > currentVersion().versionCode) {
        UpdateDialog.showUpdateDialog(context, lines[1], lines[2]);
      } else {
        showResult(context.getString(R.string.update_latest));
      }
    } catch (NumberFormatException e) {
      showResult(context.getString(R.string.update_failed));
    }
  }

  private native void downloadApk(Context context, String url, String path);

  private native void installApk(String path);

  private PackageInfo currentVersion() {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private Context context;
  private boolean silent;
  private ProgressDialog progressDialog;
  private int type;
}
