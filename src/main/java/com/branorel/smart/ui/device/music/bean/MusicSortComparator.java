/*
 * Orders songs by filePath, ignoring case, with any song whose filePath is exactly "#" sorted
 * after all others. Two "#" songs compare equal.
 */
package com.branorel.smart.ui.device.music.bean;

import java.util.Comparator;

/**
 * Sorts songs by their index key, placing the "#" group last.
 */
public class MusicSortComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        Song contactInfoBean = (Song) o;
        Song contactInfoBean1 = (Song) o1;
        if (contactInfoBean.filePath.equals("#") && !contactInfoBean1.filePath.equals("#")) {
            return 1;
        }
        if (!contactInfoBean.filePath.equals("#") && contactInfoBean1.filePath.equals("#")) {
            return -1;
        }
        // Since case is ignored, "a" and "A" compare equal and "a" sorts before "B". A null
        // filePath throws NullPointerException.
        return contactInfoBean.filePath.compareToIgnoreCase(contactInfoBean1.filePath);
    }

}
