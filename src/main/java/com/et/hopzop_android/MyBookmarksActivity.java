/*
 * The user's bookmarked businesses (AccountMethods.getBookMarks), in the same swipe-refresh list
 * as MyFavActivity; a tapped row opens the business through ListingMethods.getEntity.
 */
package com.et.hopzop_android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.et.hopzop_android.adapter.ReviewsAdapter;
import com.et.hopzop_android.bo.ReviewsBo;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;

/**
 * Reuses MyFavActivity's layout, which is why the field names speak of favourites.
 */
public class MyBookmarksActivity extends BaseActivity implements MyItemOnClickListener {
    RecyclerView myFavView;
    TextView nodataTxt;
    View nodataLay;
    SwipeRefreshLayout mSwipeRefreshLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            new MenudrawerSupport().intializeMenudrawer(this, R.layout.activity_my_fav);
            ButterKnife.bind(this);
            setTitle("My Bookmarks");
            // The no-data message stays hidden until a reply shows the list is empty.
            nodataLay.setVisibility(View.GONE);
            nodataTxt.setText(getText(R.string.no_bookmarks_found));
            myFavView.setLayoutManager(new LinearLayoutManager(this));
            myFavView.addItemDecoration(new SimpleDividerItemDecoration(this));
            getBookmarks();
            // The refresh spinner stops at once; getBookmarks disables the layout while the
            // request runs.
            mSwipeRefreshLayout.setOnRefreshListener(() -> {
                mSwipeRefreshLayout.setRefreshing(false);
                getBookmarks();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBookmarks() {
        // Without a network nothing is requested, and the earlier list stays as it was.
        if (Utils.checkNetworkConnection(this)) {
            // Disabling the swipe stops a second pull from starting another request before this
            // one answers.
            mSwipeRefreshLayout.setEnabled(false);
            AccountMethods.getBookMarks(this, e -> {
                // A null or empty reply clears the list and shows the no-bookmarks message.
                if (e != null && e.size() > 0) {
                    // Adapter mode 3 is the bookmark row layout of ReviewsAdapter.
                    myFavView.setAdapter(new ReviewsAdapter(MyBookmarksActivity.this, e, 3, MyBookmarksActivity.this));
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
        ReviewsBo reviewsBo = (ReviewsBo) o;
        // Rows without an entityId cannot be opened and show "No data found." instead.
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
