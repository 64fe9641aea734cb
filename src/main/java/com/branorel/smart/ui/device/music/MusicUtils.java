/*
 * Holds only ProgressCallback, an empty nested interface with no methods.
 */
package com.branorel.smart.ui.device.music;

public class MusicUtils {

    public  interface ProgressCallback {
    }

}
