/*
 * Full-screen dialog that lists cities from the local database and returns the user's choice
 * through MyItemOnClickListener. The first constructor loads the cities of one state and closes on
 * the first tap, passing the tapped position and its CityEntity. The second loads the cities of
 * several states and lets the user toggle cities in and out of a list; pressing submit returns
 * that list with position -1. loadCities fills mOrgCities, and the search box's filter swaps
 * mCities between that full list and filtered copies, which the adapter reads.
 */
package com.et.hopzop_android.liteentity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.liteentity.db.LiteEntityDatabase;
import com.et.hopzop_android.liteentity.db.entity.CityEntity;
import com.et.hopzop_android.liteentity.db.entity.StateEntity;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class SelCityDialog extends AppCompatDialog {
    /**
     * Kept as an Activity rather than a plain Context because onCreate needs getApplication to
     * reach the analytics tracker.
     */
    private Activity mContext;
    @BindView(R.id.countryList)
    RecyclerView countryList;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.submit_btn)
    View submit_btn;

    private MyItemOnClickListener listener;
    /**
     * With the second constructor this is the very list the caller passed, not a copy, so each
     * toggle changes the caller's list at once. The single-state constructor leaves it null; every
     * use is therefore behind an isMultiple or null check.
     */
    private ArrayList<CityEntity> mSelCitys;
    private ArrayList<StateEntity> mSelStates;
    private boolean isMultiple = false;
    private Tracker mTracker;
    private int mStateId;

    private MyCountriesAdapter adapter;
    /**
     * mCities is what the adapter shows, and mOrgCities is the unfiltered source. They are the
     * same object after loadCities and after an empty search.
     */
    private ArrayList<CityEntity> mCities;
    private ArrayList<CityEntity> mOrgCities;


    /**
     * Single-select mode: cities are loaded for state_id alone, and the submit button stays
     * hidden.
     */
    public SelCityDialog(Activity mContext, int state_id, MyItemOnClickListener listener) {
        super(mContext);
        this.mContext = mContext;
        this.listener = listener;

        this.mStateId = state_id;
        isMultiple = false;
        mSelStates = null;
    }

    /**
     * isMultiple picks the select mode, and the cities come from every state in mSelStates.
     * mSelCitys seeds the highlighted rows, and a null value becomes a fresh empty list.
     */
    public SelCityDialog(Activity mContext, ArrayList<CityEntity> mSelCitys, ArrayList<StateEntity> mSelStates, boolean isMultiple, MyItemOnClickListener listener) {
        super(mContext);
        this.mContext = mContext;
        this.listener = listener;

        this.mSelStates = mSelStates;
        this.isMultiple = isMultiple;
        this.mSelCitys = mSelCitys;
        if (this.mSelCitys == null) {
            this.mSelCitys = new ArrayList<CityEntity>();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.dialog_countries);
            // Stretches the dialog window to fill the screen.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Binding must follow setContentView, since it looks up countryList, search_edit and
            // submit_btn in the inflated layout.
            ButterKnife.bind(this);


            // Obtain the shared Tracker instance.
            HopzopApplication application = (HopzopApplication) mContext.getApplication();
            mTracker = application.getDefaultTracker();
            // Screen-view tracking is skipped when the application has no tracker.
            if (mTracker != null) {
                mTracker.setScreenName("Select City Screen");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            countryList.setLayoutManager(mLayoutManager);
            countryList.addItemDecoration(new SimpleDividerItemDecoration(mContext));
            adapter = new MyCountriesAdapter();
            countryList.setAdapter(adapter);
            // Runs after setAdapter because loadCities ends by calling
            // adapter.notifyDataSetChanged().
            loadCities();

            search_edit.setHint("Search City");

            search_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Each keystroke filters against the full mOrgCities list, so deleting
                    // characters widens the results again.
                    adapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            if (isMultiple) {
                submit_btn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadCities() {
        try {
            // With several states, each state's cities are appended in turn into a reused
            // mOrgCities. The list is cleared first, so calling this again does not duplicate
            // them.
            if (mSelStates != null) {

                if (mOrgCities == null) {
                    mOrgCities = new ArrayList<>();
                } else {
                    mOrgCities.clear();
                }
                for (StateEntity entity : mSelStates) {
                    mOrgCities.addAll(LiteEntityDatabase.getInstance(mContext).cityDao().loadAllCitiesbyState(entity.sId));
                }
            } else mOrgCities = (ArrayList<CityEntity>) LiteEntityDatabase.getInstance(mContext).cityDao().loadAllCitiesbyState(mStateId);
            // Aliases the full list, so an empty search shows every city.
            mCities = mOrgCities;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyCountriesAdapter extends RecyclerView.Adapter<MyCountriesAdapter.MyHolder> implements Filterable {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_row, parent, false);
            return new MyHolder(mView);
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            holder.cName.setText(mCities.get(position).cName);
            // Only multiple mode paints backgrounds. Cities found in mSelCitys through contains,
            // which uses CityEntity.equals, get rippleColor and the rest get white, which also
            // resets recycled rows.
            if (isMultiple) {
                if (mSelCitys.contains(mCities.get(position))) {
                    holder.rowLay.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rippleColor));
                } else {
                    holder.rowLay.setBackgroundColor(Color.WHITE);
                }
            }
            holder.rowLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hide the soft keyboard
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard opened by the search field before acting on the tap.
                    imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);

                    // Multiple mode toggles membership and redraws every row to update the
                    // highlights. Single mode reports the position within the current, possibly
                    // filtered, mCities and then closes. For example, with a search typed, the
                    // first match reports position 0 even if it sits further down the full list.
                    if (isMultiple) {
                        if (mSelCitys.contains(mCities.get(position))) {
                            mSelCitys.remove(mCities.get(position));
                        } else {
                            mSelCitys.add(mCities.get(position));
                        }
                        notifyDataSetChanged();
                    } else {
                        if (listener != null) {
                            listener.onItemClick(position, mCities.get(position));
                        }
                        dismiss();
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // Returns zero until loadCities succeeds, since mCities stays null until then.
            return mCities != null ? mCities.size() : 0;
        }

        private Filter mFilter;

        @Override
        public Filter getFilter() {
            if (mFilter != null) {
                return mFilter;
            }
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    ArrayList<CityEntity> result;
                    if (charString.isEmpty()) {
                        result = mOrgCities;
                    } else {
                        // Matches go into a new list, so mOrgCities is never narrowed and every
                        // search starts from all cities.
                        ArrayList<CityEntity> filteredList = new ArrayList<>();
                        for (CityEntity _searchItem : mOrgCities) {
                            // Case-insensitive partial match on the city name
                            if (_searchItem.cName.toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(_searchItem);
                            }
                        }

                        result = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Applies the result on the UI thread and redraws the whole list.
                    mCities = (ArrayList<CityEntity>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
            return mFilter;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.countryNameTxt)
            TextView cName;
            @BindView(R.id.imageView)
            ImageView cFlagImage;
            @BindView(R.id.rowLay)
            View rowLay;

            public MyHolder(View row) {
                super(row);
                ButterKnife.bind(this, row);
                // Rows here are cities, so the flag image in the shared country row layout is
                // always hidden.
                cFlagImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reached only through the submit button, which onCreate shows in multiple mode. It passes -1
     * as the position because the result is the whole selection list rather than one row. A null
     * or empty selection keeps the dialog open and shows a toast instead.
     */
    @OnClick(R.id.submit_btn)
    void onDOne() {
        if (mSelCitys != null && mSelCitys.size() > 0) {
            if (listener != null) {
                listener.onItemClick(-1, mSelCitys);
            }
            dismiss();
        } else {
            Utils.showToast(mContext, "Please Select the City");

        }
    }


}
