/*
 * Binds Updates_BO posts into rows showing the text, a pinned marker with a tinted background, and
 * up to four thumbnails loaded with Picasso. The whole list is replaced through setData. Each bind
 * resets every varying part of the recycled row. Tapping a thumbnail opens PDFwebview with that
 * image's address and animates the tapped view as a shared element.
 */
package com.et.hopzop_android.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.PDFwebview;
import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.Updates_BO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UpdatesListAdapter extends RecyclerView.Adapter<UpdatesListAdapter.ResultsHolder> {
    /**
     * Raw list of Updates_BO items. It holds the list reference passed to setData, and it stays
     * null until setData gives a list.
     */
    private ArrayList mResults;
    /**
     * Kept as an Activity because the scene transition and startActivity in lunchEnlargrView need
     * one.
     */
    private Activity mContext;

    public void setData(ArrayList<Updates_BO> todos) {
        mResults = todos;
        // Redraws every row, since no per-item change is worked out.
        notifyDataSetChanged();
    }


    @Override
    public UpdatesListAdapter.ResultsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.updates_row, parent, false));
    }

    @Override
    public void onBindViewHolder(UpdatesListAdapter.ResultsHolder holder, int position) {
        Updates_BO updates_bo = (Updates_BO) mResults.get(position);
        holder.msgTxt.setText(updates_bo.getPostText());
        // A post is pinned when the flag is "y" or "Y"; null or any other value counts as not
        // pinned. Both branches set the background and the marker because a recycled row may still
        // carry the previous post's state.
        if (updates_bo.getPinThisPost() != null && updates_bo.getPinThisPost().equalsIgnoreCase("y")) {
            holder.pinnedView.setVisibility(View.VISIBLE);
            holder.rowLay.setBackgroundResource(R.color.trans_colorAccent);
        } else {
            holder.rowLay.setBackgroundResource(R.color.white);
            holder.pinnedView.setVisibility(View.GONE);
        }
        // With no images, all four slots are hidden in the else branch. With images, slot N is
        // shown only when the list has at least N entries, so images past the fourth are never
        // displayed.
        if (updates_bo.getPostImages() != null && updates_bo.getPostImages().size() > 0) {
            if (updates_bo.getPostImages().size() > 0) {
                // The address is the storage location, a slash, then the file name: location "L"
                // and name "a.jpg" give "L/a.jpg". The same no_imag_thumb drawable shows while
                // loading and on failure.
                Picasso.with(mContext).load(updates_bo.getPostImageStorageLocation() + "/" + updates_bo.getPostImages().get(0))
                        .placeholder(R.drawable.no_imag_thumb)
                        .error(R.drawable.no_imag_thumb)
                        .into(holder.imageView1);
                holder.imageView1.setVisibility(View.VISIBLE);
                holder.imageView1.setOnClickListener(view -> lunchEnlargrView(holder.imageView1, updates_bo.getPostImageStorageLocation() + "/" + updates_bo.getPostImages().get(0)));
            } else
                holder.imageView1.setVisibility(View.GONE);
            // With two images, for example, slots one and two are filled and slots three and four
            // take their GONE branches.
            if (updates_bo.getPostImages().size() > 1) {
                Picasso.with(mContext).load(updates_bo.getPostImageStorageLocation() + "/" + updates_bo.getPostImages().get(1))
                        .placeholder(R.drawable.no_imag_thumb)
                        .error(R.drawable.no_imag_thumb)
                        .into(holder.imageView2);
                holder.imageView2.setVisibility(View.VISIBLE);
                holder.imageView2.setOnClickListener(view -> lunchEnlargrView(holder.imageView2, updates_bo.getPostImageStorageLocation() + "/" + updates_bo.getPostImages().get(1)));
            } else
                holder.imageView2.setVisibility(View.GONE);
            if (updates_bo.getPostImages().size() > 2) {
                Picasso.with(mContext).load(updates_bo.getPostImageStorageLocation() + "/" + updates_bo.getPostImages().get(2))
                        .placeholder(R.drawable.no_imag_thumb)
                        .error(R.drawable.no_imag_thumb)
                        .into(holder.imageView3);
                holder.imageView3.setVisibility(View.VISIBLE);
                holder.imageView3.setOnClickListener(view -> lunchEnlargrView(holder.imageView3, updates_bo.getPostImageStorageLocation() + "/" + updates_bo.getPostImages().get(2)));
            } else
                holder.imageView3.setVisibility(View.GONE);
            if (updates_bo.getPostImages().size() > 3) {
                Picasso.with(mContext).load(updates_bo.getPostImageStorageLocation() + "/" + updates_bo.getPostImages().get(3))
                        .placeholder(R.drawable.no_imag_thumb)
                        .error(R.drawable.no_imag_thumb)
                        .into(holder.imageView4);
                holder.imageView4.setVisibility(View.VISIBLE);
                holder.imageView4.setOnClickListener(view -> lunchEnlargrView(holder.imageView4, updates_bo.getPostImageStorageLocation() + "/" + updates_bo.getPostImages().get(3)));
            } else
                holder.imageView4.setVisibility(View.GONE);
        } else {
            holder.imageView1.setVisibility(View.GONE);
            holder.imageView2.setVisibility(View.GONE);
            holder.imageView3.setVisibility(View.GONE);
            holder.imageView4.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows before setData is called or after it is given null.
        return mResults != null ? mResults.size() : 0;
    }

    /**
     * Holds the row's views. All four thumbnails start hidden, so none shows until
     * onBindViewHolder decides.
     */
    class ResultsHolder extends RecyclerView.ViewHolder{
        View rowLay, pinnedView;
        TextView msgTxt;
        ImageView imageView1, imageView2, imageView3, imageView4;


        public ResultsHolder(View view){
            super(view);
            bindViews(view);
        }

        private void bindViews(View view) {
            rowLay = view.findViewById(R.id.rowLay);
            msgTxt = view.findViewById(R.id.msg_txt);
            pinnedView = view.findViewById(R.id.pinned_view);
            imageView1 = view.findViewById(R.id.imageView1);
            imageView2 = view.findViewById(R.id.imageView2);
            imageView3 = view.findViewById(R.id.imageView3);
            imageView4 = view.findViewById(R.id.imageView4);

            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
        }
    }

    public UpdatesListAdapter(Activity context){
        mContext = context;
    }

    /**
     * Starts PDFwebview with the image address under the "URL" extra. The tapped ImageView and its
     * transition name are used to build the shared-element scene transition for the launch.
     */
    private void lunchEnlargrView(ImageView imageView, String imagePath) {
        Intent intent = new Intent(mContext, PDFwebview.class);
        intent.putExtra("URL", imagePath);
        ActivityOptionsCompat activityOptions =
                ActivityOptionsCompat.makeSceneTransitionAnimation(mContext,
                        imageView, ViewCompat.getTransitionName(imageView));

        mContext.startActivity(intent, activityOptions.toBundle());
    }
}
