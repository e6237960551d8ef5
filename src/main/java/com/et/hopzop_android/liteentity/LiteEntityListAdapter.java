/*
 * Shows stored lite businesses with a DiffUtil-backed ListAdapter: the caller supplies the item
 * callback, and each submitted list is diffed against the previous one. A row shows the name and
 * the categories as one string from Utils. Row, edit and delete clicks go to the
 * LiteEntityListener given at construction, together with the item under the row at the moment of
 * the click.
 */
package com.et.hopzop_android.liteentity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.liteentity.db.entity.LiteEntity;
import com.et.hopzop_android.utils.Utils;

/**
 * Rows of the businesses waiting to sync, each with edit and delete.
 */
public class LiteEntityListAdapter extends ListAdapter<LiteEntity, LiteEntityListAdapter.LiteEntityHolder> {

    public interface LiteEntityListener {
        void onEditClicked(LiteEntity entity);

        void onDeleteClicked(LiteEntity entity);

        void onRowClicked(LiteEntity entity);
    }

    /**
     * Set once in the constructor and used by every holder's click handlers.
     */
    private LiteEntityListener listener;

    public LiteEntityListAdapter(@NonNull DiffUtil.ItemCallback<LiteEntity> diffCallback, LiteEntityListener listener) {
        super(diffCallback);
        this.listener = listener;
    }

    @NonNull
    @Override
    public LiteEntityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiteEntityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lite_entity_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LiteEntityHolder holder, int position) {
        // getItem reads the list last submitted to the ListAdapter.
        LiteEntity item = getItem(position);
        holder.titleTxt.setText(item.etName);
        holder.categoryTxt.setText(Utils.getStringFromStringList(item.categories));
    }

    /**
     * Click handlers are attached once per holder, not on every bind, so binding only sets the
     * texts.
     */
    class LiteEntityHolder extends RecyclerView.ViewHolder {
        TextView titleTxt, categoryTxt;

        LiteEntityHolder(View itemView) {
            super(itemView);
            titleTxt = itemView.findViewById(R.id.titleTxt);
            categoryTxt = itemView.findViewById(R.id.categoryTxt);
            // The position is read at click time, so a row moved by a later diff still reports its
            // current item; NO_POSITION, during removal or relayout, makes the click do nothing.
            itemView.findViewById(R.id.rowLay).setOnClickListener(v -> { int pos = getAdapterPosition(); if (pos != RecyclerView.NO_POSITION) listener.onRowClicked(getItem(pos)); });
            itemView.findViewById(R.id.edit_btn).setOnClickListener(v -> { int pos = getAdapterPosition(); if (pos != RecyclerView.NO_POSITION) listener.onEditClicked(getItem(pos)); });
            itemView.findViewById(R.id.delete_btn).setOnClickListener(v -> { int pos = getAdapterPosition(); if (pos != RecyclerView.NO_POSITION) listener.onDeleteClicked(getItem(pos)); });
        }
    }
}
