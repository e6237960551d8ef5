/*
 * Shows a full-screen, searchable list of the states of one country, loaded from the local
 * database, in either single or multiple choice mode. In single mode a tap reports that state to
 * the listener and closes the dialog. In multiple mode a tap toggles the state in mSelStates and
 * redraws the rows to show the highlight. The submit button, made visible only in this mode, then
 * reports the whole selection. Searching matches against mOrgStates through the adapter's Filter
 * and swaps the result into mStates, which is what the rows display.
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
import android.view.WindowManager;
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
import com.et.hopzop_android.liteentity.db.entity.StateEntity;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class SelStateDialog extends AppCompatDialog {

    @BindView(R.id.countryList)
    RecyclerView countryList;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.submit_btn)
    View submit_btn;
    private Activity mContext;
    private MyCountriesAdapter adapter;
    private MyItemOnClickListener listener;
    /**
     * mOrgStates keeps every state of the country, and mStates holds what is shown: that same list
     * or a filtered copy.
     */
    private ArrayList<StateEntity> mStates, mOrgStates;
    private boolean isMultiple = false;
    private Tracker mTracker;
    private int mCountryId;
    /**
     * The current selection in multiple mode; it stays null when the single-choice constructor is
     * used.
     */
    private ArrayList<StateEntity> mSelStates;


    public SelStateDialog(Activity context, int countryId, MyItemOnClickListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        this.mCountryId = countryId;
        this.isMultiple = false;

    }

    /**
     * The list passed in is kept, not copied, so toggling rows changes the caller's list directly;
     * null is replaced with an empty list.
     */
    public SelStateDialog(Activity context, int countryId, ArrayList<StateEntity> selStates, boolean isMultiple, MyItemOnClickListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        this.mCountryId = countryId;
        this.isMultiple = isMultiple;
        this.mSelStates = selStates;
        if (selStates == null) {
            mSelStates = new ArrayList<>();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Reuses the country dialog layout; only the hint and, in multiple mode, the submit
            // button are adjusted below.
            setContentView(R.layout.dialog_countries);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            ButterKnife.bind(this);
            HopzopApplication application = (HopzopApplication) mContext.getApplication();
            mTracker = application.getDefaultTracker();
            if (mTracker != null) {
                mTracker.setScreenName("Select State");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            countryList.setLayoutManager(layoutManager);
            countryList.addItemDecoration(new SimpleDividerItemDecoration(mContext));

            adapter = new MyCountriesAdapter();
            countryList.setAdapter(adapter);

            // Runs after the adapter is attached because getStates notifies it.
            getStates();

            search_edit.setHint("Search State");
            search_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    adapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            // The submit button is only made visible here; in single mode it keeps whatever
            // visibility the layout gives it.
            if (isMultiple) {
                submit_btn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getStates() {
        try {

            // Loads only the states of mCountryId. Both fields share the result, and a failure
            // leaves them null so no rows appear.
            mStates = mOrgStates = (ArrayList<StateEntity>) LiteEntityDatabase.getInstance(mContext).stateDao().loadStatesByCountryId(mCountryId);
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
            holder.cName.setText(mStates.get(position).sName);

            if (isMultiple) {

                // Both branches set a colour because holders are recycled; otherwise a row
                // scrolled into view would keep a highlight from another state. Matching uses
                // contains, so it follows StateEntity's equals.
                if (mSelStates.contains(mStates.get(position))) {
                    holder.rowLay.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rippleColor));
                } else {
                    holder.rowLay.setBackgroundColor(Color.WHITE);
                }
            }



            holder.rowLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager inputManager = (InputMethodManager)
                            mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
                    // In multiple mode a tap toggles membership and keeps the dialog open. For
                    // example, tapping a selected state removes it, and its row turns white again.
                    if (isMultiple) {
                        if (mSelStates.contains(mStates.get(position))) {
                            mSelStates.remove(mStates.get(position));
                        } else
                            mSelStates.add(mStates.get(position));
                        // Redraws all rows so the changed row's background matches the new
                        // selection.
                        notifyDataSetChanged();
                    } else {
                        if (listener != null) {
                            // position indexes mStates, so it is a position in the filtered list
                            // when a search is active.
                            listener.onItemClick(position, mStates.get(position));
                        }
                        dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mStates != null ? mStates.size() : 0;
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
                // States have no flag, so the image view in the shared row layout is hidden for
                // every holder.
                cFlagImage.setVisibility(View.GONE);
            }
        }

        private Filter mFilter;

        @Override
        public Filter getFilter() {
            if (mFilter == null) mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String searchStr = charSequence.toString();
                    ArrayList<StateEntity> srcItems;

                    // An empty query brings back the full list object itself.
                    if (searchStr.isEmpty()) {
                        srcItems = mOrgStates;
                    } else {
                        ArrayList<StateEntity> filteredList = new ArrayList<>();
                        for (StateEntity row : mOrgStates) {
                            // Case-insensitive substring match on the state name. For example,
                            // "new" keeps "New York" and "New Jersey".
                            if (row.sName.toLowerCase().contains(searchStr.toLowerCase())) {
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
                    // The shown list becomes the matches. mSelStates is untouched, so selections
                    // hidden by the filter stay selected.
                    mStates = (ArrayList<StateEntity>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
            return mFilter;
        }
    }

    @OnClick(R.id.submit_btn)
    void onDOne() {


        // An empty or null selection only shows a toast and leaves the dialog open; null happens
        // with the single-choice constructor.
        if (mSelStates != null && mSelStates.size() > 0) {

            if (listener != null) {
                // Reports position -1 with the whole mSelStates list, since no single row applies.
                listener.onItemClick(-1, mSelStates);
            }
            dismiss();
        } else {
            Utils.showToast(mContext, "Please Select the State");

        }
    }


}
