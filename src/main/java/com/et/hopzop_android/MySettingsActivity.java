/*
 * Lets the user edit the search radius, the distance and temperature units, and two notification
 * switches. The values are kept in local preferences and, for users with an email on record, on
 * the server. onCreate fills the controls from SettingsData and then asks the server for its
 * values when an email exists; both paths end in updateDistanceTxt, which refreshes the radius
 * label. Pressing update writes every control back to SettingsData, including the radius in
 * metres, and then posts the same values as JSON. Each spinner maps to server strings by its
 * position in distance_array or temp_array.
 */
package com.et.hopzop_android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.endpoints.AccountMethods;
import com.et.hopzop_android.listeners.AsyncJsonDoneListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.MenudrawerSupport;
import com.et.hopzop_android.utils.SettingsData;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONObject;

public class MySettingsActivity extends BaseActivity {
	
	@BindView(R.id.tokenIdTxt)TextView tokenIdTxt;
	@BindView(R.id.distanceTxt)TextView distanceTxt;
	@BindView(R.id.dis_spinner)Spinner disUnitSpinner;
    @BindView(R.id.temp_spinner)Spinner tempUnitSpinner;

    @BindView(R.id.seekBar)SeekBar distancebar;
	@BindView(R.id.notiSwitch)Switch notiSwitch;
	@BindView(R.id.nearBySwitch)Switch nearBySwitch;
    private Tracker mTracker;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A setup failure is only printed. mTracker may then be null, which onResume checks.
		try {
            new MenudrawerSupport().intializeMenudrawer(this,R.layout.activity_my_settings);
			ButterKnife.bind(this);
			tokenIdTxt = (TextView) findViewById(R.id.tokenIdTxt);
			distanceTxt = (TextView) findViewById(R.id.distanceTxt);
			disUnitSpinner = (Spinner) findViewById(R.id.dis_spinner);
          tempUnitSpinner = (Spinner) findViewById(R.id.temp_spinner);

            distancebar = (SeekBar) findViewById(R.id.seekBar);
			notiSwitch = (Switch) findViewById(R.id.notiSwitch);
			nearBySwitch = (Switch) findViewById(R.id.nearBySwitch);
			
			setTitle("My Settings");
            mTracker = ((HopzopApplication) getApplication()).getDefaultTracker();
			
			// Local values are applied first, so the screen is filled even if the server call
			// fails or no email is stored. This runs before the seek bar listener is attached, so
			// a stored radius of 0 is not raised to 5 here.
			getDataFromPrefrences();
			
			if(AppData.getEmail(this).length()>0)
				getUserSettings();


          disUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            updateDistanceTxt();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }

                    });


			distancebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                	// A value below 1 is forced to 5. The nested setProgress comes back into this
                	// method with fromUser false, so only the outer call updates the label, and it
                	// reads 5 from getProgress.
                	if (progress<1)
						distancebar.setProgress(5);
                	
                    if(fromUser){
                    	
                    	updateDistanceTxt();
                    }
                    
                }
            });

			findViewById(R.id.locationTxt).setOnClickListener(v -> onLocationClick());
			findViewById(R.id.updateBtn).setOnClickListener(v -> callUpdateSettingsApi());
            
        }catch(Exception e){
            e.printStackTrace();
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
        if (mTracker != null) {
            mTracker.setScreenName(getString(R.string.settings_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }


    /**
     * Opens the system app-details screen for this app's own package.
     */
    void onLocationClick() {

        // Create intent
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Create a Uri with the package name as data URI
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // Call system activity using the intent
        startActivity(intent);
    }
	
	/**
	 * Fetches the stored settings from the server. The listener passes the JSON straight to
	 * updateUI, which ignores a null result.
	 */
	private void getUserSettings(){
		if(Utils.checkNetworkConnection(this)){
			AccountMethods.getUserSettings(this, new AsyncJsonDoneListener() {
				@Override
				public void resultJson(String tag, JSONObject jsonObject) {
					updateUI(jsonObject);
				}
			});
		}else{
			Utils.showNoNetwork(this);
		}
	}
	
	private void updateUI(JSONObject res){
		if(res != null){
			// optInt gives 0 when searchRadius is missing, and the seek bar listener then resets
			// the progress to 5.
			distancebar.setProgress(res.optInt("searchRadius"));
			notiSwitch.setChecked(res.optString("pushNotificationSwitch").equalsIgnoreCase("Y")?true:false);
			nearBySwitch.setChecked(res.optString("nearBySwitch").equalsIgnoreCase("Y")?true:false);
			String disArray[] = getResources().getStringArray(R.array.distance_array);
			// Unit strings are compared, ignoring case, with entries 1 and 2 of distance_array.
			// Anything else selects entry 0, including a missing key, which optString reads as an
			// empty string.
			if(res.optString("searchRadiusUnit").equalsIgnoreCase(disArray[1]))
				disUnitSpinner.setSelection(1);
			else if(res.optString("searchRadiusUnit").equalsIgnoreCase(disArray[2]))
				disUnitSpinner.setSelection(2);
			else
				disUnitSpinner.setSelection(0);

			String tempArray[] = getResources().getStringArray(R.array.temp_array);
			if(res.optString("tempratureUnit").equalsIgnoreCase(tempArray[1]))
				tempUnitSpinner.setSelection(1);
			else
				tempUnitSpinner.setSelection(0);
			
			updateDistanceTxt();
		}
	}
	
	private void updateDistanceTxt(){
		// Reads both controls, so the spinner must already have a selection. For example, progress
		// 25 gives "Search Radius: 25 " followed by the selected unit text.
		distanceTxt.setText("Search Radius: "+distancebar.getProgress()+" "+disUnitSpinner.getSelectedItem().toString());
	}
	
	private void getDataFromPrefrences(){
		
		distancebar.setProgress(SettingsData.getSerachRadius(this));
		notiSwitch.setChecked(SettingsData.isPushNotificationEnable(this));
		nearBySwitch.setChecked(SettingsData.isNearByEnbale(this));
		String disArray[] = getResources().getStringArray(R.array.distance_array);
		String units = SettingsData.getDisUnits(this);
		if(units.equalsIgnoreCase(disArray[1]))
			disUnitSpinner.setSelection(1);
		else if(units.equalsIgnoreCase(disArray[2]))
			disUnitSpinner.setSelection(2);
		else
			disUnitSpinner.setSelection(0);


      String tempArray[] = getResources().getStringArray(R.array.temp_array);
      // Only entry 1 of temp_array is tested, so every other stored value selects entry 0.
      if(SettingsData.getTempUnits(this).equalsIgnoreCase(tempArray[1]))
        tempUnitSpinner.setSelection(1);
      else
        tempUnitSpinner.setSelection(0);

		updateDistanceTxt();
	}
	
	void callUpdateSettingsApi(){
        try {
            // Preferences are written before any network check, so the local settings change even
            // when the server update is skipped or fails.
            SettingsData.setDisUnits(this, disUnitSpinner.getSelectedItem().toString());
          SettingsData.setTempUnits(this, tempUnitSpinner.getSelectedItem().toString());

            SettingsData.setSerachRadius(this, distancebar.getProgress());
            SettingsData.setPushNotificationEnable(this, notiSwitch.isChecked());
            SettingsData.setNearBy(this, nearBySwitch.isChecked());
            // The radius in metres is the progress times a factor chosen by spinner position:
            // 1280.160 for position 2, 1609.344 for position 1 and 1000.0 otherwise. For example,
            // progress 10 at position 1 stores 16093.44.
            if (disUnitSpinner.getSelectedItemPosition() == 2)
                SettingsData.setSerachRadiusInMtrs(this, (distancebar.getProgress() * 1280.160));
            else if (disUnitSpinner.getSelectedItemPosition() == 1)
                SettingsData.setSerachRadiusInMtrs(this, (distancebar.getProgress() * 1609.344));
            else
                SettingsData.setSerachRadiusInMtrs(this, (distancebar.getProgress() * 1000.0));

            // Without a stored email, only the local save happens and success is reported at once.
            if (AppData.getEmail(this).length() > 0) {
                if (Utils.checkNetworkConnection(this)) {
                    JSONObject object = new JSONObject();
                    object.put("searchRadius", distancebar.getProgress());
                    object.put("searchRadiusUnit", disUnitSpinner.getSelectedItem().toString());
                    object.put("tempratureUnit", tempUnitSpinner.getSelectedItem().toString());

                    // Both switches are sent as "Y" or "N", the same strings that updateUI
                    // compares against.
                    object.put("pushNotificationSwitch", notiSwitch.isChecked() ? "Y" : "N");
                    object.put("nearBySwitch", !nearBySwitch.isChecked() ? "N" : "Y");


                    AccountMethods.updateUserSettings(this, object, new AsyncJsonDoneListener() {
                        @Override
                        public void resultJson(String tag, JSONObject jsonObject) {
                            // On a non-null reply, the controls are set again from the server's
                            // JSON and the current progress is copied into AppData. A null reply
                            // shows nothing, although the preferences were already saved.
                            if (jsonObject != null) {
                                Utils.showToast(MySettingsActivity.this, "Settings updated successfully.");
                                updateUI(jsonObject);
                                AppData.updateSearchRadius(MySettingsActivity.this, distancebar.getProgress());
                            }
                        }
                    });
                } else {
                    Utils.showNoNetwork(this);
                }
            } else {
                Utils.showToast(this, "Settings updated successfully.");
            }
        }catch (Exception e){
            // JSONObject.put declares JSONException, and any failure in this method is only
            // printed.
            e.printStackTrace();
        }
	}
	
}
