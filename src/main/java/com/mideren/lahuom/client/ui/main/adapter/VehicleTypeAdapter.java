/*
 * Shows a list of vehicle types with one row per VehicleTypeBean: an icon loaded from the bean's
 * icon value and three text lines for load, dimensions and capacity. The adapter only creates
 * holders. Each holder binds its views when it is built and fills them in setData whenever a row
 * is shown or reused.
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

public class VehicleTypeAdapter extends EasyRecyclerAdapter<VehicleTypeBean> {
    public VehicleTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<VehicleTypeBean> {
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.tv_load)
        TextView tvLoad;
        @BindView(R.id.tv_volume)
        TextView tvVolume;
        @BindView(R.id.tv_cubage)
        TextView tvCubage;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_main_vehicle_type);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(VehicleTypeBean data) {
            super.setData(data);
            ImageLoad.load(getContext(), ivLogo, data.getIcon());
            tvLoad.setText("载重：" + data.getBearing() + "吨");
            // Length, width and height are joined with '*' in that order, with one unit after the
            // last value, so 4.2, 1.8 and 1.9 show as 4.2*1.8*1.9m.
            tvVolume.setText("长宽高：" + data.getLength() + "*" + data.getWidth() + "*" + data.getHeight() + "m");
            tvCubage.setText("容积：" + data.getCapacity() + "方");
        }
    }
}
