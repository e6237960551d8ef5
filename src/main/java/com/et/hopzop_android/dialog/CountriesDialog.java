/*
 * Shows a full-screen, searchable list of countries read from a JSON asset and hands the tapped
 * country to a caller-supplied listener before closing. onCreate binds views, installs the
 * adapter, and parses the asset on a background task when no list is loaded yet. The adapter
 * displays mCountries, while mOrgCountries keeps the full list that each search filters from.
 * Typing in the search box runs the adapter's filter, whose result replaces mCountries and
 * refreshes the list. A screen view is also sent to analytics when the application provides a
 * tracker.
 */
package com.et.hopzop_android.dialog;

import android.app.Activity;
import android.os.AsyncTask;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.Country_bo;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CountriesDialog extends AppCompatDialog {

    private MyCountriesAdapter adapter;
    @BindView(R.id.countryList)
    RecyclerView countryList;
    @BindView(R.id.search_edit)
    EditText search_edit;
    /**
     * mOrgCountries holds every parsed country and is the filter's source; mCountries is what the
     * adapter shows, either that same list or a filtered copy.
     */
    private ArrayList<Country_bo> mCountries, mOrgCountries;
    private Tracker mTracker;  // Google Analytics.
    private MyItemOnClickListener listener;
    private Activity mContext;

    public CountriesDialog(Activity mContext, MyItemOnClickListener listener) {
        super(mContext);
        this.mContext = mContext;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.dialog_countries);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Binding must follow setContentView, since views are looked up in the window content.
            ButterKnife.bind(this);

            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            countryList.setLayoutManager(manager);
            countryList.addItemDecoration(new SimpleDividerItemDecoration(mContext));
            adapter = new MyCountriesAdapter();
            countryList.setAdapter(adapter);
            // The asset is parsed only while mOrgCountries is unset; otherwise the already parsed
            // list is shown again.
            if (mOrgCountries == null) {
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // Parsing runs off the main thread; the adapter is notified in
                        // onPostExecute, which runs on the main thread, and getItemCount reports 0
                        // until mCountries is assigned.
                        getCountrisJson();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        adapter.notifyDataSetChanged();
                    }
                }.execute();
            } else {
                mCountries = mOrgCountries;
                adapter.notifyDataSetChanged();
            }

            search_edit.addTextChangedListener(new TextWatcher() {
                @Override

                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Every text change filters from the full list again, so deleting characters
                    // widens the results.
                    adapter.getFilter().filter(charSequence);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            // Obtain the shared Tracker instance.
            HopzopApplication application = (HopzopApplication) mContext.getApplication();
            mTracker = application.getDefaultTracker();
            // The tracker may be null, in which case no screen view is sent.
            if (mTracker != null) {
                mTracker.setScreenName(mContext.getString(R.string.country_screen));
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the asset line by line into one string, dropping line breaks, then parses it with Gson
     * as a list of Country_bo. Both list fields end up referring to the same parsed list; on any
     * read or parse error the exception is printed and the fields stay unchanged.
     */
    void getCountrisJson() {
        try {
            StringBuilder sb = new StringBuilder();
            try (InputStream is = mContext.getAssets().open("counttries_json_new.txt");
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<Country_bo>>() {
            }.getType();
            ArrayList<Country_bo> countries = gson.fromJson(sb.toString(), type);
            mOrgCountries = countries;
            mCountries = mOrgCountries;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class MyCountriesAdapter extends RecyclerView.Adapter<MyCountriesAdapter.MyHolder> implements Filterable {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.country_row, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(MyHolder myHolder, int i) {
            // Row text is the name, followed by " - " and the first phone code when the code array
            // is non-empty; for example a name with codes {"44"} shows as "Name - 44", while an
            // empty array shows the name alone.
            myHolder.cName.setText(mCountries.get(i).cName + (mCountries.get(i).cPhCode.length > 0 ? " - " + mCountries.get(i).cPhCode[0] : ""));
            // The flag drawable is resolved through MyImageUtils from the lower-cased country
            // code.
            myHolder.cFlagImage.setImageResource(MyImageUtils.getDrawableFromString(getContext(), mCountries.get(i).cCode.toLowerCase()));

            myHolder.rowLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the keyboard opened by the search box, reports the choice, then closes
                    // the dialog. The listener receives the position within the currently shown,
                    // possibly filtered, list, not within the full list.
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);

                    if (listener != null)
                        listener.onItemClick(i, mCountries.get(i));
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports 0 rows while no list has been loaded.
            return mCountries != null ? mCountries.size() : 0;
        }

        private Filter mFilter;

        @Override
        public Filter getFilter() {
            // The filter is created on first use and reused for every later search.
            if (mFilter == null) mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Matching is a case-insensitive substring test on the name only; phone codes
                    // and country codes are not searched. For example "an" matches any name
                    // containing "an" or "AN". An empty query returns the full list itself rather
                    // than a copy.
                    String searchString = charSequence.toString();
                    ArrayList<Country_bo> result;

                    if (searchString.isEmpty()) {
                        result = mOrgCountries;
                    } else {
                        ArrayList<Country_bo> filteredList = new ArrayList<>();
                        for (Country_bo row : mOrgCountries) {

                            // name match condition
                            if (row.cName.toLowerCase().contains(searchString.toLowerCase())) {
                                filteredList.add(row);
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
                    // publishResults runs on the main thread, so swapping the shown list and
                    // notifying here keeps adapter updates on the UI thread.
                    mCountries = (ArrayList<Country_bo>) filterResults.values;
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

            /**
             * Fields are filled from the row view through the generated MyHolder binding.
             */
            public MyHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
