/*
 * Supplies autocomplete rows for recommendation terms; each row hides the category icon and shows
 * the term parsed as HTML. Its filter never narrows the list: any non-null constraint returns
 * every item, and publishing only refreshes the views, so whoever fills the backing list decides
 * what appears. A chosen row turns into its plain term string.
 */
package com.et.hopzop_android.dashboard;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.RecommandationsBo;

import java.util.ArrayList;
import java.util.List;

public class RecommandationsAdapter extends ArrayAdapter<RecommandationsBo> {
    private List<RecommandationsBo> items;
    private Context context;
    private int resourceId;
    public RecommandationsAdapter(Context context, int resource, ArrayList<RecommandationsBo> tutorials) {
        super(context, resource, tutorials);
        // Count and item lookups read this field, so rows added to the passed list appear after
        // notifyDataSetChanged.
        this.items = tutorials;
        this.context = context;
        resourceId = resource;
    }

    @Override
    public int getCount(){ return items.size(); }
    @Override
    public RecommandationsBo getItem(int pos) { return items.get(pos); }
    @Override
    public long getItemId(int pos) { return pos; }

    @Override
    public Filter getFilter() {
        return fruitFilter;
    }


    private Filter fruitFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // The text put into the input is the raw term, not the HTML-rendered one.
            return ((RecommandationsBo) (resultValue)).term;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results with count 0.
            if (constraint != null) {
                FilterResults filterResults = new FilterResults();
                filterResults.values = items;
                filterResults.count =  items.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            notifyDataSetChanged();
        }
    };
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row=convertView;
        try{
            if(row==null){
                // Inflating needs the context to be an Activity; otherwise the exception is caught
                // and a null row is returned.
                LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                row = inflater.inflate(resourceId, parent, false);
            }
            RecommandationsBo item= getItem(position);
            // The icon is hidden on every bind, because recycled rows may come from other layouts.
            row.findViewById(R.id.catIcon).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.catTitleTxt)).setText(Html.fromHtml(item.term));
        }catch (Exception e){e.printStackTrace();}
        return row;
    }

}
