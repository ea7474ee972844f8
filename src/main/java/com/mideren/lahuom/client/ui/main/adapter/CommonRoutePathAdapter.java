/*
 * Backs an editable list of route stops in which the first item is the start, the last is the end
 * and every item between is a waypoint; each row's role is worked out again from its position on
 * every bind. Tapping a row's dot either inserts a new empty stop just before the end, up to 12
 * stops, or deletes a middle stop, and then the whole list is redrawn. Tapping the address area
 * passes the row's position to a registered listener. The adapter also turns the stops, in their
 * current order, into start and end coordinates, a semicolon-separated waypoint string and a JSON
 * array of waypoints.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.RoutePath;
import com.mideren.lahuom.client.widget.DashedLine;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonRoutePathAdapter extends EasyRecyclerAdapter<RoutePath> {
    public CommonRoutePathAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Returns true as soon as any stop has a null or empty latitude, and false for an empty list.
     * Callers can check it before getStart and getEnd, which parse the coordinates with
     * Double.parseDouble and throw on empty or non-numeric text.
     */
    public boolean hasEmpty() {
        for (int i = 0; i < getCount(); i++) {
            if (TextUtils.isEmpty(getItem(i).getLatitude())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a non-empty list whose first item holds numeric latitude and longitude text.
     */
    public LatLng getStart() {
        return new LatLng(Double.parseDouble(getItem(0).getLatitude()),
                Double.parseDouble(getItem(0).getLongitude()));
    }
    /**
     * Reads the last item, so with a single stop the start and the end are the same point.
     */
    public LatLng getEnd() {
        return new LatLng(Double.parseDouble(getItem(getCount() - 1).getLatitude()),
                Double.parseDouble(getItem(getCount() - 1).getLongitude()));
    }

    /**
     * Covers the middle items only, as longitude,latitude pairs joined by semicolons. For four
     * stops A, B, C, D, with B at lng 120.1 and lat 30.2 and C at lng 120.3 and lat 30.4, the
     * result is "120.1,30.2;120.3,30.4". Two or fewer stops give "".
     */
    public String getWaypoints() {
        if (getCount() <= 2) {
            return "";
        }
        String waypoints = "";
        for (int i = 1; i < getCount() - 1; i++) {
            waypoints += ";" + getItem(i).getLongitude() + "," + getItem(i).getLatitude();
        }
        // The loop puts ";" before every pair, so dropping the first character removes the leading
        // separator. The early return above makes sure the string is not empty here.
        return waypoints.substring(1);
    }

    /**
     * Uses the same middle-item range as getWaypoints and builds one object per waypoint; the
     * adcode is sent under "city_id". A JSONException skips only the item that raised it, and the
     * finished array is logged before it is returned.
     */
    public JSONArray getWaypointsJson() {
        JSONArray array = new JSONArray();
        if (getCount() <= 2) {
            return array;
        }
        for (int i = 1; i < getCount() - 1; i++) {
            JSONObject json = new JSONObject();
            try {
                json.put("address", getItem(i).getAddress());
                json.put("city_id", getItem(i).getAdcode());
                json.put("county_id", getItem(i).getCounty_id());
                json.put("navigation_address", getItem(i).getNavigation_address());
                json.put("longitude", getItem(i).getLongitude());
                json.put("latitude", getItem(i).getLatitude());
                json.put("contacter", getItem(i).getContacter());
                json.put("tel", getItem(i).getTel());
                array.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.e(array.toString());

        return array;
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
        @BindView(R.id.view_line_b)
        View viewLine;
        @BindView(R.id.ll_layout1)
        LinearLayout linearLayout;
        @BindView(R.id.tv_contact)
        TextView tv_contact;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_route_path1);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(RoutePath data) {
            super.setData(data);
            // The top connector is hidden on the first row and the bottom connector on the last,
            // so the dashed path begins and ends at a dot.
            lineTop.setVisibility(getDataPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
            lineBottom.setVisibility(getDataPosition() == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            // The role follows the position, and the type written back into the item is 1 for
            // start, 2 for end and 0 for a waypoint, so the data always matches the current order.
            // With a single item, position 0 is checked first, so that item counts as the start.
            if (getDataPosition() == 0) {
                ivDot.setImageResource(R.mipmap.ic_dot_start);
                tvAddressName.setHint("请选择发货地址");
                data.setType(1);
            } else if (getDataPosition() == getCount() - 1) {
                ivDot.setImageResource(R.mipmap.ic_dot_add);
                tvAddressName.setHint("请选择收货地址");
                data.setType(2);
            } else {
                ivDot.setImageResource(R.mipmap.ic_dot_delete);
                data.setType(0);
                tvAddressName.setHint("请选择途径点地址");
            }
            tvAddressName.setText(data.getAddress());
            // The contact line appears only when a phone number exists; a non-empty contact name
            // is put in front of it, with spacing.
            if (TextUtils.isEmpty(data.getTel())) {
                tv_contact.setVisibility(View.GONE);
            } else {
                tv_contact.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(data.getContacter())) {
                    tv_contact.setText(data.getTel());
                } else {
                    tv_contact.setText(data.getContacter() + "    " + data.getTel());
                }
            }

            // Reads getDataPosition when the click happens, not at bind time, so the action
            // applies to the row's current place in the list. Taps on the start row change nothing
            // except the redraw below.
            ivDot.setOnClickListener(v -> {
                if (getDataPosition() == 0) {

                } else if (getDataPosition() == getCount() - 1) {
                    // Limits the list to 12 stops; at the limit the tap returns early and nothing
                    // is redrawn.
                    if (getCount() >= 12) {
                        return;
                    }
                    // The new empty stop goes in at index count-1, just before the end stop, so
                    // the end stays last. With 3 stops it is inserted at 2 and the old end moves
                    // to 3.
                    insert(new RoutePath(), getCount() - 1);
                    getOwnerRecyclerView().smoothScrollToPosition(getCount() - 1);
                } else {
                    remove(getDataPosition());
                }
                // A full redraw is needed because an insert or a removal changes which rows are
                // first and last, and setData works out lines, icons, hints and types from the
                // position.
                notifyDataSetChanged();
            });

            linearLayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickAddress(getDataPosition());
                }
            });
        }
    }

    public void setOnHandleListener(OnHandleListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setOnHandleListener is called; address taps are ignored while it is null.
     */
    private OnHandleListener listener;

    public interface OnHandleListener {
        void onClickAddress(int index);
    }
}
