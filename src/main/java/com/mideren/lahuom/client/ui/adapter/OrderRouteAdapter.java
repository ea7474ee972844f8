/*
 * Shows the points of an order's route as list rows, one per PointsBean. Each row shows the
 * address, the navigation address and a contact line. Each holder binds its three text views
 * through ButterKnife when created, and setData rewrites them whenever a row is reused.
 */
package com.mideren.lahuom.client.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.OrderDetailBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

public class OrderRouteAdapter extends EasyRecyclerAdapter<OrderDetailBean.PointsBean> {
    public OrderRouteAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<OrderDetailBean.PointsBean> {
        @BindView(R.id.tv_start)
        TextView tvStart;
        @BindView(R.id.tv_start_address)
        TextView tvStartAddress;
        @BindView(R.id.tv_start_people)
        TextView tvStartPeople;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_route);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(OrderDetailBean.PointsBean data) {
            super.setData(data);

            tvStart.setText(data.getAddress());

            tvStartAddress.setText(data.getNavigation_address());
            // With no contact name only the phone is shown. Otherwise name and phone are joined by
            // two spaces, so contacter "A" and tel "123" give "A  123".
            if (TextUtils.isEmpty(data.getContacter())) {
                tvStartPeople.setText(data.getTel());
            } else {
                tvStartPeople.setText(data.getContacter() + "  " + data.getTel());
            }
        }
    }
}
