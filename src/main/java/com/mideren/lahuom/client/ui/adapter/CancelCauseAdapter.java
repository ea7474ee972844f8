/*
 * Lists cancel reasons in a recycler view and lets the user pick at most one. The choice lives in
 * the public check field, which the screen reads when the user confirms. Each row compares its
 * bean to check by reference, and every tap rebinds the whole list so only one row shows a tick.
 */
package com.mideren.lahuom.client.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.CancelBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

/**
 * Cancel reasons, one of which can be checked; tapping the checked one again unchecks it.
 */
public class CancelCauseAdapter extends EasyRecyclerAdapter<CancelBean> {
    /** The checked reason, or null. */
    public CancelBean check;

    public CancelCauseAdapter(Context context) {
        super(context);
    }

    @Override
    public void clear() {
        // Reset before the items go, so a reference to a removed bean cannot stay selected after
        // new data is loaded.
        check = null;
        super.clear();
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<CancelBean> {
        TextView tvReason;
        ImageView imgCheck;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_cancel_cause);
            tvReason = itemView.findViewById(R.id.tv_reason);
            imgCheck = itemView.findViewById(R.id.img_check);
        }

        @Override
        public void setData(CancelBean data) {
            super.setData(data);
            tvReason.setText(data.getReason());
            // Uses ==, so check must be the very instance held in the list; an equal but separate
            // CancelBean never shows as ticked.
            imgCheck.setImageResource(data == check ? R.mipmap.ic_cb_check : R.mipmap.ic_cb_normal);
            itemView.setOnClickListener(v -> {
                // Example: rows A and B with A checked; tapping B sets check to B, tapping B again
                // sets it to null.
                check = data == check ? null : data;
                // Rebinds every row, not just this one, so the previously ticked row redraws with
                // the empty box.
                notifyDataSetChanged();
            });
        }
    }
}
