/*
 * Turns one page of categories into a plain list of names. newInstance copies each category's
 * cName into the arguments under NAMES, so only the names survive recreation of the fragment.
 * onCreateView builds a single TextView in code and joins the names with line breaks.
 */
package com.et.hopzop_android.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.et.hopzop_android.db.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of MyCategoryPagerAdapter: the names of its categories.
 */
public class CategoryPagerFragment extends Fragment {

    public static Fragment newInstance(List<CategoryEntity> page) {
        // Only names are kept: a page of three categories yields three strings.
        ArrayList<String> names = new ArrayList<>();
        for (CategoryEntity category : page)
            names.add(category.cName);
        CategoryPagerFragment fragment = new CategoryPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("NAMES", names);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView namesTxt = new TextView(getContext());
        // Names A, B and C become "A\nB\nC"; an empty page gives an empty text.
        namesTxt.setText(TextUtils.join("\n", getArguments().getStringArrayList("NAMES")));
        return namesTxt;
    }
}
