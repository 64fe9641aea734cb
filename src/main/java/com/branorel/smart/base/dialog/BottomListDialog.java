/*
 * Shows a bottom dialog listing ListDataBean rows with a check icon, from which the user picks
 * one. Builder.build inflates layout_dialog_list, shows the window and returns a BottomListDialog
 * holding it. The caller then calls initViews to wire the RecyclerView, adapter and cancel button,
 * and setItems to supply rows. The inner ModeAdapter reads the dialog's items list directly, so
 * both share one list. A single-select event forwards the row index to itemClickListener,
 * refreshes the rows and closes the dialog.
 */
package com.branorel.smart.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branorel.smart.R;
import com.branorel.smart.base.dialog.adapter.EasyAdapter;
import com.branorel.smart.base.dialog.bean.ListDataBean;

import java.util.ArrayList;

public class BottomListDialog {
    public Dialog dialog;
    public RecyclerView recyclerView;
    public ModeAdapter adapter;
    public TextView titleView;
    public TextView cancelView;
    public View contentView;
    /**
     * Must be set through setItems before the list is laid out, because getItemCount calls
     * items.size().
     */
    public ArrayList items;
    /**
     * Optional. When it is null, picking a row still refreshes the rows and dismisses the dialog.
     */
    public DialogItemClickListener itemClickListener;

    public interface DialogItemClickListener {
        void onItemClick(int i);
    }

    public static class Builder {
        public final Context context;
        public Dialog dialog;
        public final ConstraintLayout contentLayout;

        public Builder(Context context) {
            this.context = context;
            this.contentLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_dialog_list, null);
        }

        /**
         * The window is shown immediately, before initViews or setItems run.
         */
        public final BottomListDialog build() {
            BottomListDialog dialog = new BottomListDialog();
            this.dialog = new Dialog(this.context, R.style.BottomDialog);
            this.contentLayout.measure(0, 0);
            this.dialog.setContentView(this.contentLayout);
            Window window = this.dialog.getWindow();
            window.setGravity(80);
            window.setWindowAnimations(R.style.DialogAnimation);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.x = 0;
            // 16dp converted to pixels
            attributes.y = (int) (16.0f * this.context.getResources().getDisplayMetrics().density + 0.5f);
            attributes.width = -1;
            // Height is fixed from the layout measured before any items exist, and it is not
            // recalculated when rows arrive.
            attributes.height = this.contentLayout.getMeasuredHeight();
            window.setAttributes(attributes);
            this.dialog.show();
            dialog.dialog = this.dialog;
            dialog.contentView = this.contentLayout;
            return dialog;
        }
    }

    /**
     * Non-static so that it can read the enclosing dialog's items.
     */
    public class ModeAdapter extends EasyAdapter<MyViewHolder> {
        public final LayoutInflater inflater;

        public ModeAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View view = inflater.inflate(R.layout.recycleview_item_week, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            myViewHolder.nameView = view.findViewById(R.id.tv_week_name);
            myViewHolder.checkView = view.findViewById(R.id.image_week);
            return myViewHolder;
        }

        @Override
        public final void whenBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The check icon follows each bean's selected flag; this adapter never sets that flag.
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.nameView.setText(((ListDataBean) items.get(position)).text);
            if (((ListDataBean) items.get(position)).selected) {
                myViewHolder.checkView.setBackgroundResource(R.mipmap.qc_check_on);
            } else {
                myViewHolder.checkView.setBackgroundResource(R.mipmap.qc_check_off);
            }
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public TextView nameView;

        public MyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Needs contentView from Builder.build, and setTitle works only after this runs.
     */
    public final void initViews() {
        this.recyclerView = (RecyclerView) this.contentView.findViewById(R.id.dialog_rcv);
        this.cancelView = (TextView) this.contentView.findViewById(R.id.dialog_cancel);
        this.titleView = (TextView) this.contentView.findViewById(R.id.dialog_title);
        this.adapter = new ModeAdapter(this.contentView.getContext());
        this.adapter.setSelectMode(EasyAdapter.SelectMode.SINGLE_SELECT);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.contentView.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // The forwarder receives the adapter's single-select events.
        this.adapter.onItemSingleSelectListener = new ItemSelectForwarder(this);
        this.cancelView.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * null becomes an empty list. A non-null list is kept by reference, so the caller's later
     * changes show after the next refresh.
     */
    public final void setItems(ArrayList arrayList) {
        if (arrayList == null) {
            this.items = new ArrayList();
        } else {
            this.items = arrayList;
        }
        // Before initViews there is no adapter yet; the new list is read once the adapter is
        // created.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void setTitle(String str) {
        this.titleView.setText(str);
    }

    public final void show() {
        this.dialog.show();
    }

    private static final class ItemSelectForwarder implements EasyAdapter.OnItemSingleSelectListener {
        final BottomListDialog owner;
        ItemSelectForwarder(BottomListDialog bottomListDialog) {
            this.owner = bottomListDialog;
        }

        @Override
        public void onItemSingleSelect(int i) {
            // The listener runs before the refresh, so changes it makes to the beans appear in the
            // re-bound rows. Dismissing comes last.
            if (this.owner.itemClickListener != null) {
                this.owner.itemClickListener.onItemClick(i);
            }
            this.owner.adapter.notifyDataSetChanged();
            this.owner.dialog.dismiss();
        }
    }

    private static final class CancelClickListener implements View.OnClickListener {
        final BottomListDialog owner;
        CancelClickListener(BottomListDialog bottomListDialog) {
            this.owner = bottomListDialog;
        }

        @Override
        public void onClick(View view) {
            // Closes without notifying itemClickListener.
            this.owner.dialog.dismiss();
        }
    }
}
