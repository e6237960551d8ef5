/*
 * Lists the signed-in user's posted requirements in a RecyclerView and lets the list be narrowed
 * by a search query. The adapter keeps two lists: updateList stores the master list and copies it
 * into the displayed list, and the Filter always rebuilds the displayed list from that master
 * list. Each bound row turns category ids into text through the app database, shows a relative
 * creation time and an optional thumbnail loaded with Picasso. Delete and row taps go back to the
 * MyRequirementsListener given to the constructor. updateList must run before any filtering,
 * because the filter reads the master list.
 */
package com.et.hopzop_android.mypostedrequirements;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.utils.MyTimeUtils;
import com.et.hopzop_android.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyPostedRequirementsAdapter extends RecyclerView.Adapter<MyPostedRequirementsAdapter.MyPostedRequirementsViewHolder> implements Filterable {

    /**
     * Rows currently on screen, a subset of myRequirementsBosFull. It is cleared and refilled in
     * place, so it always stays the same list object.
     */
    ArrayList<MyPostedRequirements_bo> myRequirementsBos=new ArrayList<>();
    private Context context;
    /**
     * Master list set by updateList and read by the filter, so a narrow search can later be
     * widened again without losing rows. It holds the caller's list by reference.
     */
    ArrayList<MyPostedRequirements_bo> myRequirementsBosFull;
    MyRequirementsListener listener;

    public interface MyRequirementsListener {
        void onDeleteClicked(MyPostedRequirements_bo requirements_bo);
        void onRowClicked(MyPostedRequirements_bo requirements_bo);
    }

    public MyPostedRequirementsAdapter(MyRequirementsListener listener) {
        this.listener=listener;
    }


    /**
     * Replaces the master list and shows all of it. If data is null, the master list becomes null
     * but the displayed rows keep their previous contents.
     */
    public void updateList(ArrayList<MyPostedRequirements_bo> data) {
        myRequirementsBosFull=data;
        if(myRequirementsBosFull!=null){
            myRequirementsBos.clear();
            myRequirementsBos.addAll(myRequirementsBosFull);
        }
        notifyDataSetChanged();
    }

    @Override
    public MyPostedRequirementsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Kept for onBindViewHolder's database lookup. A holder is always created before it is
        // bound, so it is set by the time it is read.
        context= viewGroup.getContext();
        return new MyPostedRequirementsViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.posted_requirements_row, viewGroup,false)
        );
    }


    @Override
    public void onBindViewHolder(MyPostedRequirementsViewHolder quoteHolder, int i) {
        final MyPostedRequirements_bo requirement= myRequirementsBos.get(i);

        // Looks up the category records for this requirement's category id array, and Utils
        // formats them into the text shown in the row.
        ArrayList list=(ArrayList) AppDatabase.getInstance(context).categoryDao().getCategoriesByIds(requirement.entityCategory);
        quoteHolder.categoryTxt.setText(Utils.getStringFromCategoryList(list));
        quoteHolder.requirementTxt.setText(requirement.requirementText);
        quoteHolder.dateTxt.setText(MyTimeUtils.getTimeAgo(requirement.dateCreated));

        // The thumbnail shows only when the first image name is non-empty. Otherwise it is set to
        // GONE, so a recycled row doesn't keep the previous row's image.
        if(requirement.listImagesName!=null && requirement.listImagesName.length>0 && requirement.listImagesName[0].length()>0) {
            Picasso.with(quoteHolder.reqImage.getContext()).load(requirement.getImageUrl())
                    .placeholder(R.drawable.no_imag_thumb)
                    .into(quoteHolder.reqImage);
            quoteHolder.reqImage.setVisibility(View.VISIBLE);
        } else
            quoteHolder.reqImage.setVisibility(View.GONE);

        // The listeners are set again on every bind, so a recycled holder reports the requirement
        // it now shows, not the one it was first built for.
        quoteHolder.deleteIcon.setOnClickListener((view -> {
            listener.onDeleteClicked(requirement);
        }));


        quoteHolder.rowlay.setOnClickListener((view -> {
            listener.onRowClicked(requirement);
        }));

    }

    @Override
    public int getItemCount() {
        return myRequirementsBos == null ? 0 : myRequirementsBos.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    // for search list
    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            ArrayList<MyPostedRequirements_bo> filteredList = new ArrayList<>();

            // A null or empty query restores the whole master list.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(myRequirementsBosFull);
            } else {
                // Matching is a case-insensitive substring test on the trimmed query. For example,
                // "Plumb " becomes "plumb" and matches "Need a plumber".
                String filterPattern = charSequence.toString().toLowerCase().trim();


                for (MyPostedRequirements_bo requirement : myRequirementsBosFull) {

                    if(requirement.requirementText.toLowerCase().contains(filterPattern) ||
                            requirement.entityCategory.toString().toLowerCase().contains(filterPattern) ){
                        filteredList.add(requirement);
                    }
                }

            }

            // Only values is filled, because publishResults reads nothing else.
            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }


        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {

            // Runs on the main thread after performFiltering. It refills the displayed list in
            // place with the filtered copy.
            myRequirementsBos.clear();
            myRequirementsBos.addAll((ArrayList) results.values);
            notifyDataSetChanged();

        }

    };

    /**
     * Looks up each row's views once, in the constructor, so binding only sets their content.
     */
    class MyPostedRequirementsViewHolder extends RecyclerView.ViewHolder {



        ImageView reqImage;
        TextView categoryTxt, requirementTxt, dateTxt;
        ImageView deleteIcon;
        View rowlay;

        public MyPostedRequirementsViewHolder(View ratingView) {
            super(ratingView);
            reqImage=ratingView.findViewById(R.id.req_image);
            categoryTxt=ratingView.findViewById(R.id.category_txt);
            requirementTxt=ratingView.findViewById(R.id.requirement_txt);
            dateTxt=ratingView.findViewById(R.id.date_txt);
            deleteIcon=ratingView.findViewById(R.id.deleteIcon);
            rowlay=ratingView.findViewById(R.id.rowLay);

        }
    }
}
