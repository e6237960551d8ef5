/*
 * Shows either categories or products as rows of title and icon, depending on which constructor
 * built the adapter. isFromSub records the mode and picks the backing list for every bind and for
 * the item count. The row whose English name matches the current selection, ignoring case, gets
 * the accent color. Tapping a row makes it the selection, reports its position and item to the
 * listener, and redraws the whole list so the highlight moves. Icons come from a local icons
 * folder when storage read permission is granted and a file of the same name exists, and otherwise
 * from the URL.
 */
package com.et.hopzop_android.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.R;
import com.et.hopzop_android.db.entity.B_Category;
import com.et.hopzop_android.db.entity.B_Product;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class BidCategoryAdapter extends RecyclerView.Adapter<BidCategoryAdapter.CategoryHolder>{

    private Activity context;
    private ArrayList<B_Category> mCategories;
    private ArrayList<B_Product> mSubCategoryBos;
    private boolean isFromSub;
    private MyItemOnClickListener listener;
    /**
     * Only the selection that matches the mode is read; null means no row is highlighted.
     */
    private B_Category selCat;
    private B_Product selSubCat;
    private int selColor;
    private int unSelColor;
    /**
     * Folder under the app's files directory that is searched for icons; it stays null if the path
     * lookup throws.
     */
    private File dir;

    /**
     * Category mode: the product list is null, so every lookup must go through mCategories.
     */
    public BidCategoryAdapter(Activity context,B_Category selCat, ArrayList<B_Category> mCategories, MyItemOnClickListener listener) {
        this.context = context;
        this.mCategories = mCategories;
        this.mSubCategoryBos = null;
        isFromSub= false;
        this.listener = listener;
        this.selCat = selCat;
        selColor = ContextCompat.getColor(context,R.color.colorAccent);
        unSelColor =ContextCompat.getColor(context,R.color.black);
        try {
            dir = new File(Utils.getFilesDirectory(context) + "BID_ICONS_DIR/");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Product mode: the category list is null and rows are stretched to full width.
     */
    public BidCategoryAdapter(Activity context,B_Product selSubCat,  ArrayList<B_Product> mSubCategoryBos, MyItemOnClickListener listener) {
        this.context = context;
        this.mCategories = null;
        this.mSubCategoryBos = mSubCategoryBos;
        isFromSub= true;
        this.listener = listener;
        this.selSubCat = selSubCat;
        selColor = ContextCompat.getColor(context,R.color.colorAccent);
        unSelColor =ContextCompat.getColor(context,R.color.black);
        try {
            dir = new File(Utils.getFilesDirectory(context) + "BID_ICONS_DIR/");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bid_category_row, parent, false);
        return new CategoryHolder(v);
    }

    /**
     * The file name is the text after the last slash, e.g. "a/b/milk.png" gives "milk.png", which
     * is looked for in dir. Without permission the folder is not checked and the URL is used, with
     * 0 passed as the placeholder.
     */
    private void assiagnCatIcon(ImageView catIcon, String imageUrl) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            File file = new File(dir, imageName);
            if (file.exists()) {
                MyImageUtils.loadImage(context, file, catIcon);
            } else {
                MyImageUtils.loadImage(context, imageUrl,0, catIcon);
            }

        }else{
            MyImageUtils.loadImage(context, imageUrl,0,catIcon);
        }
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {

        if(isFromSub) {

            holder.catTitle.setText(mSubCategoryBos.get(position).name_en);
            // Rows match on name_en rather than object identity, so a selection taken from an
            // earlier list still highlights its row. Both branches set a color, because holders
            // are reused.
            if(selSubCat!=null && selSubCat.name_en.equalsIgnoreCase(mSubCategoryBos.get(position).name_en)){
                holder.catTitle.setTextColor(selColor);
            }else {
                holder.catTitle.setTextColor(unSelColor);
            }

            assiagnCatIcon(holder.catIcon, mSubCategoryBos.get(position).iconUrl);
        }else {
            holder.catTitle.setText(mCategories.get(position).name_en);
            if(selCat!=null && selCat.name_en.equalsIgnoreCase(mCategories.get(position).name_en)){
                holder.catTitle.setTextColor(selColor);
            }else {
                holder.catTitle.setTextColor(unSelColor);
            }
            assiagnCatIcon(holder.catIcon,mCategories.get(position).iconUrl);
        }

        // The click handler uses the position captured at bind time. The selection changes only
        // when a listener exists, but the full redraw always runs, which resets the previously
        // highlighted row to black.
        holder.rowLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if(isFromSub) {
                        selSubCat = mSubCategoryBos.get(position);
                        listener.onItemClick(position, mSubCategoryBos.get(position));
                    }else {
                        selCat = mCategories.get(position);
                        listener.onItemClick(position, mCategories.get(position));
                    }
                }
                notifyDataSetChanged();
            }
        });

    }

    class CategoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.catTitleTxt)
        TextView catTitle;
        @BindView(R.id.catIcon)
        ImageView catIcon;
        @BindView(R.id.rowLay)
        LinearLayout rowLay;

        public CategoryHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Holders are created after the mode is fixed, so product rows are widened to the
            // parent's width while category rows keep the layout's width.
            if(isFromSub){
                rowLay.getLayoutParams().width= ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list the mode uses.
        return isFromSub?mSubCategoryBos.size():mCategories.size();
    }
}
