/*
 * Shows home categories as clickable rows in a RecyclerView. The list starts empty and is replaced
 * whole through setCategories, which redraws every row. onBindViewHolder sets the short name,
 * colours it from the entity's colour code, and loads the icon with the SVG loader or the bitmap
 * loader depending on the URL suffix. Row taps go to the listener with the position and the
 * entity.
 */
package com.et.hopzop_android.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ahmadrosid.svgloader.SvgLoader;
import com.et.hopzop_android.R;
import com.et.hopzop_android.db.entity.HomeCategoryEntity;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.utils.Utils;

import java.io.File;
import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.CategoryHolder> {
    private Activity context;
    private List<HomeCategoryEntity> mCategories;

    private MyItemOnClickListener listener;
    /**
     * Built from the files directory plus a fixed subfolder name; it stays null if building the
     * path throws, because the exception is only printed.
     */
    private File dir;

    public HomeCategoryAdapter(Activity context, MyItemOnClickListener listener) {
        this.context = context;
        this.listener = listener;

        try {
            dir = new File(Utils.getFilesDirectory(context) + "CAT_ICONS_DIR/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the given list by reference, so later changes by the caller show at the next bind.
     * notifyDataSetChanged redraws all rows because no per-item difference is computed.
     */
    public void setCategories(List<HomeCategoryEntity> categories) {
        mCategories = categories;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryHolder holder, final int position) {
        holder.catTitle.setText(mCategories.get(position).categoryShortName);
        // The code is stored without the hash, so "FF5722" becomes "#FF5722". An empty, null or
        // malformed code makes parseColor throw.
        holder.catTitle.setTextColor(Color.parseColor("#"+mCategories.get(position).categoryLabelColorCode));
        if(mCategories.get(position).categoryColorIconImageUrl!=null &&
                mCategories.get(position).categoryColorIconImageUrl.length()>0) {
            // The suffix check is case-sensitive, so a URL ending in ".SVG" goes to the bitmap
            // loader.
            if (mCategories.get(position).categoryColorIconImageUrl.endsWith(".svg")) {
                SvgLoader.pluck()
                        .with(context)
                        .load(mCategories.get(position).categoryColorIconImageUrl, holder.catIcon);
            }
            else {
                MyImageUtils.loadImage(context, mCategories.get(position).categoryColorIconImageUrl, R.drawable.no_imag_thumb, holder.catIcon);
            }
        }
        else {
            // A null or empty URL sets the placeholder directly, so a recycled row does not keep
            // the previous item's icon.
            holder.catIcon.setImageResource(R.drawable.no_imag_thumb);
        }

        holder.rowLay.setOnClickListener(view -> {
            if (listener != null)
                listener.onItemClick(position, mCategories.get(position));
        });

    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setCategories has supplied a non-null list.
        return mCategories == null ? 0 : mCategories.size();
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.catIcon)
        ImageView catIcon;
        @BindView(R.id.catTitleTxt)
        TextView catTitle;
        @BindView(R.id.catLableIcon)
        ImageView catLableIcon;
        @BindView(R.id.rowLay)
        View rowLay;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These visibilities are set once per holder, and binding never changes them, so every
            // row hides the label icon and shows the title.
            catLableIcon.setVisibility(View.GONE);
            catTitle.setVisibility(View.VISIBLE);
        }
    }
}
