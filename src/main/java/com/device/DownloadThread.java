/*
 * Fetches a URL with OkHttp on its own thread, copies the body into a .tmp file next to the target
 * and then renames that file into place. A non-success HTTP code is only logged. An exception is
 * logged and the temporary file is deleted.
 */
package com.device;

import com.va.vh.util.LogUtil;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载线程：把 url 下载到 filePath，成功后回调 onComplete（在本线程）
 */
public class DownloadThread extends Thread {

	public interface Callback {
		void onComplete();
	}

	private final String url;
	private final String filePath;
	private final Callback callback;

	public DownloadThread(String url, String filePath, Callback callback) {
		super("DownloadThread");
		this.url = url;
		this.filePath = filePath;
		this.callback = callback;
	}

	@Override
	public void run() {
		// 先写临时文件，下载完整后再替换，失败时原文件不变
		File temp = new File(filePath + ".tmp");
		// Try-with-resources closes the response, which also releases the body stream after the
		// copy.
		try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
			if (!response.isSuccessful()) {
				LogUtil.logInfo("DownloadThread", url + " : " + response.code());
				return;
			}
			FileUtils.writeFile(temp.getPath(), response.body().byteStream());
			// The callback runs only when the rename succeeds; a failed rename leaves the .tmp
			// file in place and calls nothing.
			if (temp.renameTo(new File(filePath)) && callback != null) {
				callback.onComplete();
			}
		} catch (Exception e) {
			LogUtil.logInfo("DownloadThread", url + " : " + e);
			temp.delete();
		}
	}
}
