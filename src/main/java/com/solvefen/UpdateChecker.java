/*
 * Starts an UpdateTask of type 1, which fetches the version, with the given silent flag. A null
 * context is only logged.
 */
package com.solvefen;

import android.content.Context;
import android.util.Log;

/**
 * 检查更新
 */
public class UpdateChecker {

  /**
   * 检查更新
   *
   * @param context
   * @param silent
   */
  public static void checkUpdate(Context context, boolean silent) {
    if (null == context) {
      Log.e("UpdateChecker", "The arg context is null");
      return;
    }
    new UpdateTask(context, 1, silent).execute(new Void[0]);
  }
}
