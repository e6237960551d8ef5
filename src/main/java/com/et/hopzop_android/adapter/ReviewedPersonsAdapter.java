/*
 * Shows reviews in a RecyclerView from a mixed list that can hold ReviewedPersonsBo and G_ReviewBO
 * items. The row count comes from a separately supplied itemsCount rather than the list size, so
 * callers can show only the first few reviews and raise the count later with setItemsCount. Each
 * bind tests the item's class and fills name, comment, date, rating and photo from that class's
 * fields, hiding comment and date when they are null. Every row tap goes to the listener with the
 * position and the item.
 */
package com.et.hopzop_android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.G_ReviewBO;
import com.et.hopzop_android.bo.ReviewedPersonsBo;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MyImageUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ReviewedPersonsAdapter extends RecyclerView.Adapter<ReviewedPersonsAdapter.ResultsHolder> {
    private ArrayList mResults;
    private Activity mContext;
    private MyItemOnClickListener listener;
    /**
     * The number of rows to show. It must not exceed the list size, because binding calls
     * mResults.get(position) for every position below it.
     */
    private int itemsCount;

    public ReviewedPersonsAdapter(Activity context, ArrayList results, int itemsCount, MyItemOnClickListener listener) {
        this.mContext = context;
        this.mResults = results;
        this.itemsCount = itemsCount;
        this.listener = listener;
    }

    /**
     * Changes only how many rows are visible, for example from 3 up to the full list size, and
     * redraws all rows.
     */
    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ResultsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResultsHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reviewed_persons_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ResultsHolder holder, final int position) {
        // Both review types carry the same kind of data under different field names, so each
        // branch maps its own fields onto the shared row views.
        if(mResults.get(position) instanceof ReviewedPersonsBo) {
            ReviewedPersonsBo bo = (ReviewedPersonsBo) mResults.get(position);
            holder.username.setText(bo.userId);

            // Visibility is set both ways because holders are recycled: a row that hid its comment
            // must show it again for the next item that has one.
            if (bo.prosReview != null) {
                holder.commentTxt.setText(bo.prosReview);
                holder.commentTxt.setVisibility(View.VISIBLE);
            } else {
                holder.commentTxt.setVisibility(View.GONE);
            }

            if (bo.dateModified != null) {
                holder.dateTxt.setText(bo.getLastModified());
                holder.dateTxt.setVisibility(View.VISIBLE);
            } else {
                holder.dateTxt.setVisibility(View.GONE);
            }

            // The same star value fills the bar and is written as text beside it.
            holder.ratingBar.setRating(bo.noOfStars);
            holder.ratingTxt.setText("" + bo.noOfStars);

            // A null or empty photo URL gets the default picture directly instead of a load.
            if (bo.userProfilePic != null && bo.userProfilePic.length() > 0) {
                MyImageUtils.loadImage(mContext, bo.userProfilePic, R.drawable.nophoto, holder.imageView);
            } else {
                holder.imageView.setImageResource(R.drawable.nophoto);
            }
        }
        else if(mResults.get(position) instanceof G_ReviewBO) {
            // The author name of this review type goes into the same title view that holds the
            // user id for the other type.
            G_ReviewBO bo = (G_ReviewBO) mResults.get(position);
            holder.username.setText(bo.aName);

            if (bo.text != null) {
                holder.commentTxt.setText(bo.text);
                holder.commentTxt.setVisibility(View.VISIBLE);
            } else {
                holder.commentTxt.setVisibility(View.GONE);
            }

            if (bo.timeTxt != null) {
                holder.dateTxt.setText(bo.timeTxt);
                holder.dateTxt.setVisibility(View.VISIBLE);
            } else {
                holder.dateTxt.setVisibility(View.GONE);
            }

            holder.ratingBar.setRating(bo.rating);
            holder.ratingTxt.setText(""+bo.rating);

            if(bo.photoUrl!=null && bo.photoUrl.length()>0){
                // Picasso shows the placeholder until the photo arrives. The same placeholder is
                // set directly when there is no URL.
                Picasso.with(mContext).load(bo.photoUrl).placeholder(R.drawable.nophoto).into(holder.imageView);
            }
            else {
                holder.imageView.setImageResource(R.drawable.nophoto);
            }
        }


        // Taps pass the position and the raw list item, which can be either review type.
        holder.rowLay.setOnClickListener(view -> {
            if (listener != null)
                listener.onItemClick(position, mResults.get(position));
        });

    }

    @Override
    public int getItemCount() {
        return itemsCount;
    }

    class ResultsHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView username;
        TextView commentTxt;
        TextView dateTxt;
        TextView ratingTxt;
        RatingBar ratingBar;
        View rowLay;

        /**
         * Views are looked up by id once per holder rather than on every bind. The title view
         * holds the reviewer's name and ratingBar3 is the bar.
         */
        public ResultsHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            username = itemView.findViewById(R.id.titleTxt);
            commentTxt = itemView.findViewById(R.id.comment_txt);
            ratingTxt = itemView.findViewById(R.id.ratingTxt);
            dateTxt =itemView.findViewById(R.id.dateTxt);
            rowLay = itemView.findViewById(R.id.rowLay);
            ratingBar = itemView.findViewById(R.id.ratingBar3);
        }
    }
}
