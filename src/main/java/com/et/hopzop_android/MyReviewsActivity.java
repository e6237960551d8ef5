/*
 * Shows the user's reviews in a pull-to-refresh list and opens the reviewed entity when a row is
 * tapped. onCreate builds the drawer layout, binds the views, sets up the list and starts the
 * first fetch, and the refresh gesture repeats that fetch. Results arrive through a listener that
 * either swaps in a new adapter or shows the empty-state layout.
 */
package com.et.hopzop_android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.adapter.ReviewsAdapter;
import com.et.hopzop_android.bo.ReviewsBo;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.endpoints.ReviewRatingMethods;
import com.et.hopzop_android.listeners.MyALListener;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class MyReviewsActivity extends BaseActivity implements MyItemOnClickListener {
	
	@BindView(R.id.recyclerView) RecyclerView myFavView;
	@BindView(R.id.nodataLay) View nodataLay;
	@BindView(R.id.nodataTxt) TextView nodataTxt;
	@BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    private Tracker mTracker;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure during setup is only printed and leaves the screen partly set up. mTracker may
		// then stay null, which is why onResume checks it.
		try {
			// The layout is inflated through the menu drawer helper, so binding must come after
			// this call for the ids to be found.
			new MenudrawerSupport().intializeMenudrawer(this,R.layout.activity_my_fav);
			ButterKnife.bind(this);
			setTitle("My Reviews");
			mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();

			nodataLay.setVisibility(View.GONE);
			nodataTxt.setText(getText(R.string.no_reviews_found));

			// use a linear layout manager
			RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
			myFavView.setLayoutManager(mLayoutManager);
			myFavView.addItemDecoration(new SimpleDividerItemDecoration(this));
			getReviewRatings();

			mSwipeRefreshLayout.setOnRefreshListener(
	                new SwipeRefreshLayout.OnRefreshListener() {
	                    @Override
	                    public void onRefresh() {
	                        // The refresh spinner is hidden at once. Instead, the swipe layout is
	                        // disabled while the fetch runs, which blocks overlapping refreshes.
	                        mSwipeRefreshLayout.setRefreshing(false);
	                        getReviewRatings();
	                    }
	                }
	        );
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        if (mTracker != null) {
            mTracker.setScreenName(getString(R.string.review_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void getReviewRatings() {
		if (Utils.checkNetworkConnection(this)) {
			// The swipe layout is disabled only when a request actually starts, and it is enabled
			// again in the callback. With no network it stays usable, so the user can retry.
			mSwipeRefreshLayout.setEnabled(false);
			ReviewRatingMethods.getReviewByUserId(this, new MyALListener() {
				@Override
				public void onCompleted(ArrayList favArray) {
					// Each result builds a new adapter, which replaces the previous list rather
					// than merging into it.
					if (favArray.size() > 0) {
						myFavView.setAdapter(new ReviewsAdapter(MyReviewsActivity.this, favArray, 0, MyReviewsActivity.this));
						nodataLay.setVisibility(View.GONE);
					} else {
						myFavView.setAdapter(null);
						nodataLay.setVisibility(View.VISIBLE);
					}
					
					mSwipeRefreshLayout.setEnabled(true);
				}
			});
		} else {
			Utils.showNoNetwork(this);
		}
	}

	@Override
	public void onItemClick(int p, Object data) {
		ReviewsBo bo = (ReviewsBo) data;
		// A review without an entity id cannot be opened, so a toast is shown instead.
		if (bo.entityId != null) {
			if(Utils.checkNetworkConnection(this))
				ListingMethods.getEntity(this, bo.entityId);
			else
				Utils.showNoNetwork(this);
		} else {
			Utils.showToast(this, "No data found.");
		}
	}

}
