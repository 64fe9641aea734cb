package com.branorel.smart.ui.breath.view;

import com.branorel.smart.ui.breath.util.BreathRecordBucket;

import java.util.List;

/** Shared breath bar interactions; rendering is implemented by subclasses. */
public interface BreathRecordChart {
    /**
     * This may be null before any selection has been made.
     */
    BreathRecordBucket getSelectedBucket();

    /** Replaces the chart's buckets. */
    void setData(List<BreathRecordBucket> buckets);

    void setOnBucketSelectedListener(OnBucketSelectedListener listener);

    /**
     * Called on every touch selection and once per refresh.
     */
    interface OnBucketSelectedListener {
        void onBucketSelected(BreathRecordBucket bucket);
    }
}
