package com.obtadex.mch.net;

/**
 * Receives the end of a ZyNet request on the main thread: the response body as a String, or a
 * null result and the error's message.
 */
public interface INetCallBack {

	void onComplete(Object result, String errorMsg);
}
