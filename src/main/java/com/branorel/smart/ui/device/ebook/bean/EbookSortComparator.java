/*
 * Orders ebooks by getFirstName(), ignoring case, with any ebook whose first name is exactly "#"
 * sorted after all others.
 */
package com.branorel.smart.ui.device.ebook.bean;

import java.util.Comparator;

/**
 * Sorts ebooks by their index letter, placing the "#" group last.
 */
public class EbookSortComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        Ebook ebook = (Ebook) o;
        Ebook ebook1 = (Ebook) o1;
        if (ebook.getFirstName().equals("#") && !ebook1.getFirstName().equals("#")) {
            return 1;
        }
        if (!ebook.getFirstName().equals("#") && ebook1.getFirstName().equals("#")) {
            return -1;
        }
        // Two "#" entries compare equal; "a" sorts before "B". A null first name throws
        // NullPointerException.
        return ebook.getFirstName().compareToIgnoreCase(ebook1.getFirstName());
    }
}
