/*
 * Package-private class with no fields, constructors or methods declared.
 */
package com.branorel.smart.base.jsbridge;

class JSRequest {
}
