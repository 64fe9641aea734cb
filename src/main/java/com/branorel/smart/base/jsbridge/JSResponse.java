/*
 * Package-private class with only a public no-argument constructor and no state.
 */
package com.branorel.smart.base.jsbridge;

class JSResponse {

    public JSResponse() {}
}
