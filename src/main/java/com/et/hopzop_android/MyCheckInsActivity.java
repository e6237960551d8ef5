/*
 * Lists checked-in places fetched through AccountMethods in a swipe-refresh RecyclerView, and
 * shows an empty-state panel when none come back. onCreate installs the drawer layout, binds views
 * and starts the first load. Every pull-to-refresh goes back through getCheckInPlaces, which keeps
 * the swipe layout disabled until its callback runs. Row taps arrive in onItemClick, which passes
 * the row's entity id to ListingMethods.getEntity. onResume reports a screen view whenever a
 * tracker was obtained.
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
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.listeners.MyALListener;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class MyCheckInsActivity extends BaseActivity implements MyItemOnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView myFavView;
    @BindView(R.id.nodataTxt)
    TextView nodataTxt;
    @BindView(R.id.nodataLay)
    View nodataLay;
    /*Swipe to refresh layout*/
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Tracker mTracker;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs before ButterKnife.bind because binding looks up ids from the layout passed
            // here.
            new MenudrawerSupport().intializeMenudrawer(this,R.layout.activity_my_fav);
            ButterKnife.bind(this);
            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();
            setTitle("My Checked-in Places");
            // The panel starts hidden and becomes visible only after a fetch returns no rows.
            nodataLay.setVisibility(View.GONE);
            nodataTxt.setText(getText(R.string.no_checkins_found));
            /*Recycler View  intialization*/
            myFavView.setLayoutManager(new LinearLayoutManager(this));
            myFavView.addItemDecoration(new SimpleDividerItemDecoration(this));
            /*Get the checked-in places*/
            getCheckInPlaces();
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is dismissed at once. Loading is signalled instead by disabling
                    // the layout in getCheckInPlaces.
                    mSwipeRefreshLayout.setRefreshing(false);
                    getCheckInPlaces();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mTracker stays null if onCreate threw before fetching it, so the check keeps onResume
        // from failing.
        if (mTracker != null) {
            mTracker.setScreenName(getString(R.string.checkin_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void getCheckInPlaces() {
        // Offline, nothing is requested and the current list stays as it is.
        if (Utils.checkNetworkConnection(this)) {
            // Disabled so a second pull cannot start another request while one is pending. The
            // callback always re-enables it, whether or not rows arrived.
            mSwipeRefreshLayout.setEnabled(false);
            AccountMethods.getCheckedInPlaces(this, new MyALListener() {
                @Override
                public void onCompleted(ArrayList e) {
                    if (e.size() > 0) {
                        // Every non-empty load attaches a fresh adapter. The third argument is 1
                        // here, while MyFavActivity passes 3.
                        myFavView.setAdapter(new ReviewsAdapter(MyCheckInsActivity.this, e, 1, MyCheckInsActivity.this));
                        nodataLay.setVisibility(View.GONE);
                    } else {
                        // An empty result detaches any earlier adapter and reveals the
                        // empty-state panel.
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
    public void onItemClick(int position, Object o) {
        // The cast relies on ReviewsAdapter reporting ReviewsBo items. Rows with no entity id get
        // a toast instead of a lookup.
        ReviewsBo reviewsBo = (ReviewsBo) o;
        if (reviewsBo.entityId != null) {
            if (Utils.checkNetworkConnection(this)) {
                // Opening the place is left wholly to getEntity, with this activity as context.
                ListingMethods.getEntity(this, reviewsBo.entityId);
            } else {
                Utils.showNoNetwork(this);
            }
        } else {
            Utils.showToast(this, "No data found.");
        }
    }
}
