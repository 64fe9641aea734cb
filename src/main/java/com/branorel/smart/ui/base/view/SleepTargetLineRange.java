package com.branorel.smart.ui.base.view;

/**
 * The part of the sleep target that the recorded sleep covers: whether any of it shows, and where
 * it starts and ends, in minutes from the target's start, within a target of targetDurationMinute.
 */
public final class SleepTargetLineRange {
    public final boolean hasVisibleRange;
    public final int startOffsetMinute;
    public final int endOffsetMinute;
    public final int targetDurationMinute;

    public SleepTargetLineRange(boolean hasVisibleRange, int startOffsetMinute, int endOffsetMinute, int targetDurationMinute) {
        this.hasVisibleRange = hasVisibleRange;
        this.startOffsetMinute = startOffsetMinute;
        this.endOffsetMinute = endOffsetMinute;
        this.targetDurationMinute = targetDurationMinute;
    }
}
