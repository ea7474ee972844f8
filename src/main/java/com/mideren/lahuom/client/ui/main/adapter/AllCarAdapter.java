/*
 * Shows a list of VehicleTypeBean items, each drawn as an icon and a name from item_all_car_image.
 * The adapter creates one holder kind for every view type. Each holder binds its views when it is
 * constructed and fills them from the item in setData.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.VehicleTypeBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;

public class AllCarAdapter extends EasyRecyclerAdapter<VehicleTypeBean> {


    public AllCarAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<VehicleTypeBean> {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_all_car_image);
            // Binding must follow super, which supplies itemView; after it, ivLogo and tvName are
            // set before any setData call.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(VehicleTypeBean data) {
            super.setData(data);
            // The icon value is handed to ImageLoad as is, which puts the loaded image into
            // ivLogo.
            ImageLoad.load(getContext(), ivLogo, data.getIcon());
            tvName.setText(data.getName());
        }
    }
}
