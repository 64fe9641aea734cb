package com.stfalcon.chatkit.commons.models;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Interface for default message model
 */
public interface MessageContentType extends IMessage {

    /**
     * Presents base image message content type.
     */
    public static interface Image extends IMessage {

        /**
         * Returns message image url.
         *
         * @return image url /uri/
         */
        @Nullable
        String getImageUrl();

    }

    /**
     * Presents a message content type carrying a local message value.
     */
    public static interface LocalMessage extends IMessage {

        /**
         * Returns the local message value.
         *
         * @return local message value
         */
        int localMessage();

    }
}
