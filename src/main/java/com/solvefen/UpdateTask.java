package com.solvefen;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.ali.fixHelper;

/**
 * Raw AsyncTask, so doInBackground takes Object[] and returns Object.
 */
class UpdateTask extends AsyncTask {

  static {
	  fixHelper.fixfunc(new int[] {1195, 1196, 1197, 1198, 1199, 1200, 1201, 1202});
  }
	
  /**
   * The type value is 1 when created by UpdateChecker.checkUpdate; silent is passed straight
   * through from its caller.
   */
  UpdateTask(Context context, int type, boolean silent) {}

  @Override
  protected native void onPreExecute();

  @Override
  protected native Object doInBackground(Object[] params);

  protected native String fetchLatestVersion(Void... params);

  protected native void showResult(String message);

  /**
   * Runs on the main thread with the value doInBackground returned.
   */
  @Override
  protected native void onPostExecute(Object result);

  private native void downloadApk(Context context, String url, String path);

  private native void installApk(String path);

  private Context context;
  private boolean silent;
  private ProgressDialog progressDialog;
  private int type;
}
