/*
 * Shows a city list in which String items act as section letters and all other items are cities.
 * getViewType picks the holder kind for each position. getSectionForPosition finds where a
 * letter's section starts, and has checks whether a city name is already listed. City taps go to
 * an optional OnContactClickListener that the caller sets.
 */
package com.mideren.lahuom.client.ui.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mideren.lahuom.client.R;
import com.mideren.lahuom.client.bean.CityBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.loper7.base.adapter.EasyRecyclerAdapter;

public class CityListAdapter extends EasyRecyclerAdapter<Object> {
    /**
     * Stays null until set, and while null, city taps are ignored.
     */
    private OnContactClickListener onContactClickListener;

    public CityListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // String items are section letters, all others are cities
        if (getItem(position) instanceof String) {
            // Type 1 marks a header. OnCreateViewHolder relies on these two values, so they must
            // stay in step.
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Scans linearly for the first String item equal to letter. With items "A", city, "B", city
     * and letter "B", it returns 2. It returns -1 when no header matches.
     */
    public int getSectionForPosition(String letter) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) instanceof String) {
                if (TextUtils.equals(getItem(i).toString(), letter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * True when any city item has the same name as item. Matching is by name only, header strings
     * are skipped, and each call walks the whole list.
     */
    public boolean has(CityBean.All.City item) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) instanceof CityBean.All.City) {
                if (((CityBean.All.City) getItem(i)).getName().equals(item.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the header holder; any other type gets the city holder.
        if (viewType == 1) {
            return new LetterViewHolder(parent);
        } else {
            return new UserViewHolder(parent);
        }
    }

    class UserViewHolder extends BaseViewHolder<Object> {
        @BindView(R.id.tv_name)
        TextView tvName;

        public UserViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_city);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(Object data) {
            super.setData(data);
            // Items that are not String must be City, or this cast throws ClassCastException.
            CityBean.All.City city = (CityBean.All.City) data;
            tvName.setText(city.getName());
            // The listener field is read at tap time, so setting it after binding still takes
            // effect.
            itemView.setOnClickListener(view -> {
                if (onContactClickListener != null) {
                    onContactClickListener.onClick(city);
                }
            });
        }
    }

    class LetterViewHolder extends BaseViewHolder<Object> {
        @BindView(R.id.tv_letter)
        TextView tvContactLetter;

        public LetterViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_city_letter);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(Object data) {
            super.setData(data);
            // The header shows the item's toString, which for a String item is the letter itself.
            tvContactLetter.setText(data.toString());
        }
    }

    public void setOnContactClickListener(OnContactClickListener onContactClickListener) {
        this.onContactClickListener = onContactClickListener;
    }

    public interface OnContactClickListener {
        void onClick(CityBean.All.City contact);
    }
}
