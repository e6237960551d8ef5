/*
 * Shows the question/answer pairs passed in the launching intent as an expandable list. Each
 * question is a group and its answer is that group's single child. onCreate binds the views,
 * installs a listener that keeps one group open, reads the "FAQLIST" extra into mFaqsList and
 * calls loadFAQs, which either sets the inner adapter or shows the empty-state layout. The adapter
 * reads mFaqsList on every call, so the list must stay unchanged once the adapter is set. onResume
 * reports a screen view whenever a tracker was obtained.
 */
package com.et.hopzop_android;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.bo.FAQ_BO;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class FaqsActivity extends BaseActivityNoMenu {
    private Tracker mTracker;
    /**
     * Starts empty, but the intent read in onCreate can replace it with null when the extra is
     * absent; loadFAQs guards against both cases.
     */
    private ArrayList<FAQ_BO> mFaqsList = new ArrayList<>();
    @BindView(R.id.nodataLay)
    View nodataLay;
    @BindView(R.id.expandableList)
    ExpandableListView exListView;
    /**
     * Index of the group expanded most recently, which the expand listener collapses when a
     * different group opens; it starts at 0.
     */
    int previousGroup = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the action-bar up arrow, handled exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup errors are only printed, so a failure part-way leaves the screen partly built, for
        // example with no tracker or no adapter.
        try {
            setContentView(R.layout.activity_faqs);
            // Must run before any use of exListView or nodataLay, which this call fills through
            // FaqsActivity_ViewBinding.
            ButterKnife.bind(this);
            setTitle("FAQ's");
            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();

            exListView.setGroupIndicator(getResources().getDrawable(R.drawable.expandablelist_indicator));
            // Keep only one group expanded at a time
            exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // Example: with group 0 open, expanding group 2 collapses 0 and stores 2;
                    // expanding group 0 on first use collapses nothing because it equals the
                    // initial value.
                    if (previousGroup != -1 && groupPosition != previousGroup) {
                        exListView.collapseGroup(previousGroup);
                    }
                    previousGroup = groupPosition;
                }
            });
            if (getIntent() != null) {
                mFaqsList = getIntent().getParcelableArrayListExtra("FAQLIST");
            }
            // Runs after the intent is read so the adapter sees the received list.
            loadFAQs();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when onCreate failed before the tracker was fetched, in which case no hit is sent.
        if (mTracker != null) {
            mTracker.setScreenName(getString(R.string.faq_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }


    private void loadFAQs() {
        // A null or empty list never gets an adapter; only the empty-state view is shown.
        if (mFaqsList != null && mFaqsList.size() > 0) {
            exListView.setAdapter(new MyExpandAdapter());
            nodataLay.setVisibility(View.GONE);
        } else {
            nodataLay.setVisibility(View.VISIBLE);
        }
    }



    private class MyExpandAdapter extends BaseExpandableListAdapter {


        @Override
        public int getGroupCount() {
            return mFaqsList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every question has exactly one child row, its answer.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mFaqsList.get(groupPosition).question;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            return mFaqsList.get(groupPosition).answer;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Every group and child reports id 0, and hasStableIds below returns false.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled row is reused and a layout is inflated only when none is offered.
            if (convertView == null) 
            {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.faqs_row, null);
			}
             // The background is set on every call, so recycled rows always get the group colour.
             convertView.findViewById(R.id.listrow).setBackgroundColor(ContextCompat.getColor(FaqsActivity.this, R.color.faq_grp_bg_color));
            TextView text = (TextView) convertView.findViewById(R.id.textView);
            // The question is parsed as HTML, so markup in the text renders as formatting.
            text.setText(Html.fromHtml(mFaqsList.get(groupPosition).question));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.faqs_row_child, null);
			}
            
            TextView text = (TextView) convertView.findViewById(R.id.textView);
            text.setText(Html.fromHtml(mFaqsList.get(groupPosition).answer));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Answer rows only display text and cannot be selected.
            return false;
        }
    }
}
