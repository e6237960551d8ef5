/*
 * Backs an auto-complete list of categories in which typed text matches either the category name
 * or its tag string, ignoring case. Rows show only the name, with the icon view hidden. The first
 * search copies dataList into dataListAllItems, and every search after that filters this frozen
 * copy, while publishResults puts the matches into dataList. getCount and getItem read dataList
 * rather than the list kept by ArrayAdapter.
 */
package com.et.hopzop_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.Category_BO;

import java.util.ArrayList;
import java.util.List;

public class CustomCategoryAutoListAdapter extends ArrayAdapter {

    private Context mContext;
    private int itemLayout;
    private List<Category_BO> dataList;
    private List<Category_BO> dataListAllItems;
    /**
     * A single shared filter, so the lazily made snapshot survives between searches.
     */
    private ListFilter listFilter = new ListFilter();

    public CustomCategoryAutoListAdapter(Context context, int layoutResource, List<Category_BO> objects) {
        super(context, layoutResource, objects);
        dataList = objects;
        mContext = context;
        itemLayout = layoutResource;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Category_BO getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        }
        Category_BO listItem = getItem(position);

        View catIcon = convertView.findViewById(R.id.catIcon);
        // The icon view from the shared row layout is hidden because these rows show text only.
        catIcon.setVisibility(View.GONE);
        TextView titleTxt = convertView.findViewById(R.id.catTitleTxt);
        titleTxt.setText(listItem.cName);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return listFilter;
    }

    public class ListFilter extends Filter {
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The full list is copied only on the first search, which runs on the filter's worker
            // thread.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<Category_BO>(dataList);
                }
            }

            // A null or empty prefix gives back the whole snapshot, and its size becomes the
            // count.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                // The query is lowercased once and compared with lowercased names and tags as a
                // substring test anywhere in the text.
                String searchStrLowerCase = prefix.toString().toLowerCase();
                ArrayList<Category_BO> matchValues = new ArrayList<Category_BO>();
                for (Category_BO dataItem : dataListAllItems) {
                    if (dataItem != null && dataItem.cName != null && dataItem.cName.toLowerCase().contains(searchStrLowerCase)) {
                        matchValues.add(dataItem);
                    } else if (dataItem != null && dataItem.categoryTags != null && dataItem.categoryTags.toLowerCase().contains(searchStrLowerCase)) {
                        matchValues.add(dataItem);
                    }
                }
                results.values = matchValues;
                results.count = matchValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The matches become the list that getCount, getItem and getView read.
            if (results.values != null) {
                dataList = (ArrayList<Category_BO>) results.values;
            } else {
                dataList = null;
            }
            // Zero matches invalidate the data set, while any match only reports a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
