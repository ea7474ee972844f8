/*
 * Lists saved routes, each showing a name, start and end addresses with their contacts, and a
 * waypoint count when there are waypoints. Each row offers three actions: open, edit and remove.
 * Each action reports the item's data position to one OnHandleListener set by the caller, which
 * then reads the route from the adapter by that position.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.CommonRouteListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

public class CommonRouteAdapter extends EasyRecyclerAdapter<CommonRouteListBean> {
    /**
     * Optional; while it is null, taps on the row, edit and remove do nothing.
     */
    private OnHandleListener onHandleListener;

    public CommonRouteAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<CommonRouteListBean> {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.btn_edit)
        TextView btnEdit;
        @BindView(R.id.line_way)
        LinearLayout lineWay;
        @BindView(R.id.tv_start_name)
        TextView tvStartName;
        @BindView(R.id.tv_start_contact)
        TextView tvStartContact;
        @BindView(R.id.tv_way)
        TextView tvWay;
        @BindView(R.id.tv_end_name)
        TextView tvEndName;
        @BindView(R.id.tv_end_contact)
        TextView tvEndContact;
        @BindView(R.id.lienar)
        LinearLayout linearLayout;
        @BindView(R.id.btn_remove)
        TextView tvRemove;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_common_route);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(CommonRouteListBean data) {
            super.setData(data);
            tvName.setText(data.getName());

            // With point_number 3, the waypoint line and count show "共3个途径地". With 0 or a negative
            // value both are hidden, and because rows are reused, this hiding must be set
            // explicitly on each bind.
            if (data.getPoint_number() > 0) {
                lineWay.setVisibility(View.VISIBLE);
                tvWay.setVisibility(View.VISIBLE);
                tvWay.setText("共" + data.getPoint_number() + "个途径地");
            } else {
                lineWay.setVisibility(View.GONE);
                tvWay.setVisibility(View.GONE);
            }

            tvStartName.setText(data.getStart_address());
            // The placeholder appears only when both the contact name and the phone are empty.
            // Otherwise the two values are joined with four spaces between them.
            if (TextUtils.isEmpty(data.getStart_contacter()) && TextUtils.isEmpty(data.getStart_tel())) {
                tvStartContact.setText("未填写联系人");
            } else {
                tvStartContact.setText(data.getStart_contacter() + "    " + data.getStart_tel());
            }

            // The end contact follows the same rule as the start contact.
            if (TextUtils.isEmpty(data.getEnd_contacter()) && TextUtils.isEmpty(data.getEnd_tel())) {
                tvEndContact.setText("未填写联系人");
            } else {
                tvEndContact.setText(data.getEnd_contacter() + "    " + data.getEnd_tel());
            }

            tvEndName.setText(data.getEnd_address());

            // Listeners are set anew on each bind and read getDataPosition when tapped, so a
            // recycled row reports the item it shows at that moment.
            btnEdit.setOnClickListener(view -> {
                if (onHandleListener != null) {
                    onHandleListener.onEdit(getDataPosition());
                }
            });

            // A tap on the linearLayout area, not on the whole item view, counts as opening the
            // route.
            linearLayout.setOnClickListener(view -> {
                if (onHandleListener != null) {
                    onHandleListener.onClick(getDataPosition());
                }
            });
            tvRemove.setOnClickListener(view -> {
                if (onHandleListener != null) {
                    onHandleListener.onRemove(getDataPosition());
                }
            });
        }
    }


    /**
     * Returns the listener currently set, or null if none has been set.
     */
    public OnHandleListener getOnHandleListener() {
        return onHandleListener;
    }

    public void setOnHandleListener(OnHandleListener onHandleListener) {
        this.onHandleListener = onHandleListener;
    }

    /**
     * Callbacks get a data position rather than the bean, so callers must read the item from the
     * adapter before the data changes.
     */
    public interface OnHandleListener {
        void onClick(int position);

        void onEdit(int position);

        void onRemove(int position);
    }
}
