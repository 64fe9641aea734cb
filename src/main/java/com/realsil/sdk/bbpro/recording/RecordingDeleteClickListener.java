/*
 * Handles two buttons on the recording delete screen, chosen by type: one closes the screen and
 * the other toggles whether every listed recording is selected. Closing is refused only when the
 * V2 protocol is in use and a delete is running. The toggle is refused whenever deleting is set or
 * a list load is pending, with the pending flag read under the activity's lock. Otherwise the
 * toggle rebuilds selectedFileNames and redraws the list.
 */
package com.realsil.sdk.bbpro.recording;

import android.view.View;

import com.lanriren.ble.base.communication.entity.RecordEntity;
import com.branorel.smart.ui.mt.activity.RecordingDeleteActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class RecordingDeleteClickListener implements View.OnClickListener {
    public final RecordingDeleteActivity activity;
    // 0 closes the screen, any other value toggles selecting all recordings.
    public final int type;

    public RecordingDeleteClickListener(RecordingDeleteActivity recordingDeleteActivity, int i) {
        this.type = i;
        this.activity = recordingDeleteActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int i = RecordingDeleteActivity.DEFAULT_TYPE;
                RecordingDeleteActivity recordingDeleteActivity = this.activity;
                // Finishing is blocked only when both flags are true; for example, with
                // useV2Protocol false the screen closes even while deleting.
                if (!recordingDeleteActivity.useV2Protocol || !recordingDeleteActivity.deleting) {
                    recordingDeleteActivity.finish();
                    return;
                }
                return;
            default:
                RecordingDeleteActivity recordingDeleteActivity2 = this.activity;
                int i2 = RecordingDeleteActivity.DEFAULT_TYPE;
                boolean deleting = recordingDeleteActivity2.deleting;
                if (deleting) {
                    return;
                }
                boolean pending;
                // listPending is guarded by lock, so it is read inside that monitor.
                synchronized (recordingDeleteActivity2.lock) {
                    pending = recordingDeleteActivity2.listPending;
                }
                if (pending || recordingDeleteActivity2.deleting) {
                    return;
                }
                boolean stillPending;
                // The flag is read again under the lock just before the selection changes, and a
                // true value at this point also cancels the click.
                synchronized (recordingDeleteActivity2.lock) {
                    stillPending = recordingDeleteActivity2.listPending;
                }
                if (stillPending) {
                    return;
                }
                // Equal counts are treated as everything selected. With 3 recordings and 3
                // selected, the click clears all; with 1 selected, it clears and then adds all 3
                // names. selectedFileNames is a Set, so recordings that share a file name keep its
                // size below the list's, and such a list never counts as fully selected, so each
                // click selects all again.
                if (recordingDeleteActivity2.selectedFileNames.size() == recordingDeleteActivity2.recordEntities.size()) {
                    recordingDeleteActivity2.selectedFileNames.clear();
                } else {
                    recordingDeleteActivity2.selectedFileNames.clear();
                    Set set = recordingDeleteActivity2.selectedFileNames;
                    List list = recordingDeleteActivity2.recordEntities;
                    ArrayList arrayList = new ArrayList(CollectionsKt.o(list));
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((RecordEntity) it.next()).getFileName());
                    }
                    set.addAll(arrayList);
                }
                // refreshList runs on both paths so the list shows the new selection.
                recordingDeleteActivity2.refreshList();
                return;
        }
    }
}
