/*
 * Shows a full-screen searchable list of the buildings stored for one city and hands the tapped
 * building to a listener before closing. onCreate builds the views, logs a screen view, and loads
 * the city's buildings from the local database through getBuildings. The inner adapter reads
 * mBuildings, which holds either the full list mOrgBuildings or a filtered list built when the
 * search text changes. The building passed in as mSelBuilding is only used to highlight its row.
 */
package com.et.hopzop_android.dialog;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.db.entity.CommBuildingEntity;
import com.et.hopzop_android.db.entity.CommCityEntity;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class SelBuildingDialog extends AppCompatDialog {

    EditText search_edit;
    RecyclerView countryList;
    View submit_btn;
    private Activity mContext;
    private MyItemOnClickListener listener;
    /**
     * Full list read from the database; filtering never replaces it, so an empty query can restore
     * it.
     */
    private ArrayList<CommBuildingEntity> mOrgBuildings;
    /**
     * List the adapter shows: the same object as mOrgBuildings until a non-empty query swaps in a
     * new filtered list. Null when the city has no stored entry.
     */
    private ArrayList<CommBuildingEntity> mBuildings;
    private BuildingAdapter adapter;
    /**
     * Building to highlight; may be null, in which case no row is highlighted.
     */
    private CommBuildingEntity mSelBuilding;
    private String mCity;
    private Tracker mTracker;

    public SelBuildingDialog(Activity mCon, String city, CommBuildingEntity mBuildng, MyItemOnClickListener listen) {
        super(mCon);
        mContext = mCon;
        listener = listen;
        mCity = city;
        mSelBuilding = mBuildng;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.dialog_countries);
            // Stretches the dialog window to the full screen width and height.
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            search_edit = findViewById(R.id.search_edit);
            countryList = findViewById(R.id.countryList);
            submit_btn = findViewById(R.id.submit_btn);

            HopzopApplication application = ((HopzopApplication)mContext.getApplication());
            mTracker = application.getDefaultTracker();
            // Analytics is optional: when the application returns no tracker, no screen view is
            // sent.
            if(mTracker != null) {
                mTracker.setScreenName(mContext.getString(R.string.ga_sel_building_screen));
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

            LinearLayoutManager lLayout = new LinearLayoutManager(mContext);
            lLayout.setOrientation(LinearLayoutManager.VERTICAL);
            countryList.setLayoutManager(lLayout);
            adapter = new BuildingAdapter();
            countryList.setAdapter(adapter);
            // Must follow setAdapter above, since getBuildings notifies the adapter once the data
            // is loaded.
            getBuildings();
            search_edit.setHint("Search Buildings");
            search_edit.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Every keystroke runs a fresh filter over the full list, so deleting
                    // characters widens the results again; typing a query and then erasing it ends
                    // in the empty-text branch, which restores mOrgBuildings.
                    adapter.getFilter().filter(s);
                }
            });

        }catch (Exception e){
            // Any failure while building the dialog is only printed, leaving the dialog with
            // whatever views were already set up.
            e.printStackTrace();
        }
    }


    /**
     * Looks up the city by name and takes its building list; a missing city leaves both lists
     * null, which getItemCount turns into an empty list.
     */
    void getBuildings(){
        try{
            CommCityEntity cityBean = AppDatabase.getInstance(mContext.getApplicationContext()).communityBuildingsDao().getBuildingNamesByCity(mCity);
            mOrgBuildings = cityBean == null? null : (ArrayList<CommBuildingEntity>) cityBean.getBuildings();
            mBuildings = mOrgBuildings;
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    class BuildingAdapter  extends RecyclerView.Adapter<BuildingAdapter.MyHolder> implements Filterable {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.country_row, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            // position indexes the current, possibly filtered, list, not mOrgBuildings.
            holder.cName.setText(mBuildings.get(position).buildingName);
            // Building ids are compared ignoring case; the else branch resets the background
            // because recycled rows keep the colour of their last use.
            if(mSelBuilding!= null && mSelBuilding.getBuildingId().equalsIgnoreCase(mBuildings.get(position).getBuildingId())){
                holder.rowLay.setBackgroundColor(ContextCompat.getColor(mContext, R.color.trans_colorAccent));
            }else{
                holder.rowLay.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            holder.rowLay.setOnClickListener(view -> {
                InputMethodManager inputManager = (InputMethodManager)mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                // Closes the soft keyboard opened for the search box before the dialog goes away.
                inputManager.hideSoftInputFromWindow(search_edit.getWindowToken(),0);
                if(listener != null){
                    // Reports the position within the filtered list as it was when this row was
                    // bound, together with the building itself.
                    listener.onItemClick(position, mBuildings.get(position));
                }
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return mBuildings != null? mBuildings.size() : 0;
        }

        private Filter mFilter;

        @Override
        public Filter getFilter() {
            if (mFilter == null) mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    ArrayList<CommBuildingEntity> result;
                    if (charString.isEmpty()) {
                        result = mOrgBuildings;
                    } else {
                        ArrayList<CommBuildingEntity> filteredList = new ArrayList<>();
                            for (CommBuildingEntity bean : mOrgBuildings) {
                            if(bean.buildingName!= null)
                                if (bean.buildingName.toLowerCase().contains(charString.toLowerCase()))
                                    filteredList.add(bean);
                        }

                        result = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    mBuildings = (ArrayList<CommBuildingEntity>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
            return mFilter;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            ImageView cFlagImage;
            TextView cName;
            View rowLay;
            public MyHolder(View itemView) {
                super(itemView);
                rowLay = itemView.findViewById(R.id.rowLay);
                cFlagImage = itemView.findViewById(R.id.imageView);
                cName = itemView.findViewById(R.id.countryNameTxt);
                // The shared row layout has an image slot that building rows do not use.
                cFlagImage.setVisibility(View.GONE);
            }
        }
    }
}
