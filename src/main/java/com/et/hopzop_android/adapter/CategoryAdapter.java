/*
 * Shows categories in a RecyclerView as horizontal or vertical rows, highlights the selected
 * category's name, and lets the user search by words. The data comes either from the category
 * table in the local database or from a list passed in by the caller. mCategories holds the full
 * set, and catListFiltered holds the subset being shown, which the filter swaps out. A row tap and
 * setSelCat both change selCat and redraw every row, so only names equal to selCat (ignoring case)
 * turn yellow. Icons come from a local folder when a file of the same name exists there, and
 * otherwise from the URL.
 */
package com.et.hopzop_android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.R;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.db.entity.CategoryEntity;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> implements Filterable {
    /**
     * Read in onCreateViewHolder: 0 picks category_horiz_row, and any other value picks
     * category_vert_row.
     */
    private int type;

    private List<CategoryEntity> mCategories;
    /**
     * Rows currently shown. It starts as the same list object as mCategories and is replaced as a
     * whole, never edited, by the filter.
     */
    private List<CategoryEntity> catListFiltered;
    private Activity context;
    private File dir;
    /**
     * Name of the highlighted category, compared ignoring case; null highlights nothing.
     */
    private String selCat;
    private MyItemOnClickListener listener;


    public CategoryAdapter(Activity context, int type, String selCat, MyItemOnClickListener listener) {
        this.context = context;
        // The cast requires the DAO to hand back an ArrayList; any other List type would throw
        // ClassCastException here.
        mCategories = (ArrayList<CategoryEntity>) AppDatabase.getInstance(context).categoryDao().loadAllCategories();
        catListFiltered = mCategories;
        this.type = type;
        this.listener = listener;
        this.selCat = selCat;
        try {
            // The path is the files directory string with CAT_ICONS_DIR/ appended. If building it
            // throws, dir stays null and every icon is loaded from its URL.
            dir = new File(Utils.getFilesDirectory(context) + "CAT_ICONS_DIR/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the caller's list as given, always with the horizontal row layout (type 0).
     */
    public CategoryAdapter(Activity context, List<CategoryEntity> mCategories, String selCat, MyItemOnClickListener listener) {
        this.context = context;
        this.mCategories = mCategories;
        catListFiltered = mCategories;
        this.type = 0;
        this.listener = listener;
        this.selCat = selCat;
        try {
            dir = new File(Utils.getFilesDirectory(context) + "CAT_ICONS_DIR/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Re-reads every category from the database and also drops any active filter, since
     * catListFiltered is reset to the full list.
     */
    public void reloadData() {
        mCategories = (ArrayList<CategoryEntity>) AppDatabase.getInstance(context).categoryDao().loadAllCategories();
        catListFiltered = mCategories;
        this.notifyDataSetChanged();
    }

    public void setSelCat(String selCat) {
        this.selCat = selCat;
        notifyDataSetChanged();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (type == 0)
            return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_horiz_row, parent, false));
        else
            return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_vert_row, parent, false));
    }


    // Uses the locally cached icon if present, otherwise loads it from the URL
    private void assiagnCatIcon(ImageView viewById, String cImageUrl) {
        if (dir != null && dir.exists()) {
            // The cached file name is the part after the last slash, so a URL ending in
            // /icons/food.png looks for food.png in dir. A URL with no slash gives lastIndexOf -1,
            // and +1 = 0, so the whole string is used.
            File file = new File(dir, cImageUrl.substring(cImageUrl.lastIndexOf("/") + 1));
            if (file.exists()) {
                MyImageUtils.loadImage(context, file, viewById);
            } else {
                MyImageUtils.loadImage(context, cImageUrl, R.drawable.no_imag_thumb, viewById);
            }
        } else {
            MyImageUtils.loadImage(context, cImageUrl, R.drawable.no_imag_thumb, viewById);
        }
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, final int position) {

        // Both colour branches are set because a recycled holder keeps the colour of the row it
        // showed before.
        holder.catTitle.setText(catListFiltered.get(position).cName);
        if (selCat != null && selCat.equalsIgnoreCase(catListFiltered.get(position).cName)) {
            holder.catTitle.setTextColor(ContextCompat.getColor(context, R.color.yellow));
        } else {
            holder.catTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        // A null or empty URL shows the placeholder directly and never reaches assiagnCatIcon.
        if (catListFiltered.get(position).cImageUrl != null && catListFiltered.get(position).cImageUrl.length() > 0) {
            assiagnCatIcon(holder.catIcon, catListFiltered.get(position).cImageUrl);
        } else {
            holder.catIcon.setImageResource(R.drawable.no_imag_thumb);
        }

        holder.rowLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is the value captured at bind time and indexes catListFiltered as it
                // stands at click time. The tapped name becomes selCat before the listener hears
                // of it, and the full redraw then moves the highlight.
                selCat = catListFiltered.get(position).cName;
                if (listener != null) {
                    listener.onItemClick(position, catListFiltered.get(position).cName);
                }
                notifyDataSetChanged();

            }
        });
    }


    @Override
    public int getItemCount() {

        return catListFiltered.size();
    }

    private Filter mFilter;

    @Override
    public Filter getFilter() {
        // Created on the first call and reused, so each later call returns the same Filter
        // instance.
        if (mFilter == null) mFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<CategoryEntity> result;
                // An empty query restores the full list without copying it.
                if (charString.isEmpty()) {
                    result = mCategories;
                } else {

                    ArrayList<CategoryEntity> filteredList = new ArrayList<>();

                    for (CategoryEntity row : mCategories) {

                        // Each space-separated word is tested separately as a case-insensitive
                        // substring of cName, so a row is added once per matching word. For
                        // example, the query "fo foo" adds "Food" twice. Two spaces in a row yield
                        // an empty word, which every name contains.
                        for (String tag : charString.trim().split(" ")) {   // match each word of the query
                            if (row.cName.toLowerCase().contains(tag.trim().toLowerCase())) {
                                filteredList.add(row);
                            }
                        }
                    }
                    // A LinkedHashSet drops the repeats, using CategoryEntity's equals and
                    // hashCode, while keeping the order of first match.
                    Set<CategoryEntity> hs = new LinkedHashSet<>();
                    hs.addAll(filteredList);
                    filteredList.clear();
                    filteredList.addAll(hs);

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter delivers publishResults on the UI thread, so the shown list is swapped
                // there before the redraw.
                catListFiltered = (ArrayList<CategoryEntity>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return mFilter;
    }


    /**
     * Holder for one row. ButterKnife.bind fills its three view fields from the row view passed to
     * the constructor.
     */
    class CategoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rowLay)
        View rowLay;

        @BindView(R.id.catTitleTxt)
        TextView catTitle;

        @BindView(R.id.catIcon)
        ImageView catIcon;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

}
