/*
 * Binds Result_list_Bo items to rows of submitted_results_row, showing each item's name and
 * creation time, and passes taps back to the listener given at construction. The list is null
 * until setData is first called, and until then getItemCount reports zero rows. setData replaces
 * the whole list and redraws every row.
 */
package com.et.hopzop_android.liteentity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.Result_list_Bo;
import com.et.hopzop_android.listeners.MyItemOnClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SubmittedListAdapter extends RecyclerView.Adapter<SubmittedListAdapter.ResultsHolder> {


    AppCompatActivity mContext;
    /**
     * Raw list: onBindViewHolder casts each element to Result_list_Bo, while the click handler
     * passes it on as a plain Object.
     */
    private ArrayList mResults;
    private MyItemOnClickListener listener;


    public SubmittedListAdapter(AppCompatActivity context, MyItemOnClickListener listener) {
        mContext = context;
        this.listener = listener;
    }

    public void setData(ArrayList<Result_list_Bo> mResults) {
        this.mResults = mResults;
        notifyDataSetChanged();
    }

    @Override
    public ResultsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.submitted_results_row, parent, false));
    }
    /**
     * Pattern gives a two-digit day, three-letter month name, a comma, a four-digit year, then
     * 12-hour time with an AM/PM marker, in the device's default locale and time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy hh:mm a");
    @Override
    public void onBindViewHolder(ResultsHolder holder, int position) {
        Result_list_Bo resultBO = (Result_list_Bo) mResults.get(position);
        holder.titleTxt.setText(resultBO.entityName);
        // new Date reads createdAt as milliseconds since the epoch.
        holder.dateTxt.setText(sdf.format(new Date(resultBO.createdAt)));
        // On a tap the listener gets the position captured at bind time and the item found at that
        // position in the current list; with a null listener, taps do nothing.
        holder.rowLay.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, mResults.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mResults != null ? mResults.size() : 0;
    }

    class ResultsHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleTxt,dateTxt;
        View rowLay;


        public ResultsHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            titleTxt = itemView.findViewById(R.id.titleTxt);
            dateTxt=itemView.findViewById(R.id.date_txt);
            rowLay = itemView.findViewById(R.id.rowLay);
            // Rows never show the image view in this adapter; it is hidden once, when the holder
            // is built.
            imageView.setVisibility(View.GONE);
        }
    }
}
