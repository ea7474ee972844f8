/*
 * Lists city entries as one button each, labelled with the city name. A tap on the button goes to
 * the base adapter's item click listener with the item's data position, so the caller reads the
 * city back from the adapter's data.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.CityBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

public class CityHotAdapter extends EasyRecyclerAdapter<CityBean.All.City> {


    public CityHotAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<CityBean.All.City> {
        @BindView(R.id.sb_name)
        SuperButton sbName;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_city_hot);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(CityBean.All.City data) {
            super.setData(data);
            sbName.setText(data.getName());
            // The listener is replaced on every bind, and getDataPosition is read when the tap
            // happens, so the position matches the item shown at that moment.
            sbName.setOnClickListener(view -> {
                mItemClickListener.onItemClick(getDataPosition());
            });
        }
    }
}
