package com.lidroid.xutils.http;

import okhttp3.FormBody;

/**
 * Stand-in for xUtils 2 (not served by any registry): a form body of name/value pairs.
 */
public class RequestParams {
	public final FormBody.Builder body = new FormBody.Builder();

	public void addBodyParameter(String name, String value) {
		body.add(name, value);
	}
}
