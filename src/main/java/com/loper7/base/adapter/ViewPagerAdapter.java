/*
 * Supplies fragment pages and their tab titles to a ViewPager from two parallel lists that are
 * replaced together.
 */
package com.loper7.base.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 页面 + 标题（给 TabLayout 用）
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public ViewPagerAdapter(Context context, FragmentManager fm) {
        // Only the current page's fragment is resumed; the other pages stay started. The context
        // argument is not stored.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Both lists are kept by reference, not copied, and the notify call updates the page count.
     */
    public void setmFragments(List<Fragment> fragments, List<String> titles) {
        mFragments = fragments;
        mTitles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than fragments. For example, with 3 fragments and 2 titles, page 2
        // gets a null title.
        return position < mTitles.size() ? mTitles.get(position) : null;
    }
}
