/*
 * Shows one offer full-screen: its name, formatted expiry date, per-user limit, description and up
 * to four images, with a button to claim it. The offer and the entity id and name come in through
 * the three-argument constructor. They are written to the saved-state bundle as JSON and strings,
 * so a recreated instance built with the no-argument constructor reads them back in onCreate
 * before onCreateView uses them. Claiming posts to ListingMethods.claimOffer and turns the reply
 * into a QR code alert. Tapping an image opens it in PDFwebview with a shared-element transition.
 */
package com.et.hopzop_android.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.et.hopzop_android.PDFwebview;
import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.OfferBo;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.qr.QRCodeUtils;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class OfferDetailsDialog extends AppCompatDialogFragment {
   private OfferBo offerBo;
    String etId;
    String etName;

    /**
     * Used when the framework recreates the fragment; the fields are then filled from the bundle
     * in onCreate.
     */
    public OfferDetailsDialog()
    {
    }

    public OfferDetailsDialog(OfferBo offerBo,String etId,String etName)
    {
        this.offerBo = offerBo;
        this.etId = etId;
        this.etName = etName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Gson round-trips OfferBo through the string saved under "OFFER" in
            // onSaveInstanceState, so the keys here must match the ones written there.
            offerBo = new Gson().fromJson(savedInstanceState.getString("OFFER"), OfferBo.class);
            etId = savedInstanceState.getString("ET_ID");
            etName = savedInstanceState.getString("ET_NAME");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("OFFER", new Gson().toJson(offerBo));
        outState.putString("ET_ID", etId);
        outState.putString("ET_NAME", etName);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Set in onStart, after the dialog has been created, so its window is available;
            // MATCH_PARENT in both directions fills the screen.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offer_details_dialog, container, false);
        // Every lookup and bind sits in one try. An exception, for example from a null offerBo, is
        // printed and the partly filled view is still returned.
        try {
            TextView name_txt   = view.findViewById(R.id.name_txt);
            TextView expiry_txt  = view.findViewById(R.id.expiry_txt);
            TextView limit_txt = view.findViewById(R.id.limit_txt);
            TextView desc_txt = view.findViewById(R.id.desc_txt);
            View claim_btn = view.findViewById(R.id.claim_btn);
            TextView dialog_title_view = (TextView) view.findViewById(R.id.dialog_title_view);
            dialog_title_view.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
            dialog_title_view.setText("Offer Details");
            View closeView = view.findViewById(R.id.closeView);
            closeView.setOnClickListener(view1 -> dismiss());

            name_txt.setText(offerBo.offerName);
            // offerExpiryDate is passed to Date(long) as epoch milliseconds. The pattern yields a
            // short month name, a two-digit day and a four-digit year in the device's default
            // locale.
            expiry_txt.setText("Expired On: "+(new SimpleDateFormat("MMM dd, yyyy")).format(new Date(offerBo.offerExpiryDate)));
            limit_txt.setText("Limit Per User: "+ offerBo.limitPerUser);
            desc_txt.setText(offerBo.offerDescription);
            claim_btn.setOnClickListener(view1 -> {
                // A non-empty stored email stands for a signed-in user; without one, a login
                // prompt is toasted instead of claiming.
                if(AppData.getEmail(getActivity()).length()>0) {
                    claimOffer(offerBo);
                }
                else
                {
                    Utils.showToast(getActivity(), getString(R.string.login_alert_msg));
                }
            });

            ImageView imageView1 = view.findViewById(R.id.imageView1);
            ImageView imageView2 = view.findViewById(R.id.imageView2);
            ImageView imageView3 = view.findViewById(R.id.imageView3);
            ImageView imageView4 = view.findViewById(R.id.imageView4);
            // Slot n (1 to 4) shows image n-1 when the list has more than n-1 entries and is
            // hidden otherwise. With two images, imageView1 and imageView2 load and are clickable
            // while imageView3 and imageView4 are GONE. Images beyond the fourth are not shown.
            if (offerBo.offerImages != null && offerBo.offerImages.size() > 0) {


                if (offerBo.offerImages.size() > 0) {

                    // Each URL is the storage location, a slash and the file name. Picasso shows
                    // the no-image thumbnail while loading and on error.
                    Picasso.with(imageView1.getContext()).load(offerBo.offerImageStorageLocation + "/" + offerBo.offerImages.get(0)).placeholder(R.drawable.no_imag_thumb).error(R.drawable.no_imag_thumb).into(imageView1);
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.setOnClickListener(view12 -> lunchEnlargrView(imageView1, offerBo.offerImageStorageLocation + "/" + offerBo.offerImages.get(0)));
                } else {
                    imageView1.setVisibility(View.GONE);
                }
                if (offerBo.offerImages.size() > 1) {

                    Picasso.with(imageView2.getContext()).load(offerBo.offerImageStorageLocation + "/" + offerBo.offerImages.get(1)).placeholder(R.drawable.no_imag_thumb).error(R.drawable.no_imag_thumb).into(imageView2);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.setOnClickListener(view13 -> lunchEnlargrView(imageView2, offerBo.offerImageStorageLocation + "/" + offerBo.offerImages.get(1)));
                } else {
                    imageView2.setVisibility(View.GONE);
                }
                if (offerBo.offerImages.size() > 2) {

                    Picasso.with(imageView3.getContext()).load(offerBo.offerImageStorageLocation + "/" + offerBo.offerImages.get(2)).placeholder(R.drawable.no_imag_thumb).error(R.drawable.no_imag_thumb).into(imageView3);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView3.setOnClickListener(view14 -> lunchEnlargrView(imageView3, offerBo.offerImageStorageLocation + "/" + offerBo.offerImages.get(2)));
                } else {
                    imageView3.setVisibility(View.GONE);
                }
                if (offerBo.offerImages.size() > 3) {

                    Picasso.with(imageView4.getContext()).load(offerBo.offerImageStorageLocation + "/" + offerBo.offerImages.get(3)).placeholder(R.drawable.no_imag_thumb).error(R.drawable.no_imag_thumb).into(imageView4);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView4.setOnClickListener(view15 -> lunchEnlargrView(imageView4, offerBo.offerImageStorageLocation + "/" + offerBo.offerImages.get(3)));
                } else {
                    imageView4.setVisibility(View.GONE);
                }
            } else {
                // A null or empty image list hides all four slots.
                imageView1.setVisibility(View.GONE);
                imageView2.setVisibility(View.GONE);
                imageView3.setVisibility(View.GONE);
                imageView4.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }



    private void claimOffer(OfferBo offer)
    {
        // Without a connection, only the no-network message is shown and nothing is sent.
        if (Utils.checkNetworkConnection(getActivity())) {
            try
            {
                JSONObject offerList = new JSONObject();


                // Request body: the entity from the constructor, the offer's id and name, and the
                // stored email as userId.
                offerList.put("entityId", etId);
                offerList.put("entityName", etName);
                offerList.put("offerId",  offer.offerId);
                offerList.put("offerName", offer.offerName);
                offerList.put("userId", AppData.getEmail(getActivity()));
                // Held in a local so the async callback can use it; the cast assumes the host
                // activity is an AppCompatActivity.
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                ListingMethods.claimOffer(activity,offerList, response -> {
                    // A null or empty response produces no QR code and no message. Otherwise the
                    // response string itself is encoded, at the pixel size of qrCodeImageWIdth.
                    if(response != null && response.length() >0) {
                        Bitmap bitmap = QRCodeUtils.generateQRCode(response, activity.getResources().getDimensionPixelSize(R.dimen.qrCodeImageWIdth));
                        if (bitmap != null) {

                            QRCodeUtils.showQrCodeAlert(bitmap, etName, offer.offerName, activity, true);
                        }
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else {
            Utils.showNoNetwork(getActivity());
        }
    }

    private void lunchEnlargrView(ImageView imageView,String url)
    {
        // PDFwebview receives the image URL under the "URL" extra.
        Intent in  = new Intent(requireContext(), PDFwebview.class);
        in.putExtra("URL",url);

        ActivityOptionsCompat options = null;

        // The tapped ImageView is the shared element, matched by its transition name, so the image
        // animates into the new activity.
        options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                imageView,
                ViewCompat.getTransitionName(imageView));


        startActivity(in, options.toBundle());
    }
}
