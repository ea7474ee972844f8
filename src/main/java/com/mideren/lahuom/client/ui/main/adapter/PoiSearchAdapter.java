/*
 * Shows place-search results, one row per item, each with an icon that separates past searches
 * from new results, and with the item's name and address. Each holder binds its views once when it
 * is created, and setData overwrites all three views on every bind.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.SearchPoiBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

public class PoiSearchAdapter extends EasyRecyclerAdapter<SearchPoiBean> {

    public PoiSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<SearchPoiBean> {
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_poi_search);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(SearchPoiBean data) {
            super.setData(data);
            // The history flag chooses the icon. Both branches set an image, so a recycled row
            // never keeps the icon of the item it showed before.
            ivType.setImageResource(data.isHistory() ? R.mipmap.ic_address_history : R.mipmap.ic_address_poi);
            tvName.setText(data.getName());
            tvDesc.setText(data.getAddress());
        }
    }
}
