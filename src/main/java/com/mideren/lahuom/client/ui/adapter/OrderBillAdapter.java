/*
 * Binds the extra-fee rows of an order bill. Each row shows a fee's name and amount and a
 * horizontal strip of receipt photos built in code. Photo views are rebuilt on every bind from the
 * bean's URL list, and each gets its own click listener that opens that photo full size.
 */
package com.mideren.lahuom.client.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.BillBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;
import com.loper7.base.utils.DisplayUtil;
import com.loper7.base.utils.img.ImageLoad;
import com.loper7.base.widget.PhotoBrowse;

/**
 * Extra-fee rows of a bill: the fee's name and amount, then its receipt photos; a tap on a photo
 * shows it full size.
 */
public class OrderBillAdapter extends EasyRecyclerAdapter<BillBean> {
    public OrderBillAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<BillBean> {
        TextView tvName, tvFee;
        LinearLayout llImages;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_bill);
            tvName = itemView.findViewById(R.id.tv_name);
            tvFee = itemView.findViewById(R.id.tv_fee);
            llImages = itemView.findViewById(R.id.ll_images);
        }

        @Override
        public void setData(BillBean data) {
            super.setData(data);
            tvName.setText(data.getName());
            // Appends the yuan character to the fee, e.g. 35 shows "35元".
            tvFee.setText(data.getFee() + "元");
            // A recycled row still holds the previous bill's photos, so they are cleared before
            // adding this bill's.
            llImages.removeAllViews();
            // Each photo is an 80dp square, converted to pixels once per bind for the device's
            // density.
            int size = DisplayUtil.dip2px(getContext(), 80);
            // Adds one view per URL in list order; an empty list leaves the strip empty.
            for (String url : data.getImages()) {
                ImageView img = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // Puts 8dp between photos, including after the last one.
                params.rightMargin = DisplayUtil.dip2px(getContext(), 8);
                // Crops to fill the square rather than letterboxing photos of other shapes.
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                llImages.addView(img, params);
                ImageLoad.load(getContext(), img, url);
                // The lambda captures this iteration's view and URL, so each photo opens itself
                // and not the last one added.
                img.setOnClickListener(v -> PhotoBrowse.ShowSingle(getContext(), img, url));
            }
        }
    }
}
