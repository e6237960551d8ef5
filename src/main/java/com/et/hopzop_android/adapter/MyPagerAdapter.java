/*
 * Turns a list of media items into pager pages, choosing the fragment class from the type string
 * given at construction. "images" and "docs" expect String entries and "videos" expects VideoBo
 * entries. The list size sets the page count.
 */
package com.et.hopzop_android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.et.hopzop_android.bo.VideoBo;
import com.et.hopzop_android.fragments.DocsFragment;
import com.et.hopzop_android.fragments.ImageFragment;
import com.et.hopzop_android.fragments.VideosFragment;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList mList;
    String mType;

    public MyPagerAdapter(FragmentManager fm, ArrayList list, String type) {
        super(fm);
        mList = list;
        mType = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Type names match ignoring case, so "Videos" also selects the video fragment. An entry of
        // the wrong class for its type throws ClassCastException at the cast.
        if(mType.equalsIgnoreCase("images"))
            return ImageFragment.newInstance((String) mList.get(position));
        else if(mType.equalsIgnoreCase("videos"))
            return VideosFragment.newInstance((VideoBo) mList.get(position));
        else if(mType.equalsIgnoreCase("docs"))
            return DocsFragment.newInstance((String) mList.get(position));

        // Any other type string falls back to the image fragment, which also needs String entries.
        return ImageFragment.newInstance((String) mList.get(position));
    }
}
