/*
 * Renders a list of strings with one row each, choosing an image row or a text row per item
 * through getItemViewType, and loads images with MyImageUtils. updateData keeps the caller's list
 * and redraws every row, so nothing is diffed. Until it is called the list is null and the count
 * is zero.
 */
package com.et.hopzop_android.mytabs.ui.requirement_response;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.utils.MyImageUtils;

import java.util.List;

public class ResponseDetailViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> itemList;

    public void updateData(List<String> dataList) {
        itemList = dataList;
        notifyDataSetChanged();
    }

    // items that are valid http(s) URLs are shown as images, everything else as text
    @Override
    public int getItemViewType(int i) {
        // The "http" prefix check narrows URLUtil.isValidUrl, which also accepts other schemes,
        // while isValidUrl rejects strings that merely start with "http".
        if(itemList.get(i).toLowerCase().startsWith("http") && URLUtil.isValidUrl(itemList.get(i))){
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 1 from getItemViewType selects the image layout; any other value gets the text
        // layout.
        if(i==1)
            return new UpdatesImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.update_image_row, null));
        else
            return new UpdatesTextViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.update_text_row, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof UpdatesImageViewHolder){
            UpdatesImageViewHolder holder_f = ((UpdatesImageViewHolder) viewHolder);
            MyImageUtils.loadImage(holder_f.imageView.getContext(), itemList.get(i), 0, holder_f.imageView);
        }
        else if(viewHolder instanceof UpdatesTextViewHolder){
            UpdatesTextViewHolder holder_t = (UpdatesTextViewHolder) viewHolder;
            holder_t.textView.setText(itemList.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    public class UpdatesImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public UpdatesImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            imageView.setOnClickListener(view->{

            });
        }
    }

    public class UpdatesTextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public UpdatesTextViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            // Forces opaque black text whatever colour the layout sets.
            textView.setTextColor(0xFF000000);
        }
    }
}
