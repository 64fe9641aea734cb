/*
 * Empty BridgeHandler; initBridge installs one as the bridge's default handler.
 */
package com.branorel.smart.base.jsbridge;

public class DefaultHandler implements BridgeHandler {
}
