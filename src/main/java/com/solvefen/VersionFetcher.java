package com.solvefen;

import android.text.TextUtils;

import com.device.FileUtils;
import com.syrarex.settings.AdsConfig;
import com.va.vh.util.LogUtil;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import okhttp3.p;
import okhttp3.u_2;
import okhttp3.w;

public class VersionFetcher {
 
  /**
   * Asks url for the latest version, sending the user, version and device as headers. Returns null
   * if any step throws, so callers must handle null.
   */
  static String fetchVersion(String url, String currentVersion, String diviceCode, String key) {
	// String.valueOf turns a null read into the text "null" rather than null.
	String uid = String.valueOf(FileUtils.readFile(AdsConfig.uidFilePath, "UTF-8"));
	if (!TextUtils.isEmpty(uid)) {
		uid = "0";
	}
	try {
		SSLContext reqUrl = SSLContext.getInstance("TLS");
		// Passing null managers makes the context use the default key and trust managers.
		reqUrl.init(null, null, new SecureRandom());
		u_2 reqBody = (new u_2.a()).a(reqUrl.getSocketFactory()).a();
		p reqHead = (new p.a()).a("uid", uid).a("version", currentVersion).a("device_id", diviceCode).a();
		LogUtil.logDebug("ddd", currentVersion + "----" + diviceCode);
		w req = (new w.a()).a(url).a(reqHead).a();
        // Every exception, network failures included, ends in the catch below.
        return reqBody.a(req).a().e().e();
	} catch (Exception e) {
		e.printStackTrace();
		return null;
	}
  }
}
