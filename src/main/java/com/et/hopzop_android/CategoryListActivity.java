/*
 * Lists categories with a live text filter and a location field, then either hands the chosen
 * category back to a caller or starts a search. Location text and coordinates come from the
 * launching intent or from LaunchSrchLocDialogActivity, which is opened for a result with code 11.
 * A search runs only once both a category and non-zero coordinates are known, whichever of the two
 * is supplied last.
 */
package com.et.hopzop_android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.et.hopzop_android.adapter.CategoryAdapter;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class CategoryListActivity extends BaseActivity implements MyItemOnClickListener {

    private final int REQ_CODE_SEARCH_LOC = 11;
    @BindView(R.id.catListView)
    RecyclerView categoryView;

    @BindView(R.id.category_srch)
    EditText catSearchEdit;

    private CategoryAdapter adapter;

    private Tracker mTracker;

    @BindView(R.id.search_edit)
    TextView searchView;

    /**
     * A value of 0.0 in either coordinate is treated as no location chosen.
     */
    private double selLat = 0.0, selLang = 0.0;
    /**
     * Null until a category row is tapped.
     */
    private String selCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            new MenudrawerSupport().intializeMenudrawer(CategoryListActivity.this, R.layout.activity_category_list);

            ButterKnife.bind(this);
            CategoryListActivity.this.setTitle("Categories List");
            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();

            if (getIntent() != null) {
                // Missing extras yield null text and 0.0 coordinates.
                searchView.setText(getIntent().getStringExtra("KEY"));
                selLat = getIntent().getDoubleExtra("LAT", 0.0);
                selLang = getIntent().getDoubleExtra("LANG", 0.0);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(CategoryListActivity.this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            categoryView.setLayoutManager(layoutManager);
            categoryView.addItemDecoration(new SimpleDividerItemDecoration(CategoryListActivity.this));

            // specify an adapter
            adapter = new CategoryAdapter(CategoryListActivity.this, 1, selCategory, this);
            // The adapter above was created with selCategory still null, since only onItemClick
            // sets it.
            categoryView.setAdapter(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTracker != null) {
            mTracker.setScreenName(getString(R.string.cat_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Each text change re-filters the list by the current search text.
     */
    @OnTextChanged(R.id.category_srch)
    void onCategorySearchTextChange() {
        if (adapter != null)
            adapter.getFilter().filter(catSearchEdit.getText());
    }

    /**
     * Opens the location picker seeded with the current location text; its answer arrives in
     * onActivityResult.
     */
    @OnClick(R.id.search_edit)
    public void launchSearchLocationScreen() {
        startActivityForResult(new Intent(this, LaunchSrchLocDialogActivity.class)
                .putExtra("KEY", searchView.getText().toString().trim()), REQ_CODE_SEARCH_LOC);
    }

    @Override
    protected void onActivityResult(int mRequestCode, int mResultCode, Intent data) {
        super.onActivityResult(mRequestCode, mResultCode, data);

        // Ignores other request codes, cancellation and empty results.
        if (mRequestCode == REQ_CODE_SEARCH_LOC && mResultCode == this.RESULT_OK && data != null) {
            searchView.setText(data.getStringExtra("KEY"));
            selLat = data.getDoubleExtra("LAT", 0.0);
            selLang = data.getDoubleExtra("LANG", 0.0);

            // New coordinates trigger a search only if a category was already tapped; otherwise
            // the user is prompted to pick one.
            if (selCategory != null && selCategory.length() > 0) {
                callSearch();
            } else {
                Utils.showToast(this, "Select the category to search.");
            }
        }
    }

    /**
     * The tapped row's value is taken as the category name.
     */
    @Override
    public void onItemClick(int pos, Object value) {
        if (value == null)
            return;

        selCategory = (String) value;
        // getCallingActivity is non-null only when this screen was started for a result. In that
        // case the category is returned to the caller under CATEGORY on this screen's own intent,
        // and the screen closes.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, getIntent().putExtra("CATEGORY", selCategory));
            finish();
        } else {
            // Otherwise the search starts right away only if both coordinates are non-zero; for
            // example, a launch without LAT and LANG records the category and waits for a
            // location.
            if (selLat != 0.0 && selLang != 0.0) {
                callSearch();
            }
        }
    }

    /**
     * Passes the trimmed location text and both coordinates under KEY, LAT and LANG.
     */
    void callSearch() {
        startActivity(new Intent(CategoryListActivity.this, SearchResultActivity.class)
                .putExtra("KEY", searchView.getText().toString().trim())
                .putExtra("LAT", selLat).putExtra("LANG", selLang));
    }
}
