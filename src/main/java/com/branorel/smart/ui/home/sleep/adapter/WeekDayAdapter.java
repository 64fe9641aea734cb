/*
 * Base RecyclerView adapter whose final onBindViewHolder hands the content to the subclass's
 * whenBindViewHolder and then wires the item view for clicks. The item's position is stored as the
 * view's tag and the adapter itself is the click listener, so onClick learns which row was tapped
 * from that tag. The nested listener interfaces and the Operation and SelectMode enums name
 * selection modes and bulk operations.
 */
package com.branorel.smart.ui.home.sleep.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class WeekDayAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements View.OnClickListener {

    public interface OnItemClickListener {
    }

    public interface OnItemMultiSelectListener {
    }

    public interface OnItemSingleSelectListener {
    }

    public enum Operation {
        ORDINARY,
        ALL_SELECTED,
        REVERSE_SELECTED,
        ALL_CANCEL,
        SET_MAX_COUNT
    }

    public enum SelectMode {
        CLICK,
        SINGLE_SELECT,
        MULTI_SELECT
    }

    public abstract void whenBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        whenBindViewHolder(viewHolder, position);
        // The tag is set on every bind, so a recycled view always carries its current position;
        // onClick casts it straight back to Integer.
        viewHolder.itemView.setTag(Integer.valueOf(position));
        viewHolder.itemView.setOnClickListener(this);
        if (SelectMode.CLICK == null) {
            viewHolder.itemView.setSelected(false);
        } else if (SelectMode.SINGLE_SELECT != null) {
            if (SelectMode.MULTI_SELECT != null) {
                return;
            }
            throw null;
        } else if (position == 0) {
            viewHolder.itemView.setSelected(true);
        } else {
            viewHolder.itemView.setSelected(false);
        }
    }

    @Override
    public final void onClick(View view) {
        ((Integer) view.getTag()).intValue();
        if (SelectMode.CLICK == null) {
            return;
        }
        if (SelectMode.SINGLE_SELECT != null) {
            if (SelectMode.MULTI_SELECT != null) {
                return;
            }
            throw null;
        }
        notifyDataSetChanged();
    }
}
