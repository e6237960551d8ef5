/*
 * Lists the replies received for a requirement as cards showing the entity's name, the reply text,
 * the distance and a background image. As a ListAdapter, it diffs each submitted list with the
 * given item callback and reads rows through getItem. A row tap is passed to the listener with its
 * position and item. The call button opens the dialer when a phone number exists.
 */
package com.et.hopzop_android.mytabs.ui.requirement_response;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.squareup.picasso.Picasso;

public class RequirementResponseAdapter extends ListAdapter<RequirementResponse_bo, RequirementResponseAdapter.MyPostedRequirementsViewHolder> {
    /**
     * Receives row taps; it is set once in the constructor and shared by every holder.
     */
    MyItemOnClickListener listener;

    public RequirementResponseAdapter(@NonNull DiffUtil.ItemCallback<RequirementResponse_bo> diffCallback, MyItemOnClickListener listener) {
        super(diffCallback);
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyPostedRequirementsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyPostedRequirementsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.posted_response_row,
                parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull MyPostedRequirementsViewHolder holder, int position) {

        final RequirementResponse_bo item = getItem(position);
        holder.entityTxt.setText(item.entityName);
        holder.requirementTxt.setText(item.requirementResponseText);
        // The date view is filled with the distance string.
        holder.dateTxt.setText(item.distance);
        // With no image the placeholder is set explicitly, so a recycled holder does not keep the
        // picture of an earlier row.
        if (item.entityBackgroundImageSource != null && item.entityBackgroundImageSource.length() > 0) {
            Picasso.with(holder.reqImage.getContext()).load(item.entityBackgroundImageSource).
                    placeholder(R.drawable.no_imag_thumb).into(holder.reqImage);
        } else {
            Picasso.with(holder.reqImage.getContext()).cancelRequest(holder.reqImage);
            holder.reqImage.setImageResource(R.drawable.no_imag_thumb);
        }

        // The call button is shown only when getPhoneNo returns a value.
        if (item.getPhoneNo() != null) {
            holder.callIcon.setVisibility(View.VISIBLE);
            holder.callIcon.setOnClickListener(v -> {
                if (item.getPhoneNo() != null) {
                    String phone = item.getPhoneNoWithCCode();
                    // A leading plus is added when missing, so a number 15550100 dials
                    // tel:+15550100 and +15550100 is used unchanged.
                    holder.callIcon.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone.startsWith("+")?phone:"+"+phone))));
                }
            });
        } else {
            holder.callIcon.setVisibility(View.GONE);
        }


    }

    class MyPostedRequirementsViewHolder extends RecyclerView.ViewHolder {

        ImageView reqImage;
        TextView entityTxt, requirementTxt, dateTxt;
        View chatIcon,callIcon;
        View rowlay;

        public MyPostedRequirementsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.reqImage = (ImageView) itemView.findViewById(R.id.req_image);
            this.entityTxt = (TextView) itemView.findViewById(R.id.entity_txt);
            this.requirementTxt = (TextView) itemView.findViewById(R.id.requirement_txt);
            this.dateTxt = (TextView) itemView.findViewById(R.id.date_txt);
            this.rowlay= itemView.findViewById(R.id.rowLay);
            this.chatIcon = itemView.findViewById(R.id.chat_btn);
            this.callIcon = itemView.findViewById(R.id.call_btn);
            // In this list the chat icon is always visible.
            chatIcon.setVisibility(View.VISIBLE);
            rowlay.setOnClickListener(v -> {

                // The position is read when the tap happens, so the item matches the current list
                // even after diffs have moved the row.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onItemClick(pos, getItem(pos));
            });

        }
    }
}
