/*
 * Lists an entity's offers in a dialog. Each row shows the offer's name, description and first
 * image, with a claim button and a row tap that opens OfferDetailsDialog. The offers, entity id
 * and name arrive through the five-argument constructor. They are saved to the bundle as JSON and
 * strings so a recreated instance can restore them in onCreate, while onAttach supplies the
 * activity when the constructor did not. Claiming follows the same path as in OfferDetailsDialog:
 * a network check, ListingMethods.claimOffer, then a QR code alert built from the response.
 */
package com.et.hopzop_android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.OfferBo;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.qr.QRCodeUtils;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.et.hopzop_android.view.SimpleDividerItemDecoration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class OffersDialog extends AppCompatDialogFragment {

    private ArrayList<OfferBo> mOffers;
     RecyclerView offersList;
     private MyOffersAdapter adapter;
     private AppCompatActivity mContext;
     private Tracker mTracker;
     private String entityId,entityName;
     /**
      * Callback for the entity-details button. It is not saved in the bundle, so after recreation
      * it is null and that button only dismisses.
      */
     private  OfferDialogListener offerDialogListener;
    public  interface  OfferDialogListener {
        public void onDetailsClicked(View view);
    }
     /**
      * Framework recreation path: mOffers and the ids come from the bundle, and mContext comes
      * from onAttach.
      */
     public OffersDialog()
     {
     }

     public OffersDialog(AppCompatActivity context, String id, String name, ArrayList<OfferBo> offers, OfferDialogListener listener)
     {
         mContext = context;
         mOffers   = offers;
         entityId= id;
         entityName =name;
         offerDialogListener = listener;

     }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // TypeToken carries the generic ArrayList<OfferBo> type, which Gson needs to rebuild
            // the elements as OfferBo rather than generic maps.
            mOffers = new Gson().fromJson(savedInstanceState.getString("OFFERS"), new TypeToken<ArrayList<OfferBo>>(){}.getType());
            entityId = savedInstanceState.getString("ET_ID");
            entityName = savedInstanceState.getString("ET_NAME");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("OFFERS", new Gson().toJson(mOffers));
        outState.putString("ET_ID", entityId);
        outState.putString("ET_NAME", entityName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills mContext only when the constructor did not, so a passed activity is kept; a host
        // that is not an AppCompatActivity leaves it null.
        if (mContext == null && context instanceof AppCompatActivity) {
            mContext = (AppCompatActivity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;


            // Full width; the height wraps the list content.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_offers, container, false);
        offersList = view.findViewById(R.id.offersList);
        TextView dialog_title_view = (TextView) view.findViewById(R.id.dialog_title_view);
        dialog_title_view.setText("Offers");
        // mContext must be set by now, either from the constructor or from onAttach; the divider
        // decoration and the tracker below both use it.
        offersList.addItemDecoration(new SimpleDividerItemDecoration(mContext));
         adapter = new MyOffersAdapter();
        offersList.setAdapter(adapter);
        View view1  = view.findViewById(R.id.closeView);
        view1.setOnClickListener(view12 -> dismiss());
        view1  = view.findViewById(R.id.entity_detail_btn);
        // The listener is called before dismiss, so it receives the button view while the dialog
        // is still showing.
        view1.setOnClickListener(view13 -> {
            if (offerDialogListener != null) {
               offerDialogListener.onDetailsClicked(view13);
            }
            dismiss();
        });
        HopzopApplication application = (HopzopApplication) (mContext.getApplication());
        mTracker = application.getDefaultTracker();
        if (mTracker != null)
        {
            mTracker.setScreenName("Offers Dialog");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

        return view;
    }

    private void claimOffer(OfferBo offer)
    {
        if (Utils.checkNetworkConnection(mContext)) {
            try
            {
                JSONObject offerList = new JSONObject();


                offerList.put("entityId", entityId);
                offerList.put("entityName", entityName);
                offerList.put("offerId",  offer.offerId);
                offerList.put("offerName", offer.offerName);
                offerList.put("userId", AppData.getEmail(mContext));
                // Same request body and QR handling as OfferDetailsDialog.claimOffer, but using
                // the stored mContext instead of getActivity().
                ListingMethods.claimOffer(mContext,offerList, response -> {
                    if(response != null && response.length() >0) {
                        Bitmap bitmap = QRCodeUtils.generateQRCode(response, mContext.getResources().getDimensionPixelSize(R.dimen.qrCodeImageWIdth));
                        if (bitmap != null) {

                            QRCodeUtils.showQrCodeAlert(bitmap, entityName, offer.offerName, mContext, true);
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
            Utils.showNoNetwork(mContext);
        }
    }

    private void openOfferDetailsScreen(OfferBo offerBo)
    {
        // Shown on the activity's fragment manager under the tag "OFFER_DETAILS"; this list dialog
        // is not dismissed and stays open underneath.
        OfferDetailsDialog offerDetailsDialog = new OfferDetailsDialog(offerBo,entityId,entityName);
        offerDetailsDialog.show(requireActivity().getSupportFragmentManager(), "OFFER_DETAILS");

    }
   /**
    * Binds each position of mOffers to an offer_row view.
    */
   class MyOffersAdapter extends RecyclerView.Adapter<MyOffersAdapter.MyHolder>{

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_row,parent,false);
            return  new MyHolder(view);

        }

        @Override
        public void onBindViewHolder(MyHolder holder,  int position) {

           OfferBo offerBo = mOffers.get(position);
           holder.acivityTxt.setText(offerBo.offerName);
           holder.pointTxt.setText(offerBo.offerDescription);
           // A row shows only the first image. Rows without images hide the ImageView, so a
           // recycled holder does not keep an earlier row's image visible.
           if (offerBo.offerImages != null && offerBo.offerImages.size() > 0) {
               holder.imageView1.setVisibility(View.VISIBLE);
               Picasso.with(holder.imageView1.getContext())
                       .load(offerBo.offerImageStorageLocation  + "/" +
                               offerBo.offerImages.get(0))
                       .placeholder(R.drawable.no_imag_thumb)
                       .error(R.drawable.no_imag_thumb)
                       .into(holder.imageView1);
           } else {
               holder.imageView1.setVisibility(View.GONE);
           }
           // Listeners are set again on every bind and capture this position's offerBo, so a
           // recycled holder acts on the offer it now shows.
           holder.claimBtn.setOnClickListener(view -> {
               if(AppData.getEmail(mContext).length()>0) {
                   claimOffer(offerBo);
               }
               else
               {
                   Utils.showToast(mContext,mContext.getString(R.string.login_alert_msg));
               }
           });

           holder.rowLay.setOnClickListener(view -> openOfferDetailsScreen(offerBo));
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows.
            return mOffers != null? mOffers.size() : 0;
        }

        class MyHolder extends RecyclerView.ViewHolder{
            TextView acivityTxt,pointTxt;
            View claimBtn;
            ImageView imageView1;
            View rowLay;
            /**
             * The holder fields do not follow the ids: acivityTxt holds the offer name and
             * pointTxt the description.
             */
            public MyHolder(View itemView) {
                super(itemView);
             acivityTxt   = itemView.findViewById(R.id.name_txt);
             pointTxt   = itemView.findViewById(R.id.desc_txt);
             claimBtn    = itemView.findViewById(R.id.claim_btn);
             imageView1 = itemView.findViewById(R.id.imageView1);
             rowLay = itemView.findViewById(R.id.rowLay);
            }
        }


    }
}
