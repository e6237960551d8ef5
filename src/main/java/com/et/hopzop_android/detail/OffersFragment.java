/*
 * Offers tab of the detail screen: the listing's active offers from DetailViewModel, each with a
 * claim button (needs a login; the redemption code is shown as a QR code) and a tap for details.
 */
package com.et.hopzop_android.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.OfferBo;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.dialog.OfferDetailsDialog;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.qr.QRCodeUtils;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class OffersFragment extends Fragment {
    DetailViewModel detailViewModel;
    LinearLayout offersLay;
    TextView noDataTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is scoped to the activity, so this tab gets the same DetailViewModel instance
        // as the activity and the other tabs, and so sees the offers loaded by callServices.
        detailViewModel = ViewModelProviders.of(getActivity()).get(DetailViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_offers, container, false);
        offersLay = rootView.findViewById(R.id.offersLay);
        noDataTxt = rootView.findViewById(R.id.nodata_txt);
        // Observing with the view's lifecycle removes the observer when the view is destroyed. A
        // value that is already set is delivered again when the view is recreated, so the rows are
        // redrawn on return to the tab.
        detailViewModel.getOffersData().observe(getViewLifecycleOwner(), this::bindOffers);
        return rootView;
    }

    private void bindOffers(ArrayList<OfferBo> offers) {
        // Each delivery is a full redraw, so without clearing, every update would add a second set
        // of rows.
        offersLay.removeAllViews();
        // The empty message shows for both null and an empty list. Null then returns, while an
        // empty list simply adds no rows.
        noDataTxt.setVisibility(offers == null || offers.size() == 0 ? View.VISIBLE : View.GONE);
        if (offers == null)
            return;
        // The listing is read once per bind, and the click handlers below capture this value.
        ResultBo resultObj = detailViewModel.getResultData().getValue();
        for (OfferBo offerBo : offers) {
            View row = getLayoutInflater().inflate(R.layout.offer_row, offersLay, false);
            ((TextView) row.findViewById(R.id.name_txt)).setText(offerBo.offerName);
            ((TextView) row.findViewById(R.id.desc_txt)).setText(offerBo.offerDescription);
            row.findViewById(R.id.claim_btn).setOnClickListener(v -> {
                // A non-empty saved email is taken as being logged in.
                if (AppData.getEmail(getActivity()).length() > 0)
                    claimOffer(resultObj, offerBo);
                else
                    Utils.showToast(getActivity(), getString(R.string.login_alert_msg));
            });
            // A tap on the row itself opens the offer's details in a dialog under the child
            // fragment manager.
            row.setOnClickListener(v -> new OfferDetailsDialog(offerBo, resultObj.entityId, resultObj.entityName)
                    .show(getChildFragmentManager(), "OFFER_DETAILS"));
            offersLay.addView(row);
        }
    }

    private void claimOffer(ResultBo resultObj, OfferBo offerBo) {
        // Without a connection, only the no-network message is shown and no claim is sent.
        if (Utils.checkNetworkConnection(getActivity())) {
            try {
                JSONObject params = new JSONObject();
                params.put("entityId", resultObj.entityId);
                params.put("entityName", resultObj.entityName);
                params.put("offerId", offerBo.offerId);
                params.put("offerName", offerBo.offerName);
                // The saved email is sent as the userId.
                params.put("userId", AppData.getEmail(getActivity()));
                ListingMethods.claimOffer(getActivity(), params, result -> {
                    // A null or empty reply shows nothing. Otherwise the reply text is encoded as
                    // a QR bitmap of the qrCodeImageWIdth dimension.
                    if (result != null && result.length() > 0) {
                        Bitmap bitmap = QRCodeUtils.generateQRCode(result, getResources().getDimensionPixelSize(R.dimen.qrCodeImageWIdth));
                        // If QR generation gives no bitmap, no alert appears.
                        if (bitmap != null)
                            QRCodeUtils.showQrCodeAlert(bitmap, resultObj.entityName, offerBo.offerName, (AppCompatActivity) getActivity(), true);
                    }
                });
            } catch (Exception e) {
                // If building the params fails, the stack trace is printed and the claim is not
                // sent.
                e.printStackTrace();
            }
        } else {
            Utils.showNoNetwork(getActivity());
        }
    }
}
