/*
 * Lists nearby vehicles, one row per item, filling each row from the item's portrait, name,
 * status, plate code, model, address and distance. Each bind sets every shown view again, and the
 * status badge gets its colours in both branches, so a recycled row keeps none of the previous
 * vehicle's look.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.NearVehicleBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;

public class NearVehicleAdapter extends EasyRecyclerAdapter<NearVehicleBean> {

    public NearVehicleAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<NearVehicleBean> {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.sb_status)
        SuperButton sbStatus;
        @BindView(R.id.tv_licence_plate)
        TextView tvLicencePlate;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.btn_call)
        ImageView btnCall;
        @BindView(R.id.tv_distance)
        TextView tvDistance;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_near_vehicle);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(NearVehicleBean data) {
            super.setData(data);
            // The portrait is drawn as a circle by the project's image loader.
            ImageLoad.loadCircle(getContext(), ivLogo, data.getPortrait());
            tvName.setText(data.getName());
            sbStatus.setText(data.getStatus_name());
            // Status 1 gets one pair of text and fill colours and any other status gets the other
            // pair. The fill colour is set first and then applied with setUseShape.
            if (data.getStatus() == 1){
                sbStatus.setTextColor(Color.parseColor("#E60012"));
                sbStatus.setShapeSolidColor(Color.parseColor("#FFE3E6")).setUseShape();
            } else {
                sbStatus.setTextColor(Color.parseColor("#00A0E9"));
                sbStatus.setShapeSolidColor(Color.parseColor("#E5F5FD")).setUseShape();
            }
            // Joins the code and the model with a spaced bar: code "A12345" and model "Van" give
            // "A12345  |  Van". Through string concatenation, a null value shows as "null".
            tvLicencePlate.setText(data.getCode() + "  |  " + data.getModel());
            tvAddress.setText(data.getAddress());
            tvDistance.setText(data.getDistance());

            btnCall.setOnClickListener(v -> {

            });
        }
    }
}
