/*
 * Lays out a row of order action buttons, each showing a bean's name and icon, with every button
 * given an equal share of the window width. ButterKnife binds each holder's views when the holder
 * is built. setData then fills them and wires clicks to the listener set through setClick, which
 * receives the bean's type code. Type 6 gets a red title and every other type a black one.
 */
package com.mideren.lahuom.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.OrderButtonBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.DisplayUtil;

public class OrderButtonAdapter extends EasyRecyclerAdapter<OrderButtonBean> {
    /**
     * Read when a tap happens, not when the row is bound, so a listener set after binding still
     * receives clicks.
     */
    MyClick click;

    public OrderButtonAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<OrderButtonBean> {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_button);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(OrderButtonBean data) {
            super.setData(data);
            tvTitle.setText(data.getName());
            img.setImageResource(data.getResId());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llContent.getLayoutParams();
            // Splits the window width evenly among all items in the adapter, so 1080 pixels and 4
            // buttons give each button 270 pixels. Integer division drops any remainder.
            params.width = DisplayUtil.getWindowWidth(getContext()) / getAllData().size();
            llContent.setLayoutParams(params);
            // Each bind replaces the previous listener, so a recycled holder reports the type of
            // its current bean rather than an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.onClick(data.getType());
                }
            });

            if (data.getType() == 6) {
                tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextRed));
            } else {
                tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextBlack));
            }

        }
    }

    public interface MyClick {
        void onClick(int type);
    }

    public void setClick(MyClick click) {
        this.click = click;
    }
}
