/*
 * Lists the user's biddings in a RecyclerView from a list fixed at construction. Each bind writes
 * category and product, details, city and request date into the row, and always shows the
 * placeholder thumbnail. Row taps go to the listener with the tapped view, the position and the
 * bid.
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
import com.et.hopzop_android.bo.BiddingsBO;
import com.et.hopzop_android.listeners.MyItemViewOnClickListener;

import java.util.ArrayList;

public class MyBiddingsAdapter extends RecyclerView.Adapter<MyBiddingsAdapter.ResultsHolder> {
    private Context mContext;
    private ArrayList<BiddingsBO> mResults;
    private MyItemViewOnClickListener listener;

    /**
     * The list is kept by reference; changes to it appear only after the caller notifies the
     * adapter.
     */
    public MyBiddingsAdapter(Context context, ArrayList<BiddingsBO> results, MyItemViewOnClickListener listener) {
        mContext = context;
        this.mResults = results;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ResultsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResultsHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.biddings_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ResultsHolder holder, final int position) {
        // Category and product are joined with " :: ", for example "Phones :: X2". A null part
        // shows as the text "null".
        holder.productTxt.setText(mResults.get(position).productCategory+" :: "+mResults.get(position).product);
        holder.productDetailsTxt.setText(mResults.get(position).productDetails1);
        holder.cityTxt.setText(mResults.get(position).city);
        holder.bidRequestdateTxt.setText(mResults.get(position).bidRequestDate);

        holder.rowLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view is rowLay itself, so findViewById returns that same view, which
                // is passed on with the bound position and its item.
                if (listener != null)
                    listener.onItemClick(view.findViewById(R.id.rowLay),position, mResults.get(position));
            }
        });

        // No image URL is read here, so every row shows the placeholder.
        holder.imageView.setImageResource(R.drawable.no_imag_thumb);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mResults!=null?mResults.size():0;
    }

    class ResultsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.productTxt)
        TextView productTxt;
        @BindView(R.id.productDetailsTxt)
        TextView productDetailsTxt;
        @BindView(R.id.bidRequestdateTxt)
        TextView bidRequestdateTxt;
        @BindView(R.id.cityTxt)
        TextView cityTxt;
        @BindView(R.id.addrTxt)
        TextView addrTxt;
        @BindView(R.id.rowLay)
        View rowLay;

        public ResultsHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
