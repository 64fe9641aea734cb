/*
 * Mutable chat message model with the same fields as ChatImageMessageBean, except that type
 * defaults to "text". Moshi fills it through a generated adapter, and values absent from the JSON
 * keep these defaults.
 */
package com.branorel.smart.ui.mine.chat.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChatMessageBean {
    /**
     * 消息唯一标签
     */
    var messageId: String? = null


    /**
     * 消息类型
     */
    var type: String = "text"

    /**
     * 状态
     */
    var going: String = "going"

    /**
     *  消息发送时间
     */
    var sendTime: Long = 0

    /**
     * 消息接收者的服务器端id
     */
    var toContactId: String? = null

    /**
     * 消息内容
     */
    var content: String = ""

    /**
     * 高清图片的版本号
     */
    var hdVersion: String? = null

    /**
     * 发消息的人
     */
    var fromUser: FromUser? = null

    var client: Int = 1


    /**
     * Sender details; the generated adapter reads userId from the JSON key "id".
     */
    @JsonClass(generateAdapter = true)
    class FromUser {
        /**
         * 发送者的服务器端id
         */
        var userId: String? = null

        /**
         *  发送者名字
         */
        var displayName: String? = null

        /**
         * 头像路径
         */
        var avatar: String? = null
    }
}
