/*
 * Shows the biddings fetched for the user by id in a pull-to-refresh list, and opens a bid's
 * detail screen when a row is tapped. A load starts when the fragment becomes visible after its
 * views are bound, or on a swipe. getMyBiddings checks connectivity, calls ListingMethods, turns
 * the returned JSON array into BiddingsBO objects with Gson, and then either installs a new
 * adapter or shows the no-data layout. The adapter calls back into onItemClick, which is why the
 * fragment implements MyItemViewOnClickListener.
 */
package com.et.hopzop_android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.BidResponseActivity;
import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.adapter.MyBiddingsAdapter;
import com.et.hopzop_android.bo.BiddingsBO;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.listeners.AsyncJSonArrayListerner;
import com.et.hopzop_android.listeners.MyItemViewOnClickListener;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MyBiddingsFragment extends Fragment implements MyItemViewOnClickListener {

    @BindView(R.id.recyclerView) RecyclerView myBiddingView;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Obtained from the application in onCreateView and used only by onResume to report screen
     * views.
     */
    private Tracker mTracker;
    @BindView(R.id.nodataLay) View nodataLay;
    @BindView(R.id.nodataTxt) TextView nodataTxt;
    /**
     * Holds the latest parsed response and is replaced on every successful fetch; it can be null
     * when Gson yields no list.
     */
    ArrayList<BiddingsBO> mReslts;
    MyBiddingsAdapter myBiddingAdapter;

    public MyBiddingsFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_biddings, container, false);
        ButterKnife.bind(this, view);
        mTracker = ((HopzopApplication)getActivity().getApplication()).getDefaultTracker();
        // Kept hidden until a fetch returns no rows, so the message does not cover the list before
        // the first response arrives.
        nodataLay.setVisibility(View.GONE);
        nodataTxt.setText(getText(R.string.no_biddings_found));
        myBiddingView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myBiddingView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        // A swipe ends the spinner at once and starts a fetch. getMyBiddings then disables the
        // layout, so no second swipe can start while a request is pending.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(false);
                getMyBiddings();
            }
        });
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mTracker != null)
        {
            mTracker.setScreenName(getString(R.string.mybiddings_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView as well as after it. mSwipeRefreshLayout is non-null
        // only once ButterKnife has bound the views, so the check skips fetching until
        // getMyBiddings can touch them.
        if (isVisibleToUser && mSwipeRefreshLayout != null) {
           getMyBiddings();
        }
    }
    /**
     * Without a connection this only shows the no-network message and leaves the current list
     * unchanged.
     */
    private void getMyBiddings() {
        if (Utils.checkNetworkConnection(getActivity())) {
            mSwipeRefreshLayout.setEnabled(false);
            ListingMethods.GetBiddingsByUserId(getActivity(), new AsyncJSonArrayListerner() {
                @Override
                public void onResult(JSONArray responseObj) {
                    // Re-enabled in both onResult and onError, so the user can swipe again
                    // whatever the outcome.
                    mSwipeRefreshLayout.setEnabled(true);
                    Gson gson = new Gson();
                    // The TypeToken keeps the List<BiddingsBO> element type, which erasure would
                    // otherwise lose. A response like [{...},{...}] becomes a two-element list.
                    Type type = new TypeToken<List<BiddingsBO>>() {
                    }.getType();
                    mReslts = gson.fromJson(String.valueOf(responseObj), type);
                    // A null or empty list removes the adapter, so rows from an earlier fetch
                    // disappear, and the no-data message is shown.
                    if (mReslts != null && mReslts.size() > 0) {
                        // A fresh adapter is built on each fetch, with this fragment passed in as
                        // the row click listener.
                        myBiddingAdapter = new MyBiddingsAdapter(getActivity(), mReslts,MyBiddingsFragment.this);
                        myBiddingView.setAdapter(myBiddingAdapter);
                        nodataLay.setVisibility(View.GONE);
                    } else {
                        myBiddingView.setAdapter(null);
                        nodataLay.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(String err) {
                    mSwipeRefreshLayout.setEnabled(true);
                }
            });
        } else {
            Utils.showNoNetwork(getActivity());
        }
    }

    @Override
    public void onItemClick(View view, int pos, Object data) {
        // The cast requires the adapter to pass a BiddingsBO as the row's data object.
        final BiddingsBO selectedBO = (BiddingsBO)data;
        // A bid without a request id cannot be opened, so the user gets a toast instead.
        if (selectedBO.bidRequestId != null) {
            if (Utils.checkNetworkConnection(getActivity())) {
                Intent bidIntent = new Intent(getActivity(), BidResponseActivity.class);
                bidIntent.putExtra("BID", selectedBO);
                // If BidResponseActivity is already in the task, CLEAR_TOP closes the activities
                // above it instead of stacking another copy.
                bidIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The tapped row acts as the shared element, matched by its transition name in the
                // next screen.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, ViewCompat.getTransitionName(view));
                startActivity(bidIntent, options.toBundle());
            }else{
                Utils.showNoNetwork(getActivity());
            }
        }else {
            Utils.showToast(getActivity(), "No data found.");
        }
    }
}
