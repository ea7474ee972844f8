/*
 * Shows review tags in an AdapterView such as a grid, using the classic BaseAdapter contract. The
 * selection is stored in each MarkBean's check flag inside the list passed in. The caller
 * therefore reads the chosen tags straight from its own list, with no extra state in the adapter.
 * A tap flips one tag and redraws the grid so colours follow the flags.
 */
package com.mideren.lahuom.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.MarkBean;

import java.util.List;

/**
 * Review tags in a grid; a tap checks or unchecks a tag, and checked tags are drawn in the accent
 * colour.
 */
public class CommentMarkAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so tag state changed here is visible to whoever owns the
     * list.
     */
    private final List<MarkBean> list;
    private final Context context;

    public CommentMarkAdapter(List<MarkBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MarkBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given; the cast assumes the root of item_comment_mark is a
        // TextView.
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_comment_mark, parent, false));
        MarkBean mark = list.get(position);
        tv.setText(mark.getTitle());
        // Checked tags get white text on the accent colour; unchecked ones get grey text on the
        // background colour.
        tv.setTextColor(ContextCompat.getColor(context, mark.isCheck() ? R.color.colorWhite : R.color.colorTextGray));
        tv.setBackgroundColor(ContextCompat.getColor(context, mark.isCheck() ? R.color.colorAccent : R.color.colorBackGround));
        // Replaced on each getView since the view may be recycled from another position; the
        // lambda holds this position's mark.
        tv.setOnClickListener(v -> {
            mark.setCheck(!mark.isCheck());
            // Redraws the grid so the tapped tag's colours reflect its new flag.
            notifyDataSetChanged();
        });
        return tv;
    }
}
