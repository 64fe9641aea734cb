// Stand-in for the Realtek bbpro SDK's transport layer (vendor SDK, served by no registry): the
// link a peripheral talks through. It reports the link's connection state (0 disconnected,
// 1 connecting, 2 connected) to the registered callback.
package com.realsil.sdk.bbpro.core.peripheral;

public abstract class TransportLayer {

    public interface Callback {
        void onConnectionStateChanged(int state);
    }

    protected Callback callback;

    public void register(Callback callback) {
        this.callback = callback;
    }

    protected void notifyState(int state) {
        if (callback != null) {
            callback.onConnectionStateChanged(state);
        }
    }
}
