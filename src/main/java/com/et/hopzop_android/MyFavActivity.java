/*
 * Lists favourites fetched through AccountMethods.getFavorites in a swipe-refresh RecyclerView,
 * and shows a no-favourites panel when the result is null or empty. onCreate installs the drawer
 * layout, binds views and loads once. Pull-to-refresh repeats the load through getFavs. Tapped
 * rows go to ListingMethods.getEntity by entity id. onResume sends a screen view whenever a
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
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MyFavActivity extends BaseActivity implements MyItemOnClickListener {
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
            // Must precede ButterKnife.bind, since binding looks up ids in the layout set here.
            new MenudrawerSupport().intializeMenudrawer(this,R.layout.activity_my_fav);
            ButterKnife.bind(this);
            setTitle("My Favourites");
            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();
            // Hidden until a fetch comes back with nothing to show.
            nodataLay.setVisibility(View.GONE);
            nodataTxt.setText(getText(R.string.no_fav_found));
            /*Recycler View  intialization*/
            myFavView.setLayoutManager(new LinearLayoutManager(this));
            myFavView.addItemDecoration(new SimpleDividerItemDecoration(this));
            /*Get the favorites*/
            getFavs();
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The refresh spinner is hidden immediately. getFavs disables the layout for
                    // the duration of the request instead.
                    mSwipeRefreshLayout.setRefreshing(false);
                    getFavs();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when onCreate failed before reaching the tracker lookup.
        if (mTracker != null) {
            mTracker.setScreenName(getString(R.string.fav_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void getFavs() {
        // Without a network, a notice is shown and the existing list is kept.
        if (Utils.checkNetworkConnection(this)) {
            // Blocks further pulls until the callback re-enables the layout, so requests never
            // overlap.
            mSwipeRefreshLayout.setEnabled(false);
            AccountMethods.getFavorites(this, e -> {
                // Both a null and an empty result show the empty-state panel and leave any earlier
                // adapter in place.
                if (e != null && e.size() > 0) {
                    // A new adapter per load, with 3 as its third argument, while
                    // MyCheckInsActivity uses 1.
                    myFavView.setAdapter(new ReviewsAdapter(MyFavActivity.this, e, 3, MyFavActivity.this));
                    nodataLay.setVisibility(View.GONE);
                } else {
                    myFavView.setAdapter(null);
                    nodataLay.setVisibility(View.VISIBLE);
                }
                mSwipeRefreshLayout.setEnabled(true);
            });
        } else {
            Utils.showNoNetwork(this);
        }
    }

    @Override
    public void onItemClick(int position, Object o) {
        // Assumes each row object is a ReviewsBo. A missing entity id yields a toast rather than a
        // request.
        ReviewsBo reviewsBo = (ReviewsBo) o;
        if (reviewsBo.entityId != null) {
            if (Utils.checkNetworkConnection(this)) {
                ListingMethods.getEntity(this, reviewsBo.entityId);
            } else {
                Utils.showNoNetwork(this);
            }
        } else {
            Utils.showToast(this, "No data found.");
        }
    }
}
