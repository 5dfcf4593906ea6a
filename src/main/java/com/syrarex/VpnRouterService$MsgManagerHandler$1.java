package com.syrarex;

import com.ali.fixHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * A Runnable whose only state is its MsgManagerHandler; run is native.
 */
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
		private String url;

		static {
			fixHelper.fixfunc(new int[]{1114, 1115, 1116});
		}

		/**
		 * Keeps the request URL so that onSuccess and onFailure can tell which request they are
		 * answering.
		 */
		HttpResponseCallback(String url){
			this.url = url;
		}

		@Override
		public native void onSuccess(ResponseInfo<String> responseInfo);

		@Override
		public native void onFailure(HttpException error, String msg);
	}

	@Override
	public native void run();
}
