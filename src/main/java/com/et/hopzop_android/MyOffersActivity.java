/*
 * The user's claimed offers of the status picked in the spinner
 * (ListingMethods.getAllOfferByStatus); a tapped offer shows its redemption QR code.
 */
package com.et.hopzop_android;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.et.hopzop_android.bo.RedemOfferBo;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.qr.QRCodeUtils;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.MyTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOffersActivity extends BaseActivity {

    private ListView offersView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MenudrawerSupport().intializeMenudrawer(this, R.layout.activity_my_list);
        setTitle("My Claimed Offers");
        offersView = findViewById(R.id.listView);
        offersView.setEmptyView(findViewById(R.id.nodataTxt));
        Spinner statusSpinner = findViewById(R.id.spinner);
        statusSpinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.offer_status, android.R.layout.simple_spinner_dropdown_item));
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ListingMethods.getAllOfferByStatus(MyOffersActivity.this, parent.getItemAtPosition(position).toString(), offers -> showOffers(offers));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showOffers(ArrayList<RedemOfferBo> offers) {
        List<String> rows = new ArrayList<>();
        for (RedemOfferBo offer : offers) {
            rows.add(offer.offerName + " - " + offer.entityName + "\n" + offer.status + ", " + MyTimeUtils.getTimeAgo(offer.claimDate));
        }
        offersView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        offersView.setOnItemClickListener((parent, view, position, id) -> QRCodeUtils.showQrCodeAlert(
                QRCodeUtils.generateQRCode(offers.get(position).redemptionCode, getResources().getDimensionPixelSize(R.dimen.qrCodeImageWIdth)),
                offers.get(position).entityName, offers.get(position).offerName, this, false));
    }
}
