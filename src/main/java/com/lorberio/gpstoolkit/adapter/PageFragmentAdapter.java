/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry, with a null or empty list
 * giving zero pages.
 */
package com.lorberio.gpstoolkit.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PageFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public PageFragmentAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null && !fragments.isEmpty() ? fragments.size() : 0;
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        // Indexes the list directly; the pager asks only for positions below getCount.
        return fragments.get(position);
    }
}
