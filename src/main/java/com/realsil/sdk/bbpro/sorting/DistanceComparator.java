package com.realsil.sdk.bbpro.sorting;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
    // Values closer to this target sort first; ties go to the smaller value.
    public final int target;

    public DistanceComparator(int i) {
        this.target = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        Integer num2 = (Integer) obj2;
        // This is the difference in distance from target; for example, with target 5, values 3 and
        // 8 give 2 - 3 = -1, so 3 sorts first. Very large values can overflow the int subtraction.
        int abs = Math.abs(num.intValue() - this.target) - Math.abs(num2.intValue() - this.target);
        // signum keeps the result at -1, 0 or 1; with equal distance the smaller value sorts
        // first.
        return (int) (abs == 0 ? Math.signum(num.intValue() - num2.intValue()) : Math.signum(abs));
    }
}
