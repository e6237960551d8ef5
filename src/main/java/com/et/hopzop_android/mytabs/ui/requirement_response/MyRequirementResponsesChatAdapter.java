/*
 * Shows the replies in one requirement conversation as chat rows, putting each row on one side or
 * the other by whether its sourceApp equals CONSUMER, ignoring case. The caller replaces the whole
 * list through submitList, which redraws every row. Each row shows its text, how long ago it was
 * created and an optional first image. Tapping the image opens PDFwebview with a shared-element
 * transition from that view.
 */
package com.et.hopzop_android.mytabs.ui.requirement_response;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.PDFwebview;
import com.et.hopzop_android.R;
import com.et.hopzop_android.utils.MyTimeUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyRequirementResponsesChatAdapter extends RecyclerView.Adapter<MyRequirementResponsesChatAdapter.MyRequirementResponsesChatViewHolder> {


    final int ME_TYPE = 1;
    final int OTHER_TYPE = 2;
    private final String ME="CONSUMER";
    private List<RequirementResponse_bo> mResponsesList;

    /**
     * The context is not kept; rows take theirs from the parent or from their own views.
     */
    public MyRequirementResponsesChatAdapter(Context context) {


    }

    /**
     * No diffing is done; any list, including null, replaces the current one and every row is
     * rebound.
     */
    public void submitList(List<RequirementResponse_bo> list) {

        this.mResponsesList = list;
        notifyDataSetChanged();

    }


    @Override
    public int getItemViewType(int position) {

        // A null sourceApp counts as OTHER_TYPE, and the returned type picks the layout in
        // onCreateViewHolder.
        if(mResponsesList.get(position).sourceApp!=null
                && mResponsesList.get(position).sourceApp.equalsIgnoreCase(ME)){
            return ME_TYPE;
        }
        return OTHER_TYPE;
    }

    @NonNull
    @Override
    public MyRequirementResponsesChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both layouts must define the ids that the single holder class looks up.
        if(viewType==ME_TYPE){
            return new MyRequirementResponsesChatViewHolder(LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.posted_response_chat_me_row,
                            parent, false));
        }

        return new MyRequirementResponsesChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.posted_response_chat_other_row,
                parent, false));



    }

    @Override
    public void onBindViewHolder(@NonNull MyRequirementResponsesChatViewHolder
                                         holder, int position) {

        final RequirementResponse_bo item = mResponsesList.get(position);
        // The hide branch matters because holders are recycled and could still show another row's
        // text.
        if (item.requirementResponseText != null && item.requirementResponseText.length() > 0) {
            holder.responssTxt.setText(item.requirementResponseText);
            holder.responssTxt.setVisibility(View.VISIBLE);
        } else {
            holder.responssTxt.setVisibility(View.GONE);
        }
        holder.dateTxt.setText(MyTimeUtils.getTimeAgo(item.dateCreated));
        // Only the first entry is checked, and an array holding one empty string counts as no
        // image; the URL itself comes from getImageUrl.
        if (item.listImages != null && item.listImages.length > 0 && item.listImages[0].length() > 0) {
            Picasso.with(holder.resImage.getContext()).load(item.getImageUrl()).placeholder(R.drawable.no_imag_thumb)
                    .into(holder.resImage);

            holder.resImage.setVisibility(View.VISIBLE);
            holder.resImage.setOnClickListener(v -> {
                lunchEnlargrView(holder.resImage, item.getImageUrl());

            });
        } else {
            holder.resImage.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Before the first submitList the list is null, so the count is 0 and the methods that
        // read mResponsesList are not called.
        return mResponsesList == null ? 0 : mResponsesList.size();
    }

    private void lunchEnlargrView(ImageView view, String image) {
        Intent intent = new Intent(view.getContext(), PDFwebview.class);
        intent.putExtra("URL", image);
        // The cast requires the view's context to be an Activity; the shared element's name is
        // read from the tapped view.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                (Activity) view.getContext(), view, ViewCompat.getTransitionName(view));
        view.getContext().startActivity(intent, options.toBundle());

    }

    /**
     * Looks up the row's views once per holder so binding does not search the layout again.
     */
    class MyRequirementResponsesChatViewHolder extends RecyclerView.ViewHolder {
        ImageView resImage;
        TextView responssTxt, dateTxt;
        View rowLay;

        public MyRequirementResponsesChatViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            rowLay = view.findViewById(R.id.rowLay);
            resImage = (ImageView) view.findViewById(R.id.response_image);
            responssTxt = (TextView) view.findViewById(R.id.response_txt);
            dateTxt = (TextView) view.findViewById(R.id.date_txt);
        }


    }

}
