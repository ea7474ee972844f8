// Stands in for EasyRecyclerView (com.jude.easyrecyclerview), which no registry here serves: a
// row holder that inflates its layout and receives its item through setData.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
    RecyclerArrayAdapter<?> owner;
    int boundPosition = RecyclerView.NO_POSITION;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** Called on every bind with the item at this row. */
    public void setData(M data) {
    }

    /** The row's index among the adapter's items, headers not counted. */
    protected int getDataPosition() {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) position = boundPosition;
        return owner == null ? position : position - owner.getHeaderCount();
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** The list that shows this row (while it is attached). */
    protected RecyclerView getOwnerRecyclerView() {
        return itemView.getParent() instanceof RecyclerView ? (RecyclerView) itemView.getParent() : null;
    }
}
