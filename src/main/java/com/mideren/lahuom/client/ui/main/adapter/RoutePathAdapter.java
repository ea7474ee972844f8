/*
 * Backs an editable route list where row 0 is the start, the last row is the destination and any
 * rows between are stops. Each row's role, icon, hints and connector lines follow from its
 * position, so every add or remove ends with a full refresh. Address and contact clicks go out
 * through OnHandleListener. The query methods check the finished list and build the start, end and
 * waypoint values for a route lookup.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.RoutePath;
import com.mideren.lahuom.client.widget.DashedLine;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.UIHelper;

public class RoutePathAdapter extends EasyRecyclerAdapter<RoutePath> {
    public RoutePathAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<RoutePath> {
        @BindView(R.id.line_top)
        DashedLine lineTop;
        @BindView(R.id.iv_dot)
        ImageView ivDot;
        @BindView(R.id.line_bottom)
        DashedLine lineBottom;
        @BindView(R.id.tv_address_name)
        TextView tvAddressName;
        @BindView(R.id.tv_contact)
        TextView tvContact;
        @BindView(R.id.view_line_b)
        View viewLine;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_route_path);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(RoutePath data) {
            super.setData(data);
            // Connector lines are hidden above the first row and below the last, so the drawn path
            // starts and ends at the dots.
            lineTop.setVisibility(getDataPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
            lineBottom.setVisibility(getDataPosition() == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            viewLine.setVisibility(getDataPosition() == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            if (getDataPosition() == 0) {
                ivDot.setImageResource(R.mipmap.ic_dot_start);
                tvContact.setHint("发货人");
                tvAddressName.setHint("正在获取位置信息...");
                // The type written back to the bean is 1 for the start, 2 for the destination and
                // 0 for a stop, and it is recomputed each time the row is rebound.
                data.setType(1);
            } else if (getDataPosition() == getCount() - 1) {
                ivDot.setImageResource(R.mipmap.ic_dot_add);
                tvContact.setHint("收货人");
                tvAddressName.setHint("请选择收货地");
                data.setType(2);
            } else {
                ivDot.setImageResource(R.mipmap.ic_dot_delete);
                data.setType(0);
                tvContact.setHint("收货人");
                tvAddressName.setHint("请选择途径地");
            }
            tvAddressName.setText(data.getAddress());

            ivDot.setOnClickListener(v -> {
                if (getDataPosition() == 0) {
                    // the start point can be neither added nor removed
                } else if (getDataPosition() == getCount() - 1) {
                    // The start and destination count toward the size, so 12 rows means 10 stops,
                    // which matches the limit in the message.
                    if (getCount() >= 12) {
                        Toast.makeText(getContext(), "最多可添加10个途经地", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Inserting at getCount() - 1 puts the blank stop just before the destination,
                    // so the destination stays last.
                    insert(new RoutePath(), getCount() - 1);
                    getOwnerRecyclerView().smoothScrollToPosition(getCount() - 1);
                } else {
                    remove(getDataPosition());
                }
                // Positions shift after an insert or remove, so all rows are rebound to refresh
                // their roles and lines.
                notifyDataSetChanged();
            });
            tvAddressName.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickAddress(getDataPosition());
                }
            });
            tvContact.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickContact(getDataPosition());
                }
            });
        }
    }

    public boolean hasEmpty() {
        for (int i = 0; i < getCount(); i++) {
            if (TextUtils.isEmpty(getItem(i).getLatitude())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks rows in order and reports only the first problem: a row with no latitude, or a row
     * with no phone, which is named by its address.
     */
    public boolean hasEmptyAlert() {
        for (int i = 0; i < getCount(); i++) {
            if (TextUtils.isEmpty(getItem(i).getLatitude())) {
                UIHelper.makeToast(getContext(), "请选择添加途径点或收货地").show();
                return true;
            } else if (TextUtils.isEmpty(getItem(i).getTel())) {
                UIHelper.makeToast(getContext(), "请填写 " + getItem(i).getAddress() + " 项联系电话").show();
                return true;
            }
        }
        return false;
    }

    public String getStartAdCode() {
        String adCode = getItem(0).getCounty_id();
        // A 12-character code is returned as is, and a shorter one is padded with six zeros, so
        // 123456 becomes 123456000000.
        if (adCode.length() == 12) {
            return adCode;
        } else {
            return adCode + "000000";
        }
    }

    /**
     * Parses the stored strings directly, so call this only when hasEmpty is false, because an
     * empty latitude or longitude makes parseDouble throw.
     */
    public LatLng getStart() {
        return new LatLng(Double.parseDouble(getItem(0).getLatitude()), Double.parseDouble(getItem(0).getLongitude()));
    }

    public LatLng getEnd() {
        return new LatLng(Double.parseDouble(getItem(getCount() - 1).getLatitude()), Double.parseDouble(getItem(getCount() - 1).getLongitude()));
    }

    /**
     * Joins the stops between the start and the destination as longitude,latitude pairs separated
     * by ';'. With four rows, rows 1 and 2 give "lng1,lat1;lng2,lat2", and substring drops the
     * leading separator. Two or fewer rows give an empty string.
     */
    public String getWaypoints() {
        if (getCount() <= 2) return "";
        String waypoints = "";
        for (int i = 1; i < getCount() - 1; i++) {
            waypoints += ";" + getItem(i).getLongitude() + "," + getItem(i).getLatitude();
        }
        return waypoints.substring(1);
    }

    /**
     * Keeps the start row and replaces everything after it with one blank destination, which
     * leaves exactly two rows.
     */
    public void removeEnd() {
        RoutePath start = getAllData().get(0);
        clear();
        add(start);
        add(new RoutePath());
    }

    public void setOnHandleListener(OnHandleListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setOnHandleListener is called; address and contact clicks are ignored while it is
     * null.
     */
    private OnHandleListener listener;
    public interface OnHandleListener {
        void onClickAddress(int position);
        void onClickContact(int position);
    }
}
