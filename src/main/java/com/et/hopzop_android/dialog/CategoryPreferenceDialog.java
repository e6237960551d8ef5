/*
 * Full-screen dialog that lists every category from the local database with a search box and lets
 * the user check up to ten. Selection state lives in two parallel lists on the dialog:
 * selCategories holds the objects and selCategoryNames the names. The adapter reads them for
 * checkbox state and changes them on row taps. On Done, the selection goes straight to the
 * listener in selection mode. Otherwise it is sent through AccountMethods.updateUserCategories,
 * and the result goes to the listener before the dialog closes.
 */
package com.et.hopzop_android.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import butterknife.OnClick;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.db.entity.CategoryEntity;
import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.listeners.MyALListener;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPreferenceDialog extends AppCompatDialog {
    private Activity mContext;
    private MyALListener listener;
    private ArrayList<CategoryEntity> mCategories;
    /**
     * When true, Done returns the selection to the listener with no upload.
     */
    private boolean isForSelection = false;
    private Tracker mTracker;

    /**
     * Names that mirror selCategories, used for membership checks when drawing and toggling rows.
     * Both lists must always be changed together.
     */
    ArrayList<String> selCategoryNames = new ArrayList<>();
    /**
     * The initial selection passed in. The passed list itself is kept and edited in place, so the
     * caller's list reflects taps even if Done is never pressed.
     */
    ArrayList<Category_BO> selCategories;

    @BindView(R.id.catListView)
    RecyclerView catListView;

    @BindView(R.id.dialogLLay)
    View dialogLLay;

    CategoryAdapter1 categoryAdapter;
    EditText searchEdit;


    public CategoryPreferenceDialog(Activity context, ArrayList<Category_BO> categoryNames, boolean isForSelection, MyALListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
        this.isForSelection = isForSelection;
        selCategories = categoryNames;
        // A null initial selection becomes an empty list, so later size checks and adds work.
        if (selCategories == null) {
            selCategories = new ArrayList<>();
        }
        for (Category_BO name : selCategories) {
            selCategoryNames.add(name.cName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.dialog_cat_pref_sel_lay);
            // Stretches the dialog window to fill the screen.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Must come after setContentView, because the binding looks the views up in the
            // window's content.
            ButterKnife.bind(this);
            ((TextView) findViewById(R.id.dialog_title_view)).setText("Categories List");
            // The close control acts like the back key and dismisses without saving.
            findViewById(R.id.closeView).setOnClickListener(view -> onBackPressed());

            mTracker = ((HopzopApplication) mContext.getApplication()).getDefaultTracker();

            searchEdit = findViewById(R.id.search_edit);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            catListView.setLayoutManager(linearLayoutManager);
            categoryAdapter = new CategoryAdapter1();
            catListView.setAdapter(categoryAdapter);

            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke reruns the adapter's filter over the full category list.
                    categoryAdapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            if (mTracker != null) {
                mTracker.setScreenName(mContext.getString(R.string.cat_pref_screen));
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        } catch (Exception e) {
            // Any exception during setup is printed and swallowed, so the dialog shows with
            // whatever parts were set up.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.doneBtn)
    void savePreferences() {
        // A network connection is required in both modes, even in the selection mode that makes no
        // request.
        if (Utils.checkNetworkConnection(mContext)) {
            try {
                // At least one category must be chosen; otherwise a toast appears and the dialog
                // stays open.
                if (selCategories == null || selCategories.size() == 0) {
                    Utils.showToast(mContext, "Please select the atleast one category to save.");
                    return;
                }

                if (isForSelection) {
                    // In selection mode with no listener, nothing happens and the dialog stays
                    // open.
                    if (listener != null) {
                        listener.onCompleted(selCategories);
                        dismiss();
                    }
                } else {
                    if (dialogLLay != null) {
                        // dialogLLay is shown while the request runs and is hidden again in the
                        // callback whatever the result.
                        dialogLLay.setVisibility(View.VISIBLE);
                    }
                    // The request body has the form {"categoryList":["A","B"]}, with names in
                    // selection order.
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray1 = new JSONArray();
                    for (Category_BO category_bo : selCategories) {
                        jsonArray1.put(category_bo.cName);
                    }
                    jsonObject.put("categoryList", jsonArray1);

                    AccountMethods.updateUserCategories(mContext, jsonObject, object -> {
                        if(dialogLLay != null)
                            dialogLLay.setVisibility(View.GONE);
                        // A null result leaves the dialog open. Only a non-null result is reported
                        // and closes the dialog.
                        if (object != null) {
                            Utils.showToast(mContext, "Preferences updated successfully.");
                            listener.onCompleted(object);
                            dismiss();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showNoNetwork(mContext);
        }
    }


    class CategoryAdapter1 extends RecyclerView.Adapter<CategoryAdapter1.CategoryHolder> implements Filterable {
        private ArrayList<Category_BO> catListFiltered;
        /**
         * Loaded from AppDatabase once, when the adapter is created in onCreate, on that calling
         * thread. It is the unfiltered source list for the search.
         */
        private ArrayList<Category_BO> mCategories = (ArrayList) AppDatabase.getInstance(mContext).categoryDao().loadAllCategoryBos();

        public CategoryAdapter1() {
            // Starts by showing everything. The filter later swaps this reference.
            catListFiltered = mCategories;
        }

        @Override
        public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_vert_row, parent, false));
        }

        @Override
        public void onBindViewHolder(CategoryHolder holder, int position) {
            holder.catTitle.setText(catListFiltered.get(position).cName);
            // The checked state comes from an exact name match in selCategoryNames.
            holder.checkBox.setChecked(selCategoryNames.contains(catListFiltered.get(position).cName));
            // The position is captured when the row is bound. Holders are never recycled and every
            // change calls notifyDataSetChanged, so rows are rebound with current positions.
            holder.rowLay.setOnClickListener(view -> {
                if (selCategoryNames.contains(catListFiltered.get(position).cName)) {
                    // Finds the last entry whose name matches, ignoring case, and removes it so
                    // the object list and the name list stay in step.
                    int i = -1;
                    for (int k = 0; k < selCategories.size(); k++) {
                        if (selCategories.get(k).cName.equalsIgnoreCase(catListFiltered.get(position).cName))
                            i = k;
                    }

                    if (i > -1) {
                        selCategories.remove(i);
                    }
                    selCategoryNames.remove(catListFiltered.get(position).cName);
                    notifyDataSetChanged();
                } else if (selCategories.size() < 10) {
                    selCategories.add(catListFiltered.get(position));
                    selCategoryNames.add(catListFiltered.get(position).cName);
                    notifyDataSetChanged();
                } else
                    Utils.showToast(mContext, "You cann't add more than 10 preferences.");
            });
        }

        @Override
        public int getItemCount() {
            return catListFiltered.size();
        }

        private Filter mFilter;

        @Override
        public Filter getFilter() {
            if (mFilter == null) mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    // An empty query restores the whole list. Otherwise a name is kept when its
                    // lowercase form contains the lowercase query, so "foo" matches "Food".
                    ArrayList<Category_BO> resultList;
                    if (charString.isEmpty()) {
                        resultList = mCategories;
                    } else {
                        ArrayList<Category_BO> filteredList = new ArrayList<>();
                        for (Category_BO row : mCategories) {
                            if (row.cName.toLowerCase().contains(charString.toLowerCase()))
                                filteredList.add(row);
                        }

                        resultList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Applied when results are published, then the list is redrawn.
                    catListFiltered = (ArrayList<Category_BO>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
            return mFilter;
        }

        class CategoryHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.catTitleTxt)
            TextView catTitle;
            @BindView(R.id.catIcon)
            ImageView catIcon;
            @BindView(R.id.rowLay)
            View rowLay;
            @BindView(R.id.checkBox)
            CheckBox checkBox;

            public CategoryHolder(View itemView) {
                super(itemView);
                // Holders are never reused, so each bind gets its own row views and click
                // listener.
                setIsRecyclable(false);
                ButterKnife.bind(this, itemView);
                checkBox.setVisibility(View.VISIBLE);
                // The checkbox only shows state. Taps go to rowLay, whose listener toggles the
                // selection.
                checkBox.setClickable(false);
                checkBox.setEnabled(false);
                catIcon.setVisibility(View.GONE);
            }
        }
    }
}
