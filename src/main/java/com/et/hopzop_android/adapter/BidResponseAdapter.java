/*
 * Lists bid responses. Each row shows the bidder's name, price, optional offer, validity date,
 * optional location, image, rating and distance. onBindViewHolder fills the holder's views from
 * the item at the position, and tapping the row passes the position and the item to the listener.
 * A null list counts as zero items.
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
import com.et.hopzop_android.bo.BidResponseBO;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MyImageUtils;

import java.util.ArrayList;

public class BidResponseAdapter extends RecyclerView.Adapter<BidResponseAdapter.ResultsHolder>{

    private ArrayList<BidResponseBO> mResults;
    private MyItemOnClickListener listener;
    private Activity mContext;

    public BidResponseAdapter(Activity mContext,ArrayList<BidResponseBO> mResults, MyItemOnClickListener listener) {
        this.mContext = mContext;
        this.mResults = mResults;
        this.listener = listener;
    }

    @Override
    public ResultsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bid_response_row, parent, false);
        return new ResultsHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultsHolder holder, final int position) {

        holder.productTxt.setText(mResults.get(position).biddingEntityName);
        holder.productDetailsTxt.setText("Price :: "+mResults.get(position).bidPrice);
        // The offer line is shown only when it is non-blank; otherwise its text is cleared, not
        // hidden, so a reused holder does not keep another row's offer.
        if(mResults.get(position).bidOffer!=null && mResults.get(position).bidOffer.trim().length()>0) {
            holder.cityTxt.setText("Offer ::" + mResults.get(position).bidOffer);
        }
        else {
            holder.cityTxt.setText("");
        }
        holder.bidRequestdateTxt.setText("Price valid till "+mResults.get(position).bidValidityDate);
        // A blank location hides the address line with GONE so it takes no space; the VISIBLE call
        // undoes that for a reused holder.
        if(mResults.get(position).biddingEntityLocation!=null && mResults.get(position).biddingEntityLocation.trim().length()>0) {
            holder.addrTxt.setText(mResults.get(position).biddingEntityLocation);
            holder.addrTxt.setVisibility(View.VISIBLE);
        }
        else {
            holder.addrTxt.setVisibility(View.GONE);
        }
        // The listener gets the position captured at bind time, and nothing happens when no
        // listener was given.
        holder.rowLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, mResults.get(position));
                }
            }
        });

        // A non-empty URL loads with the no-image thumbnail as placeholder; otherwise the
        // thumbnail is set directly, so a reused row does not keep an old image.
        if(mResults.get(position).imgUrl!=null && mResults.get(position).imgUrl.length()>0) {
            MyImageUtils.loadImage(mContext, mResults.get(position).imgUrl,
                    R.drawable.no_imag_thumb,holder.imageView);
        }else{
            holder.imageView.setImageResource(R.drawable.no_imag_thumb);
        }
        holder.ratingBar.setRating(mResults.get(position).bid_E_Rating);

        // The distance is turned into its string form before display, with no units or rounding
        // added.
        holder.distanceTxt.setText(""+mResults.get(position).distance);
    }

    class ResultsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.productDetailsTxt)
        TextView productDetailsTxt;
        @BindView(R.id.productTxt)
        TextView productTxt;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.bidRequestdateTxt)
        TextView bidRequestdateTxt;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.cityTxt)
        TextView cityTxt;
        @BindView(R.id.addrTxt)
        TextView addrTxt;
        @BindView(R.id.distanceTxt)
        TextView distanceTxt;
        @BindView(R.id.rowLay)
        View rowLay;

        public ResultsHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which counts as zero items.
        return mResults!=null ?mResults.size():0;
    }
}
