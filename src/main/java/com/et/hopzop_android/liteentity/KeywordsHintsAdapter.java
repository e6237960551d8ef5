/*
 * Shows one CheckBox per suggested keyword and tracks the checked ones in selKeys. setData
 * replaces the list, clears every selection and redraws all rows. Selection is kept by keyword
 * text, not by position, so it survives row recycling, and duplicate keywords share one checked
 * state.
 */
package com.et.hopzop_android.liteentity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;

import java.util.ArrayList;

/**
 * Keyword suggestions for the typed text; the checked ones are collected in selKeys.
 */
public class KeywordsHintsAdapter extends RecyclerView.Adapter<KeywordsHintsAdapter.KeyHolder> {

    private ArrayList<String> keys;
    /**
     * Public for callers to read after the user is done; it is emptied by each setData call.
     */
    public ArrayList<String> selKeys = new ArrayList<>();

    public void setData(ArrayList<String> keys) {
        this.keys = keys;
        selKeys.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public KeyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KeyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.keyword_hint_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull KeyHolder holder, int position) {
        String key = keys.get(position);
        // The old listener is detached first; otherwise setChecked on a recycled row would fire
        // the previous keyword's listener and add or remove the wrong key.
        holder.keyCheck.setOnCheckedChangeListener(null);
        holder.keyCheck.setText(key);
        holder.keyCheck.setChecked(selKeys.contains(key));
        holder.keyCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The contains check keeps selKeys free of duplicates.
                if (!selKeys.contains(key))
                    selKeys.add(key);
            } else {
                // Removes the first occurrence of the key.
                selKeys.remove(key);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before the first setData the list is null and no rows are shown.
        return keys != null ? keys.size() : 0;
    }

    class KeyHolder extends RecyclerView.ViewHolder {
        CheckBox keyCheck;

        KeyHolder(View itemView) {
            super(itemView);
            keyCheck = itemView.findViewById(R.id.key_check);
        }
    }
}
