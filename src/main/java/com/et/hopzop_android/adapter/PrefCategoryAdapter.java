/*
 * Shows a fixed list of category names as vertical rows, with one title per row and the icon
 * hidden. The list is taken at construction and read by reference. Each bind sets only the title
 * text and attaches a click handler to the row.
 */
package com.et.hopzop_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.R;
import com.et.hopzop_android.listeners.MyItemOnClickListener;

import java.util.ArrayList;

public class PrefCategoryAdapter extends RecyclerView.Adapter<PrefCategoryAdapter.CategoryHolder> {
    private Context context;
    private ArrayList<String> mCategories;

    private MyItemOnClickListener listener;

    /**
     * The list must not be null, because getItemCount reads its size directly.
     */
    public PrefCategoryAdapter(Context context, ArrayList<String> categories, MyItemOnClickListener listener) {
        this.context = context;
        this.mCategories = categories;
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_vert_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryHolder holder, final int position) {
        // Only the title changes from row to row; the icon stays hidden from the moment the holder
        // is created.
        holder.catTitle.setText(mCategories.get(position));

        holder.rowLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.catIcon)
        ImageView catIcon;
        @BindView(R.id.catTitleTxt)
        TextView catTitle;
        @BindView(R.id.rowLay)
        View rowLay;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Hidden once per holder. Binding never shows it again, so recycled rows keep it
            // hidden.
            catIcon.setVisibility(View.GONE);
        }
    }
}
