/*
 * Forwards a view click to one of two static handlers on AiHealthAnalysisResultActivity, chosen by
 * an integer fixed at construction, so one listener class can serve several buttons.
 */
package com.realsil.sdk.bbpro.aihealth;

import android.view.View;

import com.branorel.smart.ui.mine.ai_analysis.AiHealthAnalysisResultActivity;

public final class AiResultClickListener implements View.OnClickListener {
    // Selects which click handler of the activity runs.
    public final int variant;
    public final AiHealthAnalysisResultActivity activity;

    public AiResultClickListener(AiHealthAnalysisResultActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects onPrimaryClick; every other value, negative ones included, goes to
        // onSecondaryClick.
        switch (this.variant) {
            case 0:
                AiHealthAnalysisResultActivity.onPrimaryClick(this.activity, view);
                return;
            default:
                AiHealthAnalysisResultActivity.onSecondaryClick(this.activity, view);
                return;
        }
    }
}
