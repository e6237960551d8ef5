/*
 * Shows a list of ReviewsBo items as rows built from the reviews_row layout. The comingFrom mode,
 * fixed when the adapter is built, decides what goes into the description, address and rating
 * parts of each row. Mode 0 shows the date and the user's own pros and star count; mode 1 shows a
 * check-in time or address and hides the rating bar; any other value shows the address and the
 * average rating. updateData swaps in a new list and rebinds every row. A tap on a row is passed
 * to the listener with the row's position and item.
 */
package com.et.hopzop_android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.ReviewsBo;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.utils.Utils;

import java.util.ArrayList;

/**
 * Reviews recycler view adapter class.
 */
public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ResultsHolder> {
    /**
     * Used only as the context for loading logo images.
     */
    private Activity mContext;
    /**
     * May be null; getItemCount then reports zero rows, so no binding happens.
     */
    private ArrayList<ReviewsBo> mResults;

    private MyItemOnClickListener listener;

    /**
     * Selects the row layout: 0, 1 or any other value, as handled in onBindViewHolder.
     */
    private int comingFrom;

    /**
     * Initializes the component
     * @param mContext
     * @param mResults
     * @param comingFrom
     * @param listener
     */
    public ReviewsAdapter(Activity mContext, ArrayList<ReviewsBo> mResults, int comingFrom, MyItemOnClickListener listener) {
        this.mContext = mContext;
        this.mResults = mResults;
        this.comingFrom = comingFrom;

        this.listener = listener;
    }

    /**
     * Updates the UI with data.
     * @param mResults
     */
    public void updateData(ArrayList<ReviewsBo> mResults){
        // Keeps a reference to the caller's list rather than a copy; notifyDataSetChanged makes
        // the RecyclerView recount the items and rebind all rows.
        this.mResults = mResults;
        notifyDataSetChanged();
    }

    @Override
    public ResultsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The attachToRoot argument is false because the RecyclerView attaches the row view
        // itself.
        return new ResultsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reviews_row, parent, false));
    }

    /**
     * Populates data to the UI
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final ResultsHolder holder, final int position) {

        holder.titleTxt.setText(mResults.get(position).entityName);


            // In mode 0, a non-empty dateModified replaces the short description with a formatted
            // date. For example, in mode 0 with dateModified set to "", the row shows
            // entityShortDescription instead.
            if (comingFrom == 0 && mResults.get(position).dateModified != null && mResults.get(position).dateModified.length() > 0) {
                holder.descTxt.setText(Utils.convertDateFormat1_string(mResults.get(position).dateModified));
            } else {
                holder.descTxt.setText(mResults.get(position).entityShortDescription);
            }

            // Holders are recycled, so the phone line is hidden by default here; only mode 0 with
            // a star count above zero shows it again.
            holder.phnoTxt.setVisibility(View.GONE);
            if(comingFrom == 0) {
                if (mResults.get(position).prosReview != null && mResults.get(position).prosReview.length() > 0) {
                    holder.addrTxt.setText(mResults.get(position).prosReview);
                    holder.addrTxt.setVisibility(View.VISIBLE);
                    // Limits the pros text to two lines so a long review does not stretch the row.
                    holder.addrTxt.setMaxLines(2);
                } else {
                    holder.addrTxt.setVisibility(View.GONE);
                }

                if (mResults.get(position).noOfStars > 0) {
                    // Shows the user's own star count as text; the rating bar below shows the
                    // average instead.
                    holder.phnoTxt.setText("Your rating: " + mResults.get(position).noOfStars);
                    holder.phnoTxt.setVisibility(View.VISIBLE);
                } else {
                    holder.phnoTxt.setVisibility(View.GONE);
                }
            } else  if(comingFrom == 1){
                // In mode 1, a check-in time takes priority over the address, and the address line
                // is hidden when both are null.
                if(mResults.get(position).getCheckinTime() != null){
                    holder.addrTxt.setText(Utils.convertDateFormat3_string(mResults.get(position).getCheckinTime()));
                    holder.addrTxt.setVisibility(View.VISIBLE);
                } else if (mResults.get(position).address != null) {
                    holder.addrTxt.setText(mResults.get(position).address);
                    holder.addrTxt.setVisibility(View.VISIBLE);
                } else {
                    holder.addrTxt.setVisibility(View.GONE);
                }
            } else {
                if (mResults.get(position).address != null) {
                    holder.addrTxt.setText(mResults.get(position).address);
                    holder.addrTxt.setVisibility(View.VISIBLE);
                } else {
                    holder.addrTxt.setVisibility(View.GONE);
                }
            }

            // Mode 1 still sets the bar's rating but hides the bar; the other modes show
            // averageRating.
            if(comingFrom == 1){
                holder.ratingBar.setRating(mResults.get(position).noOfStars);
                holder.ratingBar.setVisibility(View.GONE);
            } else {
                holder.ratingBar.setRating(mResults.get(position).averageRating);
            }

            // The lambda captures the position from bind time and looks the item up in whichever
            // list mResults holds when the tap happens.
            holder.rowLay.setOnClickListener(view -> {

                if (listener != null) {
                    listener.onItemClick(position, mResults.get(position));
                }

            });


        // A null or empty logo source falls back to the placeholder. Setting the image on every
        // bind also stops a recycled row from showing the previous item's logo.
        if (mResults.get(position).logoImageSource != null && mResults.get(position).logoImageSource.length()>0) {
            MyImageUtils.loadImage(mContext, mResults.get(position).logoImageSource, R.drawable.no_imag_thumb, holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.no_imag_thumb);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mResults!=null?mResults.size():0;
    }

    /**
     * ViewHolder class for finding views.
     */
    class ResultsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView)
        ImageView imageView;

        @BindView(R.id.titleTxt)
        TextView titleTxt;
        @BindView(R.id.phnoTxt)
        TextView phnoTxt;
        @BindView(R.id.addrTxt)
        TextView addrTxt;
        @BindView(R.id.descTxt)
        TextView descTxt;
        @BindView(R.id.dateTxt)
        TextView dateTxt;
        @BindView(R.id.rowLay)
        View rowLay;
        @BindView(R.id.ratingBar3)
        RatingBar ratingBar;


        public ResultsHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }


    }
}
