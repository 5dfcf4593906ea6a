package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for xUtils 2 (not served by any registry): the one call the app makes, a form POST,
 * handed on to OkHttp. It runs on the calling thread and reports to the callback there.
 */
public class HttpUtils {
	private final OkHttpClient client = new OkHttpClient();

	public void send(String url, RequestParams params, RequestCallBack<String> callBack) {
		Request request = new Request.Builder().url(url).post(params.body.build()).build();
		// Blocks until the answer comes, whereas xUtils returns at once and sends on its own pool
		// threads.
		try (Response response = client.newCall(request).execute()) {
			String body = response.body().string();
			if (response.isSuccessful()) {
				callBack.onSuccess(new ResponseInfo<String>(body));
			} else {
				callBack.onFailure(new HttpException(response.code() + " " + response.message(), null), body);
			}
		} catch (IOException | RuntimeException e) {
			callBack.onFailure(new HttpException(e.getMessage(), e), e.toString());
		}
	}
}
