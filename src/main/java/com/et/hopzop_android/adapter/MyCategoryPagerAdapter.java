/*
 * Splits a category list into pages of nine for a fragment pager, with one CategoryPagerFragment
 * per page.
 */
package com.et.hopzop_android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.et.hopzop_android.db.entity.CategoryEntity;
import com.et.hopzop_android.fragments.CategoryPagerFragment;

import java.util.ArrayList;

public class MyCategoryPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<CategoryEntity> mList;
    private int pageSize;

    public MyCategoryPagerAdapter(FragmentManager fm, ArrayList<CategoryEntity> list) {
        super(fm);
        mList = list;
        // This is ceiling division: 20 categories give 20/9+1 = 3 pages, 18 give exactly 2, and an
        // empty list gives 0.
        pageSize = mList.size()%9==0?mList.size()/9:mList.size()/9+1;
    }

    @Override
    public int getCount() {
        return pageSize;
    }

    @Override
    public Fragment getItem(int position) {
        // The last page is cut at the end of the list, so page 2 of 20 items takes subList(18,
        // 20).
        int endIndex = (position+1)*9<mList.size()?(position+1)*9:mList.size();
        return CategoryPagerFragment.newInstance(mList.subList(position*9, endIndex));
    }
}
