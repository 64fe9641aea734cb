/*
 * Forwards a view click to one of three static handlers on AiHealthAnalysisResultV2Activity,
 * chosen by the variant fixed at construction; the held activity is passed as the handler's first
 * argument.
 */
package com.realsil.sdk.bbpro.aihealth;

import android.view.View;

import com.branorel.smart.ui.mine.ai_analysis.AiHealthAnalysisResultV2Activity;

public final class AiResultV2ClickListener implements View.OnClickListener {
    // Selects which click handler of the activity runs.
    public final int variant;
    public final AiHealthAnalysisResultV2Activity activity;

    public AiResultV2ClickListener(AiHealthAnalysisResultV2Activity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 maps to onHistoryClick and 1 to onPrimaryClick; any other value, such as 2 or -1,
        // reaches onSecondaryClick.
        switch (this.variant) {
            case 0:
                AiHealthAnalysisResultV2Activity.onHistoryClick(this.activity, view);
                return;
            case 1:
                AiHealthAnalysisResultV2Activity.onPrimaryClick(this.activity, view);
                return;
            default:
                AiHealthAnalysisResultV2Activity.onSecondaryClick(this.activity, view);
                return;
        }
    }
}
