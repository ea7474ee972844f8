/*
 * Shows an order's progress log as a list, one row per log entry, with its text and its creation
 * time. The adapter creates a ViewHolder for every row, and the holder fills its two text views
 * from the entry it is bound to.
 */
package com.mideren.lahuom.client.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.OrderDetailBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

/**
 * The order's progress log: what happened and when, in the server's order.
 */
public class OrderLogAdapter extends EasyRecyclerAdapter<OrderDetailBean.LogsBean> {
    public OrderLogAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Each row is inflated from item_order_log. The text views are looked up once, when the row is
     * created, so setData only writes text and does no view lookup when rows are reused.
     */
    class ViewHolder extends BaseViewHolder<OrderDetailBean.LogsBean> {
        TextView tvContent, tvTime;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_log);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void setData(OrderDetailBean.LogsBean data) {
            super.setData(data);
            tvContent.setText(data.getContent());
            tvTime.setText(data.getCreate_time());
        }
    }
}
