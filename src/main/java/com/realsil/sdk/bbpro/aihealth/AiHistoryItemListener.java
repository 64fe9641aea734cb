/*
 * Routes list clicks from a BaseQuickAdapter back into AiHealthAnalysisHistoryActivity. One
 * instance serves as both the item-child listener and the item listener, and each callback passes
 * the held activity, adapter, clicked view and position to a static activity method.
 */
package com.realsil.sdk.bbpro.aihealth;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.branorel.smart.ui.mine.ai_analysis.AiHealthAnalysisHistoryActivity;

public final class AiHistoryItemListener implements OnItemChildClickListener, OnItemClickListener {
    public final AiHealthAnalysisHistoryActivity activity;

    public AiHistoryItemListener(AiHealthAnalysisHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void m(BaseQuickAdapter adapter, View view, int position) {
        // The position is passed unchanged, so any bounds check happens inside the activity
        // method.
        AiHealthAnalysisHistoryActivity.toggleExpand(this.activity, adapter, view, position);
    }

    @Override
    public void n(BaseQuickAdapter adapter, View view, int position) {
        AiHealthAnalysisHistoryActivity.openDetail(this.activity, adapter, view, position);
    }
}
