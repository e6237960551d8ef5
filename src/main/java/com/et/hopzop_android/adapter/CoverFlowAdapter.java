/*
 * Supplies one image view per campaign to an AdapterView. Each view loads the campaign's image
 * URL, or shows a default picture when there is none. The list starts empty and is replaced as a
 * whole by setData, which does not call notifyDataSetChanged itself.
 */
package com.et.hopzop_android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.CampaignBo;
import com.et.hopzop_android.utils.MyImageUtils;

import java.util.ArrayList;

public class CoverFlowAdapter extends BaseAdapter {

    private ArrayList<CampaignBo> mData = new ArrayList<>(0);
    private Activity mContext;

    public CoverFlowAdapter(Activity context) {
        mContext = context;

    }

    public void setData(ArrayList<CampaignBo> data) {
        // The list is kept by reference, so later changes the caller makes to it show up in
        // getCount and getView.
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so an item's id changes when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        // A row is inflated only when no recycled view is passed in. Its ImageView is kept in a
        // ViewHolder set as the tag, so reuse skips findViewById.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.campaign_row, null);
            holder = new ViewHolder();
            holder.image = view.findViewById(R.id.imageView);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The default image is set explicitly because a recycled view still shows the previous
        // campaign's picture.
        if (mData.get(i).campaignImageUrl != null && mData.get(i).campaignImageUrl.length() > 0) {
            MyImageUtils.loadImage(mContext, mData.get(i).campaignImageUrl, R.drawable.default_image, holder.image);
        } else {
            holder.image.setImageResource(R.drawable.default_image);
        }
        return view;
    }

    static class ViewHolder {
        public ImageView image;
    }


}
