/*
 * Shows a list of services, each row optionally expanded into sub-service rows, and passes the
 * user's choice to a listener. In emergency mode the list comes from a bundled JSON asset keyed by
 * country code, and rows with a contact number open the phone dialer. Otherwise the services of
 * type "public" come from the services database. Non-emergency choices go through serviceClicked,
 * which reaches the listener only once fine location permission is granted. Sub-services are
 * always looked up in the database by the ids a service carries.
 */
package com.et.hopzop_android.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.HopzopApplication;
import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.Service_OP_BO;
import com.et.hopzop_android.bo.SubService_BO;
import com.et.hopzop_android.db.ServicesDatabase;
import com.et.hopzop_android.db.dao.ServicesDao;
import com.et.hopzop_android.utils.RippleUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ServicesDialog extends AppCompatDialog{

    @BindView(R.id.contentLay)
    LinearLayout contentLay;
    private Activity mContext;
    private onServiceCLickListener listener;
    /**
     * Request code sent with the location permission request; the result is delivered to the host
     * activity, not to this dialog.
     */
    private final int MY_PERMISSIONS_REQUEST_MAPS = 22;
    private ServicesDao servicesDao;
    private boolean isEmergency;
    private String cCode;
    /**
     * Services to render; stays null if loading fails, in which case no rows are added.
     */
    private ArrayList<Service_OP_BO> mServices;
    private Tracker mTracker;

    public ServicesDialog(Activity mCon, boolean emergencyServices, String countryCode, onServiceCLickListener listen) {
        super(mCon);
        mContext = mCon;
        listener = listen;
        isEmergency = emergencyServices;
        cCode = countryCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.dialog_services);
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Binding looks contentLay up in the window's view tree, so it has to run after
            // setContentView.
            ButterKnife.bind(this);
            servicesDao = ServicesDatabase.getInstance(mContext).servicesDao();
            if(isEmergency){
                readEMergenvyCallData();
            }else{
                mServices  = (ArrayList<Service_OP_BO>) servicesDao.getAllServicesbyType("public");
            }

            if(mServices != null) {
                for (Service_OP_BO service : mServices) {
                    View rowView = LayoutInflater.from(mContext).inflate(R.layout.service_row, null, false);
                    TextView sName = rowView.findViewById(R.id.ser_name_txt);
                    LinearLayout innerContentLay = rowView.findViewById(R.id.inner_content_lay);
                    sName.setText(service.sName_en);
                    rowView.setBackground(RippleUtils.getBackgroundDrawable(ContextCompat.getColor(mContext, R.color.yellow), ContextCompat.getDrawable(mContext, R.color.white)));

                    // Only emergency services with a non-empty number get the red dial style;
                    // emergency services without a number get no row click action.
                    if (isEmergency && (service.contactNumber != null && service.contactNumber.length() > 0)) {
                        sName.setTextColor(Color.RED);
                        rowView.findViewById(R.id.arrow).setVisibility(View.GONE);
                        ImageView callBtn = rowView.findViewById(R.id.call_btn);
                        callBtn.setVisibility(View.VISIBLE);
                        rowView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startDialActivity(service.contactNumber);
                                dismiss();
                            }
                        });

                    }
                    // Tapping the name in non-emergency mode selects the service only when it has
                    // no sub-services; services with sub-services are chosen through their sub
                    // rows. "Public Toilets" is reported under the name "Toilets & Showers".
                    sName.setOnClickListener(view -> {
                        if(!isEmergency)
                            if(service.subServices == null || service.subServices.length == 0) {
                                if (service.sName_en.equalsIgnoreCase("Public Toilets"))
                                    serviceClicked("Toilets & Showers", null);
                                else
                                    serviceClicked(service.sName_en, null);
                            }
                    });
                    if (service.subServices != null && service.subServices.length > 0) {
                        List<SubService_BO> subServices = servicesDao.getAllSubServicesbyIds(service.subServices);
                        // The arrow is hidden and the nested container is shown only when at least
                        // one sub-service id resolves in the database.
                        if (subServices != null && subServices.size() > 0) {
                            rowView.findViewById(R.id.arrow).setVisibility(View.GONE);
                            innerContentLay.setVisibility(View.VISIBLE);
                        } else
                            innerContentLay.setVisibility(View.GONE);

                        for (SubService_BO subService : subServices) {
                            View subRowView = LayoutInflater.from(mContext).inflate(R.layout.sub_service_row, null, false);
                            TextView subSName = subRowView.findViewById(R.id.sub_ser_name_txt);
                            subSName.setText(subService.subSName_en);
                            subRowView.setBackground(RippleUtils.getBackgroundDrawable(ContextCompat.getColor(mContext, R.color.yellow), ContextCompat.getDrawable(mContext, R.color.white)));
                            subRowView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Reports the parent service name together with the
                                    // sub-service name.
                                    serviceClicked(service.sName_en, subService.subSName_en);
                                }
                            });
                            innerContentLay.addView(subRowView);
                        }
                    } else
                        innerContentLay.setVisibility(View.GONE);

                    // Rows are added in list order, so they appear in the order the source
                    // returned the services.
                    contentLay.addView(rowView);
                }
            }
            HopzopApplication application = ((HopzopApplication)mContext.getApplication());
            mTracker = application.getDefaultTracker();
            if(mTracker != null) {
                mTracker.setScreenName(mContext.getString(R.string.services_dialog_screen));
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void startDialActivity(String number) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still confirms
        // the call; for "112" the data becomes tel:112.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + number));
        mContext.startActivity(callIntent);
    }

    private void serviceClicked(String service, String subService){
        // Without fine location permission the dialog asks for both location permissions and stays
        // open without notifying the listener, so the user has to tap again after granting.
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_MAPS);

        } else {
            if(listener != null){
                // subService is null when a top-level service was chosen.
                listener.onServiceClicked(service, subService);
            }
            dismiss();
        }
    }

    /**
     * Receives the chosen service name and, for a sub-service choice, its name; otherwise the
     * second argument is null.
     */
    public interface onServiceCLickListener{
        void onServiceClicked(String serviceName, String subServiceName);
    }

    /**
     * Reads the whole asset into one string, parses it, and takes the array stored under
     * EmergencyCalls for the country code. A missing key yields null from optJSONArray, which the
     * string concatenation turns into the text null; Gson parses that to null, which triggers the
     * fallback to the IN array below. Exceptions are only printed, so a failure before the first
     * assignment leaves mServices null and the dialog empty.
     */
    private void readEMergenvyCallData() {
        try (InputStream is = mContext.getAssets().open("public_emergency_services.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
            StringBuilder jsonBuilder = new StringBuilder();
            String line = "";
            // Lines are joined without separators, which is harmless for JSON since line breaks
            // there are only whitespace.
            while ((line = reader.readLine()) != null) {
                jsonBuilder.append(line);
            }

            JSONObject object = new JSONObject(jsonBuilder.toString());

            Gson gsonrr = new Gson();
            Type type = new TypeToken<List<Service_OP_BO>>(){}.getType();
            // Fall back to the "IN" list when no country code is given or it has no entries
            if(cCode == null || cCode.length() == 0){
                cCode = "IN";
            }
            mServices = gsonrr.fromJson("" + object.optJSONObject("EmergencyCalls").optJSONArray(cCode), type);
            if(mServices == null || mServices.size() == 0){
                mServices = gsonrr.fromJson("" + object.optJSONObject("EmergencyCalls").optJSONArray("IN"), type);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
