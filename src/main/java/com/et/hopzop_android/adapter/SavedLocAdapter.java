/*
 * Shows a list of MyPlaceBo places as rows built from the saved_place_row layout. The type value
 * chooses one of three layouts. Type 1 shows the name and the address. Type 2 shows a single
 * combined line. Any other type also shows search and delete icons, and each icon has its own
 * callback. In every type, a tap on the row calls the listener's onItemClick with the position and
 * the place.
 */
package com.et.hopzop_android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.MyPlaceBo;
import com.et.hopzop_android.listeners.MyLocationsItemClickListener;

import java.util.ArrayList;

/**
 * Saved locations adapter class (Recyclerview).
 */

public class SavedLocAdapter extends RecyclerView.Adapter<SavedLocAdapter.SavedLocHolder>{


    private ArrayList<MyPlaceBo> myPlaces;
    private Activity activity;
    private MyLocationsItemClickListener listener;

    /**
     * Layout mode: 1 means name and address, 2 means one merged line, and any other value means
     * full row with icons.
     */
    int type = 0;

    /**
     * Initializes the component
     * @param activity
     * @param myplaces
     * @param type
     * @param listener
     */
    public SavedLocAdapter(Activity activity, ArrayList<MyPlaceBo> myplaces, int type, MyLocationsItemClickListener listener) {
        this.activity = activity;
        this.myPlaces = myplaces;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public SavedLocAdapter.SavedLocHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedLocHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_place_row, parent, false));

    }

    /**
     * Populates data to the UI
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final SavedLocHolder holder, final int position) {

        // The row click is set in all three modes, and it captures the position from bind time.
        holder.rowLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                    listener.onItemClick(position, myPlaces.get(position));
            }
        });

        if(this.type == 1) {
            holder.titleTxt.setText(myPlaces.get(position).locName);
            holder.addrTxt.setText(myPlaces.get(position).addr);
            holder.srchIcon.setVisibility(View.GONE);
        } else if(this.type == 2){
            holder.srchIcon.setVisibility(View.GONE);
            holder.titleTxt.setVisibility(View.GONE);
            // The comparison ignores case, so the name is not repeated when it matches the
            // address. For example, name "A" with address "a" shows "A", while name "A" with
            // address "B" shows "A, B".
            if(myPlaces.get(position).locName.equalsIgnoreCase(myPlaces.get(position).addr)){
                holder.addrTxt.setText(myPlaces.get(position).locName);

            } else {
                holder.addrTxt.setText(myPlaces.get(position).locName+", "+myPlaces.get(position).addr);
            }
        } else {
            holder.titleTxt.setText(myPlaces.get(position).locName);
            holder.addrTxt.setText(myPlaces.get(position).addr);

            // The delete icon starts hidden from the holder constructor, and only this mode makes
            // it visible.
            holder.srchIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.VISIBLE);

            holder.srchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null)
                        listener.onSearchIconClick(position, myPlaces.get(position));
                }
            });

            // Delete is passed to the listener along with the position; this adapter does not
            // remove the item from myPlaces itself.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null)
                        listener.onDeleteIconClick(position, myPlaces.get(position));
                }
            });

        }

    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return myPlaces!=null?myPlaces.size():0;
    }
    /**
     * ViewHolder class for finding views.
     */
    class SavedLocHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTxt)
        TextView titleTxt;
        @BindView(R.id.addrTxt)
        TextView addrTxt;
        @BindView(R.id.rowLay)
        View rowLay;
        @BindView(R.id.srchIcon)
        View srchIcon;
        @BindView(R.id.deleteIcon)
        View deleteIcon;

        public SavedLocHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Hidden right after binding, so the delete icon stays hidden in types 1 and 2, which
            // never show it.
            deleteIcon.setVisibility(View.GONE);
        }
    }
}
