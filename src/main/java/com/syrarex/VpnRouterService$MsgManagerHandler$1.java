/*
 * Daily report task posted by MsgManagerHandler. It sends today's block count from the database as
 * the form field "times" to AdsConfig.messageUrl using xUtils HttpUtils. A successful reply body
 * is stored in AdsConfig.lastMessage and logged together with the URL; a failure is only logged.
 */
package com.syrarex;

import com.ali.fixHelper;
import com.lidroid.xutils.HttpUtils;
import com.syrarex.settings.AdsConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class VpnRouterService$MsgManagerHandler$1 implements Runnable {
	VpnRouterService.MsgManagerHandler handler;

	static {
		fixHelper.fixfunc(new int[]{1963, 1964});
	}

	VpnRouterService$MsgManagerHandler$1(VpnRouterService.MsgManagerHandler handler) {
		this.handler = handler;
	}
	class HttpResponseCallback extends RequestCallBack<String>{
		VpnRouterService$MsgManagerHandler$1 owner;
		/**
		 * The target URL is kept only to prefix both log lines.
		 */
		private String url;

		static {
			fixHelper.fixfunc(new int[]{1114, 1115, 1116});
		}

		HttpResponseCallback(String url){
			this.url = url;
			this.owner = VpnRouterService$MsgManagerHandler$1.this;
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			AdsConfig.lastMessage = responseInfo.result;
			AdsConfig.writeLog(url + " : " + responseInfo.result, false, 1);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			AdsConfig.writeLog(url + " failed : " + msg, false, 1);
		}
	}

	@Override
	public void run() {
		RequestParams params = new RequestParams();
		// getTodayCount runs on the MsgManager thread, because the handler posts this task to its
		// own Looper.
		params.addBodyParameter("times", String.valueOf(handler.router.db.getTodayCount()));
		new HttpUtils().send(AdsConfig.messageUrl, params, new HttpResponseCallback(AdsConfig.messageUrl));
	}
}
