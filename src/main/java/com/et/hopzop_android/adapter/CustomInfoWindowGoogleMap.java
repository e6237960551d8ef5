/*
 * Builds the content view the map shows for a tapped marker, based on the object stored as the
 * marker's tag. A Result_list_Bo or a G_list_BO fills the same info_window_row layout with image,
 * title, description, distance and rating. getInfoWindow returns null, so the map keeps its
 * default frame and asks getInfoContents for the inside. Each call inflates a fresh layout and
 * rebinds this object's view fields to it, so the fields point to the latest window. Any other
 * tag, or no tag, yields null, and the map then uses its default contents.
 */
package com.et.hopzop_android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.bo.G_list_BO;
import com.et.hopzop_android.bo.Result_list_Bo;
import com.et.hopzop_android.utils.MyImageUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class CustomInfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter {

    /**
     * Category chosen when the adapter was made. For G_list_BO markers, its name decides whether a
     * category thumbnail replaces the place icon.
     */
    Category_BO selCategory;
    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.open_close_btn)
    TextView op_cl_btn;

    @BindView(R.id.titleTxt)
    TextView titleTxt;

    @BindView(R.id.descTxt)
    TextView descTxt;

    @BindView(R.id.distanceTxt)
    TextView distanceTxt;

    @BindView(R.id.rowLay)
    View rowLay;

    @BindView(R.id.ratingBar3)
    RatingBar ratingBar;

    private Activity context;


    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    // Defines the contents of the InfoWindow
    @Override
    public View getInfoContents(Marker marker) {

        // Getting view from the layout file info_window_row
        View view = null;
        // instanceof is false for a null tag, so a marker with no tag falls through every branch
        // and gets null.
        if (marker.getTag() instanceof Result_list_Bo) {
            Result_list_Bo placeData = (Result_list_Bo) marker.getTag();
            if (placeData != null) {
                view = context.getLayoutInflater().inflate(R.layout.info_window_row, null);
                ButterKnife.bind(this, view);

                // Whether logoImageSource is present decides if anything is loaded, but the
                // address actually loaded is getThumbnailUrl().
                if (placeData.logoImageSource != null && placeData.logoImageSource.length() > 0) {
                    MyImageUtils.loadImage(context, placeData.getThumbnailUrl(), R.mipmap.ic_launcher, imageView);
                } else {
                    imageView.setImageResource(R.mipmap.ic_launcher);
                }
                titleTxt.setText(marker.getTitle());
                descTxt.setText(placeData.entityShortDescription);

                // A null distance hides the text view instead of showing it empty.
                if (placeData.distance != null) {
                    distanceTxt.setText(placeData.distance);
                    distanceTxt.setVisibility(View.VISIBLE);
                } else {
                    distanceTxt.setVisibility(View.GONE);
                }
                ratingBar.setRating(placeData.averageRating);
            }

        } else if (marker.getTag() instanceof G_list_BO) {

            G_list_BO placeData = (G_list_BO) marker.getTag();
            if (placeData != null) {
                view = context.getLayoutInflater().inflate(R.layout.info_window_row, null);
                ButterKnife.bind(this, view);

                // The category thumbnail wins unless the name is empty or "all" in any letter
                // case. With neither a category nor an icon, the freshly inflated layout keeps its
                // own image, so no stale picture can appear.
                if (selCategory != null && selCategory.cName.length() > 0 && !selCategory.cName.equalsIgnoreCase("all")) {
                    MyImageUtils.loadImage(context, MyImageUtils.getDefaultThumbnailImage(selCategory.cName, placeData.entityCountId), R.drawable.no_imag_thumb, imageView);
                } else if (placeData.icon != null && placeData.icon.length() > 0) {
                    MyImageUtils.loadImage(context, placeData.icon, R.drawable.no_imag_thumb, imageView);
                }

                titleTxt.setText(marker.getTitle());
                descTxt.setText(placeData.vicinity);

                if (placeData.distance != null) {
                    distanceTxt.setText(placeData.distance);
                    distanceTxt.setVisibility(View.VISIBLE);
                } else {
                    distanceTxt.setVisibility(View.GONE);
                }
                // The place rating is narrowed to float because RatingBar.setRating takes a float.
                ratingBar.setRating((float) placeData.rating);
            }
        }
        // Returning the view containing InfoWindow contents
        return view;
    }

    /**
     * An Activity is required because each info window is inflated through its LayoutInflater.
     */
    public CustomInfoWindowGoogleMap(Activity context, Category_BO selCategory) {
        this.context = context;
        this.selCategory = selCategory;
    }
}
