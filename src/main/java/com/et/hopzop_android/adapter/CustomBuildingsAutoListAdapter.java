/*
 * Backs an auto-complete list of buildings. Each row shows a building name with the icon view
 * hidden, and typed text narrows the list to names containing it, ignoring case. dataList is what
 * the widget shows. On the first filter run, a copy of it is kept in dataListAllItems as the full
 * set, and every later search filters that copy. The items present at the first search therefore
 * decide what can ever be found. getCount and getItem read dataList, not ArrayAdapter's own
 * storage.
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
import com.et.hopzop_android.db.entity.CommBuildingEntity;

import java.util.ArrayList;
import java.util.List;

public class CustomBuildingsAutoListAdapter extends ArrayAdapter {

    private Context mContext;
    private int itemLayout;
    private List<CommBuildingEntity> dataList;
    private List<CommBuildingEntity> dataListAllItems;
    /**
     * One filter instance serves every getFilter call, so its lock and the snapshot are shared
     * across searches.
     */
    private ListFilter listFilter = new ListFilter();

    public CustomBuildingsAutoListAdapter(Context context, int layoutResource, List<CommBuildingEntity> objects) {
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
    public CommBuildingEntity getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        }
        CommBuildingEntity listItem = getItem(position);

        View catIcon = convertView.findViewById(R.id.catIcon);
        // The row layout is shared with category rows; its icon is hidden here because buildings
        // have no image.
        catIcon.setVisibility(View.GONE);
        TextView titleTxt = convertView.findViewById(R.id.catTitleTxt);
        titleTxt.setText(listItem.buildingName);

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

            // The snapshot is taken once, lazily, on the filter's background thread. The lock
            // guards only this copy and the empty-query read.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<>(dataList);
                }
            }

            // A null or empty prefix returns the whole snapshot, which is the same list object and
            // not a copy.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                String searchStrLowerCase = prefix.toString().toLowerCase();
                ArrayList<CommBuildingEntity> matchValues = new ArrayList<>();
                for (CommBuildingEntity dataItem : dataListAllItems) {
                    // Null items and null names are skipped. For example, "tow" matches both
                    // "Tower A" and "Old Town", because any position counts, not only the start.
                    if (dataItem != null && dataItem.buildingName != null && dataItem.buildingName.toLowerCase().contains(searchStrLowerCase)) {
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
            if (results.values != null) {
                // The published list replaces dataList, so getCount and getView now read the
                // matches.
                dataList = (ArrayList<CommBuildingEntity>) results.values;
            } else {
                dataList = null;
            }
            // When there are no matches, the widget is told the data is invalid; otherwise it is
            // told the data changed and redraws.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
