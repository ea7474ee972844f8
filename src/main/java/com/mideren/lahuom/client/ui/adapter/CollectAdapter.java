/*
 * Shows the user's favourite drivers in a recycler view and hands row actions to the screen
 * through the MyClick callback. Each bind fills the row from a CollectBean.ListBean and attaches
 * two listeners that capture that bean. The screen then receives the exact driver whether the row
 * or the delete text was tapped. The adapter never removes items itself; deleting is left to the
 * callback.
 */
package com.mideren.lahuom.client.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.CollectBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.img.ImageLoad;
import com.loper7.base.widget.StarBar;

/**
 * Favourite drivers: portrait, name, score, orders, "code | model" and distance. A row tap opens
 * the driver (onDetail); "取消收藏" asks to remove it (onDelete).
 */
public class CollectAdapter extends EasyRecyclerAdapter<CollectBean.ListBean> {
    /**
     * Optional; while null, taps on rows and on the delete text do nothing.
     */
    private MyClick click;

    public CollectAdapter(Context context) {
        super(context);
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<CollectBean.ListBean> {
        ImageView ivLogo;
        TextView tvName, tvOrderCount, tvLicencePlate, tvDistance, btnDelete;
        StarBar starBar;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_collect_driver);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            tvName = itemView.findViewById(R.id.tv_name);
            starBar = itemView.findViewById(R.id.starBar);
            tvOrderCount = itemView.findViewById(R.id.tv_order_count);
            tvLicencePlate = itemView.findViewById(R.id.tv_licence_plate);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            // Stars only display the score here, so user touches must not change them.
            starBar.setCanChange(false);
        }

        @Override
        public void setData(CollectBean.ListBean data) {
            super.setData(data);
            // Loads the portrait clipped to a circle into the logo view.
            ImageLoad.loadCircle(getContext(), ivLogo, data.getPortrait());
            tvName.setText(data.getName());
            starBar.setStarMark(data.getScore());
            // Order count followed by the unit character, e.g. volume 12 shows "12单".
            tvOrderCount.setText(data.getVolume() + "单");
            // Plate code and model joined by a spaced bar, e.g. code "A123" and model "van" give
            // "A123  |  van".
            tvLicencePlate.setText(data.getCode() + "  |  " + data.getModel());
            tvDistance.setText(data.getDistance());
            // Listeners are set again on every bind because holders are reused; each lambda
            // captures the bean of the current position.
            itemView.setOnClickListener(v -> {
                if (click != null) click.onDetail(data);
            });
            btnDelete.setOnClickListener(v -> {
                if (click != null) click.onDelete(data);
            });
        }
    }

    /**
     * Callback the screen implements: onDetail for a row tap, onDelete for the delete text.
     */
    public interface MyClick {
        void onDetail(CollectBean.ListBean data);

        void onDelete(CollectBean.ListBean data);
    }
}
