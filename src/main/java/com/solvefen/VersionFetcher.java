/*
 * Sends the version request: a GET to the given url with uid, version and device_id headers. It
 * returns the response body as text, or null on any exception. The uid is read from the file at
 * AdsConfig.uidFilePath and falls back to "0" when that file is absent or blank.
 */
package com.solvefen;

import android.text.TextUtils;

import com.device.FileUtils;
import com.syrarex.settings.AdsConfig;
import com.va.vh.util.LogUtil;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class VersionFetcher {
 
  static String fetchVersion(String url, String currentVersion, String diviceCode, String key) {
	// String.valueOf turns a null read (no file) into the text "null": that counts as no uid.
	String uid = String.valueOf(FileUtils.readFile(AdsConfig.uidFilePath, "UTF-8")).trim();
	if (TextUtils.isEmpty(uid) || "null".equals(uid)) {
		uid = "0";
	}
	try {
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, null, new SecureRandom());
		OkHttpClient client = (new OkHttpClient.Builder()).sslSocketFactory(sslContext.getSocketFactory()).build();
		Headers reqHead = (new Headers.Builder()).add("uid", uid).add("version", currentVersion).add("device_id", diviceCode).build();
		LogUtil.logDebug("ddd", currentVersion + "----" + diviceCode);
		Request req = (new Request.Builder()).url(url).headers(reqHead).build();
        // A non-2xx response still returns its body; UpdateTask's parsing then decides whether
        // that text is usable.
        return client.newCall(req).execute().body().string();
	} catch (Exception e) {
		e.printStackTrace();
		return null;
	}
  }
}
