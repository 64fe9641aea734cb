package com.branorel.smart.base.jsbridge;

/**
 * Handles a message the page sends with no handler name of its own; the answer goes back through
 * the function.
 */
public interface BridgeHandler {

    default void handler(String data, OnBridgeCallback function) {
        if (function != null) function.onResponse("");
    }
}
