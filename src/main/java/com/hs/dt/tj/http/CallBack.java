package com.hs.dt.tj.http;

/**
 * intUrl lets one callback tell several requests apart.
 */
public interface CallBack {
	/** json: the answer, or null where the request failed; intUrl: the caller's request tag. */
	void DataCallBack(String json, int intUrl);
}
