/*
 * Mutable holder pairing a callbackId with responseData; both fields start as null.
 */
package com.branorel.smart.base.jsbridge;

public class Message {

    public String callbackId;
    public String responseData;

    public Message() {}

}
