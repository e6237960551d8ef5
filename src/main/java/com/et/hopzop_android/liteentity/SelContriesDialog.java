/*
 * Shows a full-screen, searchable list of countries loaded from the local database and reports the
 * tapped country to a listener before closing. onCreate builds the list and adapter, then fills
 * mOrgCountries and mCountries through getCountrisJson. Each keystroke in the search field runs
 * the adapter's Filter, which matches against mOrgCountries and swaps the matches into mCountries.
 * The adapter always renders mCountries, so the index given to the listener is a position in the
 * currently filtered list, not in the full one.
 */
package com.et.hopzop_android.liteentity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.liteentity.db.LiteEntityDatabase;
import com.et.hopzop_android.liteentity.db.entity.CountryEntity;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class SelContriesDialog extends AppCompatDialog {

    @BindView(R.id.countryList)
    RecyclerView countryList;
    @BindView(R.id.search_edit)
    EditText search_edit;
    private Activity mContext;
    private MyCountriesAdapter adapter;
    private MyItemOnClickListener listener;
    /**
     * mOrgCountries keeps the full loaded list, and mCountries is what the adapter shows: either
     * that same list or a filtered copy. Both stay null until loading succeeds.
     */
    private ArrayList<CountryEntity> mCountries, mOrgCountries;
    private Tracker mTracker;

    public SelContriesDialog(Activity context, MyItemOnClickListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.dialog_countries);
            // Makes the dialog window fill the screen in both directions.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Must follow setContentView, since the bindings are looked up in the window's view
            // tree.
            ButterKnife.bind(this);

            HopzopApplication application = (HopzopApplication) mContext.getApplication();
            mTracker = application.getDefaultTracker();
            // The tracker may be null, in which case analytics are skipped without affecting the
            // dialog.
            if (mTracker != null) {
                mTracker.setScreenName("Select Country Screen");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            countryList.setLayoutManager(layoutManager);
            countryList.addItemDecoration(new SimpleDividerItemDecoration(mContext));
            // The adapter is attached before getCountrisJson runs, because that method calls
            // notifyDataSetChanged on it.
            adapter = new MyCountriesAdapter();
            countryList.setAdapter(adapter);

            getCountrisJson();

            search_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filtering runs on the Filter's worker thread and the result arrives in
                    // publishResults on the main thread, so typing does not wait for the scan.
                    adapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
            // Any failure during setup is only printed; the dialog stays open with whatever was
            // set up before the exception.
            e.printStackTrace();
        }
    }

    void getCountrisJson() {
        try {

            // Both fields start as the same list object, so an empty query later shows exactly
            // this list. If the load or cast throws, both stay null and the list shows no rows.
            mCountries = mOrgCountries = (ArrayList<CountryEntity>) LiteEntityDatabase.getInstance(mContext).countryDao().loadAllCountries();
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class MyCountriesAdapter extends RecyclerView.Adapter<MyCountriesAdapter.MyHolder> implements Filterable {
        @Override
        public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.country_row, viewGroup, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            // The label is the name plus the phone code when one exists. For example, name "Kenya"
            // and code "+254" give "Kenya - +254"; a null code leaves just the name.
            holder.cName.setText(mCountries.get(position).cName + (mCountries.get(position).cPhCode != null ? " - " + mCountries.get(position).cPhCode : ""));
            // The country code is lowercased before it is turned into a flag drawable id.
            holder.cFlagImage.setImageResource(MyImageUtils.getDrawableFromString(getContext(), mCountries.get(position).cCode.toLowerCase()));
            holder.rowLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    InputMethodManager inputManager = (InputMethodManager)
                            mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard opened by the search field before the dialog goes away.
                    inputManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);

                    if (listener != null) {
                        // position is captured at bind time and indexes mCountries, so with a
                        // filter active it differs from the country's place in the full list.
                        listener.onItemClick(position, mCountries.get(position));
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero rows until the countries have been loaded.
            return mCountries != null ? mCountries.size() : 0;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.countryNameTxt)
            TextView cName;
            @BindView(R.id.imageView)
            ImageView cFlagImage;
            @BindView(R.id.rowLay)
            View rowLay;

            public MyHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        private Filter mFilter;

        @Override
        public Filter getFilter() {
            // One Filter is made on first use and reused for every later query.
            if (mFilter == null) mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String searchStr = charSequence.toString();
                    ArrayList<CountryEntity> srcItems;

                    // An empty query restores the full list itself rather than a copy.
                    if (searchStr.isEmpty()) {
                        srcItems = mOrgCountries;
                    } else {
                        ArrayList<CountryEntity> filteredList = new ArrayList<>();
                        for (CountryEntity row : mOrgCountries) {
                            // Case-insensitive substring match on the name only. For example,
                            // "ind" matches "India" and "Indonesia"; phone codes are not searched.
                            if (row.cName.toLowerCase().contains(searchStr.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        srcItems = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = srcItems;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Replaces the shown list with the matches and redraws every row.
                    mCountries = (ArrayList<CountryEntity>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
            return mFilter;
        }
    }
}
