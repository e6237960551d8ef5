/*
 * The drawer's "Own a Business?": a word for business owners and a "Contact us" button that mails
 * the request, as a listing's "Claim my business" does, to the same addresses (login needed).
 */
package com.et.hopzop_android;

import android.os.Bundle;

import com.et.hopzop_android.endpoints.NotificationMethods;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnBusinessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MenudrawerSupport().intializeMenudrawer(this, R.layout.activity_own_business);
        setTitle("Own a Business?");
        findViewById(R.id.contact_btn).setOnClickListener(v -> sendOwnBusinessMail());
    }

    private void sendOwnBusinessMail() {
        if (AppData.getEmail(this).length() == 0) {
            Utils.showToast(this, getString(R.string.login_alert_msg));
        } else if (Utils.checkNetworkConnection(this)) {
            try {
                JSONObject mObj = new JSONObject();
                mObj.put("from", AppData.getEmail(this));
                mObj.put("to", new JSONArray().put("contact@vendor.example").put("info@listings.example"));
                mObj.put("cc", new JSONArray());
                mObj.put("subject", "Own a business");
                mObj.put("message", "This user owns a business and wants to list or claim it. User details are Name: "
                        + AppData.getPersonName(this) + " Email id: " + AppData.getEmail(this)
                        + " Contact Number: " + AppData.getMobileNumber(this));
                mObj.put("html", "");
                NotificationMethods.sendMail(this, mObj, s -> Utils.showToast(this, s.equalsIgnoreCase("success")
                        ? "Thanks for your request. We will get in touch with you for verification." : s));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utils.showNoNetwork(this);
        }
    }
}
