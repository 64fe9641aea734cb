/*
 * Mutable chat image message model that Moshi reads and writes through a generated adapter. Keys
 * missing from the JSON leave these defaults in place: type "image", going "going", sendTime 0,
 * content "" and client 1.
 */
package com.branorel.smart.ui.mine.chat.bean

import com.squareup.moshi.JsonClass

/**
 * The generated adapter maps messageId to the JSON key "id", not "messageId".
 */
@JsonClass(generateAdapter = true)
class ChatImageMessageBean {
    /**
     * 消息唯一标签
     */
    var messageId: String? = null


    /**
     * 图片类型
     */
    var type: String = "image"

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
