/*
 * Gson TypeToken subclass capturing List<Message>, a generic type a plain class literal cannot
 * express.
 */
package com.branorel.smart.base.jsbridge;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MessageListType extends TypeToken<List<Message>> {

    public MessageListType() {}
}
