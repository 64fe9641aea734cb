package com.branorel.smart.base.jsbridge;

/**
 * Waits for the page's answer to _fetchQueue and dispatches the messages it held.
 */
public class FetchQueueCallback implements OnBridgeCallback {
    public final BridgeHelper helper;

    public FetchQueueCallback(BridgeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(String data) {
        helper.dispatchMessage(data);
    }
}
