// Stand-in for ChatKit (com.stfalcon.chatkit, which no registry serves): the callback with which
// the message list has a picture message's image loaded into its view.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

import androidx.annotation.Nullable;

public interface ImageLoader {
    void loadImage(ImageView imageView, @Nullable String url, @Nullable Object payload);
}
