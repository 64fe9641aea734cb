/*
 * Holds a single public, mutable music name field and has no behavior.
 */
package com.branorel.smart.ui.device.music.bean;

public class MusicToDeviceBean {
    public String musicName;
}
