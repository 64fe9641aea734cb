// Stand-in for ChatKit (com.stfalcon.chatkit, which no registry serves): the message model the
// app's chat screens and merged listeners use.
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/** A chat message: its id, text and time. */
public interface IMessage {
    String getId();

    String getText();

    Date getCreatedAt();
}
