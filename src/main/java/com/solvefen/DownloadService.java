package com.solvefen;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ali.fixHelper;

import java.io.File;

/**
 * 更新服务
 */
public class DownloadService extends IntentService {

  static {
	  // Runs once at class initialization, before any constructor or method of this class
	  // executes.
	  fixHelper.fixfunc(new int[] {2343, 2344, 2345, 2346});
  }
	
  public DownloadService() {
    // The name given to super becomes the name of the worker thread.
    super("DownloadService");
  }

  private NotificationManager notificationManager;

  private native void updateProgress(int progress);

  /**
   * Runs on the IntentService worker thread, one intent at a time; the service stops itself once
   * the queue is empty. UpdateDialog sends the download address as the "url" extra.
   */
  @Override
  protected native void onHandleIntent(Intent intent);

  private native void installApk(File file);
  
  private NotificationCompat.Builder notificationBuilder;
}
