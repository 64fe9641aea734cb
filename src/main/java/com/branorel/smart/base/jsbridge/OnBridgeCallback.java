package com.branorel.smart.base.jsbridge;

/**
 * OnCallback from js(javascript)
 */
public interface OnBridgeCallback {

	/**
	 * In the return path shown, data is the empty string.
	 */
	public void onResponse(String data);
}
