/*
 * Downloads an APK from the "url" extra to update.apk in the app's external files directory,
 * showing progress in notification 1, then opens the package installer. The work runs on the
 * IntentService worker thread. onHandleIntent creates notificationManager and notificationBuilder
 * before updateProgress uses them. On an HTTP or I/O failure the notification becomes a
 * dismissible failure message and no install starts.
 */
package com.solvefen;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.ablock.R;
import com.ali.fixHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 更新服务
 */
public class DownloadService extends IntentService {

  static {
	  fixHelper.fixfunc(new int[] {2343, 2344, 2345, 2346});
  }
	
  public DownloadService() {
    super("DownloadService");
  }

  private NotificationManager notificationManager;

  /**
   * Reuses the shared builder, so the title and icon stay and only the bar and the percent text
   * change under id 1.
   */
  private void updateProgress(int progress) {
    notificationBuilder.setProgress(100, progress, false).setContentText(progress + "%");
    notificationManager.notify(1, notificationBuilder.build());
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    notificationBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher)
        .setContentTitle(getString(R.string.download_title)).setOngoing(true);
    File file = new File(getExternalFilesDir(null), "update.apk");
    Request request = new Request.Builder().url(intent.getStringExtra("url")).build();
    try (Response response = new OkHttpClient().newCall(request).execute();
        OutputStream out = new FileOutputStream(file)) {
      if (!response.isSuccessful()) {
        throw new IOException("HTTP " + response.code());
      }
      // contentLength is -1 when the server sends no length; progress then stays at 0 for the
      // whole download.
      long total = response.body().contentLength();
      InputStream in = response.body().byteStream();
      byte[] buffer = new byte[8192];
      long done = 0;
      int len, shown = -1;
      while ((len = in.read(buffer)) != -1) {
        out.write(buffer, 0, len);
        done += len;
        // Example: 4096000 bytes done of 8192000 gives 50. Notifying only when this value changes
        // means one update per percent step rather than one per 8 KB read.
        int progress = total > 0 ? (int) (done * 100 / total) : 0;
        if (progress != shown) {
          updateProgress(shown = progress);
        }
      }
    } catch (IOException e) {
      notificationBuilder.setContentTitle(getString(R.string.download_failed)).setContentText(e.getMessage())
          .setOngoing(false).setProgress(0, 0, false);
      notificationManager.notify(1, notificationBuilder.build());
      return;
    }
    // The progress notification is cancelled only after try-with-resources has closed the response
    // and the file.
    notificationManager.cancel(1);
    installApk(file);
  }

  private void installApk(File file) {
    Intent install = new Intent(Intent.ACTION_VIEW);
    install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(install);
  }
  
  private NotificationCompat.Builder notificationBuilder;
}
