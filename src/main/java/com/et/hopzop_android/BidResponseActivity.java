/*
 * Shows the quotations received for one bid request and lets the user order them by rating or by
 * distance. onCreate reads the bid from the launching intent, fills its header views, requests the
 * responses over the network and starts location updates. The response and the first location fix
 * can arrive in either order. Both the response callback and location() lead into
 * calDistanceForAllObj, which only runs once both the list and a location exist. mBidResponse is
 * the one shared list: the spinner, the location callback and the response callback all sort it in
 * place and refresh the adapter.
 */
package com.et.hopzop_android;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.adapter.BidResponseAdapter;
import com.et.hopzop_android.bo.BidResponseBO;
import com.et.hopzop_android.bo.BiddingsBO;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.listeners.AsyncJSonArrayListerner;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.MyCurrentLocationUpdatesUtils;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

/**
 * Receives location fixes through location() and row taps through onItemClick.
 */
public class BidResponseActivity extends BaseActivityNoMenu
        implements MyCurrentLocationUpdatesUtils.MyLocationListener, MyItemOnClickListener {

    @BindView(R.id.nodataLay)
    View nodataLay;

    @BindView(R.id.nodataTxt)
    TextView nodataTxt;

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.productTxt)
    TextView productTxt;

    @BindView(R.id.productDetailsTxt)
    TextView productDetailsTxt;

    @BindView(R.id.bidRequestdateTxt)
    TextView bidRequestdateTxt;

    @BindView(R.id.cityTxt)
    TextView cityTxt;

    @BindView(R.id.addrTxt)
    TextView addrTxt;

    @BindView(R.id.filterSpinner)
    Spinner filterSpinner;

    @BindView(R.id.recyclerView)
    RecyclerView bidRespView;

    /**
     * Most recent location fix, null until location() is first called; distances stay uncomputed
     * while it is null.
     */
    Location curLoction;

    private BidResponseAdapter adapter;
    private Tracker mTracker;

    private MyCurrentLocationUpdatesUtils locationUtils;
    private String[] filterItems;

    private BiddingsBO mBiddingBo;
    /**
     * Parsed quotations, null until the server response arrives; every sort reorders this list in
     * place.
     */
    private ArrayList<BidResponseBO> mBidResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and swallowed, so the steps after the failing one
        // are not run.
        try {
            new MenudrawerSupport().intializeAppBar(this, R.layout.activity_bidresponse);
            ButterKnife.bind(this);

            // Bid passed in by the launching screen under the key BID; it supplies the header text
            // and the bidRequestId used for the request.
            mBiddingBo = getIntent().getParcelableExtra("BID");

            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();

            BidResponseActivity.this.setTitle("Bid quotations");
            assignBiddingData();
            nodataLay.setVisibility(View.GONE);
            nodataTxt.setText(getText(R.string.no_bidresponses_found));

            bidRespView.setLayoutManager(new LinearLayoutManager(this));
            bidRespView.addItemDecoration(new SimpleDividerItemDecoration(this));

            // Loaded before the spinner listener is set and before the request, so both the
            // listener and sortBidResponses can match positions to labels.
            filterItems = getResources().getStringArray(R.array.bid_filter_array);

            filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A selection made before the data arrives is not lost, because
                    // sortBidResponses reads the spinner's current position once the list is
                    // parsed.
                    if (mBidResponse != null) {
                        // Any entry whose lowercased label contains rating picks the rating order;
                        // every other entry picks distance order.
                        if (filterItems[position].toLowerCase().contains("rating")) {
                            Collections.sort(mBidResponse, new RatingComparator());
                        } else {
                            Collections.sort(mBidResponse, new DistanceComparator());
                        }
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Issued before location updates start; whichever of the two finishes second triggers
            // the distance calculation.
            getBidResponses();

            locationUtils = new MyCurrentLocationUpdatesUtils(this, this);
            // Permission and settings prompts started here report back through
            // onRequestPermissionsResult and onActivityResult.
            locationUtils.checkMapsPermissionenabled();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Comparator for ascending order of distance
    class DistanceComparator implements Comparator<BidResponseBO> {

        @Override
        public int compare(BidResponseBO o1, BidResponseBO o2) {
            // Nearest first: distances 2.0 and 5.0 compare as -1, so the 2.0 response is listed
            // before the 5.0 one.
            return Double.compare(o1.distance_double, o2.distance_double);
        }
    }

    // Comparator for descending order of rating
    class RatingComparator implements Comparator<BidResponseBO> {

        @Override
        public int compare(BidResponseBO o1, BidResponseBO o2) {
            // Operands are swapped to sort highest first: for ratings 4.5 and 3.0 this returns
            // Double.compare(3.0, 4.5) = -1, so 4.5 comes first.
            return Double.compare(o2.bid_E_Rating, o1.bid_E_Rating);
        }
    }


    /**
     * Recomputes each response's distance from the current fix, then re-sorts by the spinner's
     * choice because distance order may change; does nothing until both the fix and the list
     * exist.
     */
    private void calDistanceForAllObj() {
        if (curLoction != null && mBidResponse != null) {
            for (BidResponseBO bdObj : mBidResponse) {
                bdObj.calDistance(curLoction.getLatitude(), curLoction.getLongitude());
            }
            sortBidResponses();
            // The adapter is still null when this runs from the response callback, which creates
            // it right afterwards.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the spinner's current choice; with nothing selected getSelectedItemPosition returns
     * -1, and the bounds check then falls through to distance order.
     */
    private void sortBidResponses() {
        if (mBidResponse == null || filterItems == null)
            return;
        int position = filterSpinner.getSelectedItemPosition();
        if (position >= 0 && position < filterItems.length
                && filterItems[position].toLowerCase().contains("rating")) {
            Collections.sort(mBidResponse, new RatingComparator());
        } else {
            Collections.sort(mBidResponse, new DistanceComparator());
        }
    }

    /**
     * Opens the tapped response's entity through ListingMethods.getEntity when a network
     * connection exists, otherwise shows the no-network notice; null values are ignored.
     */
    @Override
    public void onItemClick(int pos, Object value) {
        if (value != null) {
            BidResponseBO bidRespObj = (BidResponseBO) value;

            if (Utils.checkNetworkConnection(BidResponseActivity.this)) {
                ListingMethods.getEntity(BidResponseActivity.this, bidRespObj.entityId);
            } else {
                Utils.showNoNetwork(BidResponseActivity.this);
            }
        }
    }

    /**
     * Fills the header from the bid when one was passed; the image view is hidden in every case.
     */
    private void assignBiddingData() {
        if (mBiddingBo != null) {
            productTxt.setText(mBiddingBo.productCategory + " :: " + mBiddingBo.product);
            productDetailsTxt.setText(mBiddingBo.productDetails1.trim());
            cityTxt.setText(mBiddingBo.city);
            bidRequestdateTxt.setText(mBiddingBo.bidRequestDate);
        }
        imageView.setVisibility(View.GONE);
    }

    /**
     * Reports a screen view to the analytics tracker on every resume, including returns from other
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mTracker != null) {
            mTracker.setScreenName(getString(R.string.bidresponse_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Without a network connection no request is made, and both the list and the empty-state
     * layout stay hidden.
     */
    private void getBidResponses() {
        if (Utils.checkNetworkConnection(this)) {
            ListingMethods.GetBidResponse(this, mBiddingBo.bidRequestId, new AsyncJSonArrayListerner() {
                @Override
                public void onResult(JSONArray jsonArray) {
                    // A null array leaves the screen unchanged; an empty one shows the empty-state
                    // layout.
                    if (jsonArray != null) {
                        Gson gson = new Gson();
                        final Type type = new TypeToken<List<BidResponseBO>>() {
                        }.getType();
                        mBidResponse = gson.fromJson(String.valueOf(jsonArray), type);
                        if (mBidResponse != null && mBidResponse.size() > 0) {
                            nodataLay.setVisibility(View.GONE);
                            // calDistanceForAllObj only sorts when a fix already exists, so
                            // sortBidResponses is called again to order the list by the spinner's
                            // choice in either case.
                            calDistanceForAllObj();
                            sortBidResponses();
                            adapter = new BidResponseAdapter(BidResponseActivity.this, mBidResponse, BidResponseActivity.this);
                            bidRespView.setAdapter(adapter);
                        } else {
                            nodataLay.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 99 is forwarded to locationUtils; other codes are handled by the
        // superclass alone.
        switch (requestCode) {
            case 99: {
                if (locationUtils != null)
                    locationUtils.requestedPermissionsResultReceived(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9 is forwarded to locationUtils.
        switch (requestCode) {
            case 9: {
                if (locationUtils != null)
                    locationUtils.acvityResultsRecevied(requestCode, resultCode, data);
                break;
            }
        }
    }

    /**
     * Stores the fix and refreshes distances; if the responses have not arrived yet this does
     * nothing, and the response callback computes them later.
     */
    @Override
    public void location(Location location) {
        this.curLoction = location;
        calDistanceForAllObj();
    }
}
