/*
 * Lists a driver's reviews in a recycler view, each row showing the score as stars, the creation
 * time and the review text. Rows have no click handling, so the list is for reading only.
 */
package com.mideren.lahuom.client.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.DriverInfoBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.widget.StarBar;

/**
 * A driver's reviews: the stars given (read-only), when, and what was written.
 */
public class DriverCommentAdapter extends EasyRecyclerAdapter<DriverInfoBean.CommentBean.ListBean> {
    public DriverCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<DriverInfoBean.CommentBean.ListBean> {
        StarBar starBar;
        TextView tvTime, tvContent;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_driver_comment);
            starBar = itemView.findViewById(R.id.starBar);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            // Display only; the stars show the stored score and ignore touches.
            starBar.setCanChange(false);
        }

        @Override
        public void setData(DriverInfoBean.CommentBean.ListBean data) {
            super.setData(data);
            // The score goes straight to the star bar, with no rounding or clamping here.
            starBar.setStarMark(data.getScore());
            // Time text is shown as received, with no formatting.
            tvTime.setText(data.getCreate_time());
            tvContent.setText(data.getContent());
        }
    }
}
