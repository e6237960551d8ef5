/*
 * Turns coordinates into place text through the platform Geocoder, draws map marker icons into
 * bitmaps, measures straight-line distance, and maps between country codes, phone codes and
 * country names using a JSON list bundled in the app's assets. Each geocoding method asks for at
 * most one result and differs only in which field it returns and what it returns when nothing is
 * found or IOException is thrown. Marker creation inflates a layout, picks an icon from the
 * category id and status text, and keeps category ids in a static map so the database is queried
 * once per category name. The country lookups read and parse the asset file again on every call.
 */
package com.et.hopzop_android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.et.hopzop_android.R;
import com.et.hopzop_android.bo.Country_bo;
import com.et.hopzop_android.db.AppDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LocationUtils {
    private static final String TAG = "LocationUtils";

    public static String getAddress(Context context, double lat, double lng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Max results is 1, so only the best match is considered; getFromLocation is
            // synchronous, so the calling thread waits for the lookup.
            List<Address> addresses = geocoder.getFromLocation(lat, lng,1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address obj = addresses.get(0);
            // Locality can itself be null, so a null return does not always mean the lookup
            // failed.
            String add = obj.getLocality();
            return add;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static Address getAddressByLoc(Context context, double lat, double lng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng,1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address obj = addresses.get(0);
            // Returns the whole Address so the caller can pick fields; null covers both no match
            // and IOException.
            return obj;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCurrentLocationAddress(Context context, double lat, double lng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng,1);
            if (addresses == null || addresses.isEmpty()) {
                // Falls back to the literal label "Current Location" instead of null, so the
                // result can be shown as is.
                return "Current Location";
            }
            Address obj = addresses.get(0);
            String add = obj.getAddressLine(0);
            return add;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "Current Location";
    }


    public static String getAddressForDashBoard(Context context, double lat, double lng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng,1);
            if (addresses == null || addresses.isEmpty()) {
                return "Current Location";
            }
            Address obj = addresses.get(0);
            // Same logic as getCurrentLocationAddress: the first address line, or the "Current
            // Location" label on no match or IOException.
            String add = obj.getAddressLine(0);
            return add;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "Current Location";
    }

    public static String getCountryCodeFromLocation(Context context, Location location){
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // location must be non-null; its latitude and longitude are passed straight to the
            // Geocoder.
            List<Address> addresses = geocoder.getFromLocation( location.getLatitude(),
                    location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            // Country code of the first match, for example "IN"; null is returned on no match or
            // IOException.
            String cC = addresses.get(0).getCountryCode();
            return cC;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static Bitmap createMarker(Context context, int count,String catName,String eInfo ){
        // Inflated with a null parent because the view is only measured and drawn into a bitmap,
        // never attached to a window.
        View customMarkerView = LayoutInflater.from(context).inflate(R.layout.marker_layout, null);
        ImageView markerImageView = (ImageView) customMarkerView.findViewById(R.id.marker_image);
        TextView markerTextView = (TextView) customMarkerView.findViewById(R.id.marker_text);
        // count+"" turns the int into text, so 3 is shown as "3".
        markerTextView.setText(count+"");



        // A cached id skips the database query; a null or empty cached id counts as a miss and is
        // looked up again.
        String catId = categoryIdsMap.get(catName);
        if (catId==null || catId.length()==0){
            catId = AppDatabase.getInstance(context).categoryDao().getCategoryIdByName(catName);
            // Whatever the DAO returns is cached, including null, which by the rule above is
            // queried again on the next call.
            categoryIdsMap.put(catName,catId);
        }

        // The resource name is built as m_<catId>_<eInfo>; with catId "5" and eInfo "open" it is
        // m_5_open. A result above zero is used as the drawable id.
        int drawable = MyImageUtils.getDrawableFromString(context,"m_"+catId+"_"+eInfo);

        if (drawable>0 ){
            markerImageView.setImageResource(drawable);
        }else if(eInfo.equalsIgnoreCase("open")){
            markerImageView.setImageResource(R.drawable.locaton_green);
        }
        else {
            markerImageView.setImageResource(R.drawable.location_red);
        }
        // UNSPECIFIED specs let the view take its natural size; measure and layout must run before
        // draw, otherwise the measured size is 0 and createBitmap throws.
        customMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        // ARGB_8888 keeps an alpha channel, so transparent parts of the layout stay transparent in
        // the bitmap.
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }
    /**
     * Cache from category name to category id, shared by all marker calls for the life of the
     * process; nothing here removes entries, and the plain HashMap has no synchronization of its
     * own.
     */
    public static final HashMap<String,String> categoryIdsMap = new HashMap<>();



    public static Bitmap createSponsorMarker(Context context, int count){
        View customMarkerView = LayoutInflater.from(context).inflate(R.layout.marker_layout, null);

        ImageView markerImageView = (ImageView) customMarkerView.findViewById(R.id.marker_image);
        // Sponsor markers always use the sponsor pin and black count text, whatever the category
        // or status.
        markerImageView.setImageResource(R.drawable.location_sponsor_pin);

        TextView markerTextView = (TextView) customMarkerView.findViewById(R.id.marker_text);
        markerTextView.setTextColor(ContextCompat.getColor(context,R.color.black));
        markerTextView.setText(count+"");

        customMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }


    public static int calDistance(double sLatitude, double sLongitude,double dLatitude,double dLongitude) {
        Location loc1 = new Location("locationA");
        loc1.setLatitude(sLatitude);
        loc1.setLongitude(sLongitude);
        Location loc2 = new Location("locationB");
        loc2.setLatitude(dLatitude);
        loc2.setLongitude(dLongitude);
        // distanceTo gives metres as a float; the int cast drops the fraction, so 1234.9 m becomes
        // 1234.
        int distance = (int) loc1.distanceTo(loc2);
        return distance;
    }



    /**
     * Reads the countries list from the assets file
     * counttries_json_new.txt
     * */
    private static ArrayList<Country_bo> getCountreisList(Context context){
        try {
            // Opened on every call and never cached, so each lookup pays for reading and parsing
            // the whole file.
            InputStream is = context.getAssets().open("counttries_json_new.txt");

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            String eachLine = null;
            StringBuilder result = new StringBuilder();

            // Lines are joined without separators; the JSON structure does not depend on line
            // breaks.
            while ((eachLine = bufferedReader.readLine()) != null) {
                result.append(eachLine);
            }
            bufferedReader.close();

            String countriesJson = result.toString();

            Gson gson = new Gson();
            Type type = new TypeToken<List<Country_bo>>() {}.getType();
            // Gson builds an ArrayList for a List type, which matches the declared return type.
            return gson.fromJson(countriesJson, type);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only after an exception, so callers must handle a null list.
        return null;
    }

    /**
     * Looks up the phone code of the country with the given country code
     * */
    public static String getContryMobileCodeByContryCode(Context context, String contryCode){
        ArrayList<Country_bo> countryBoList = getCountreisList(context);
        if (countryBoList!=null){
            for(Country_bo countryBo: countryBoList){
                // Case-insensitive match on cCode; the first matching country wins and only the
                // first entry of its phone codes is returned.
                if (countryBo.cCode.equalsIgnoreCase(contryCode)){
                    return countryBo.cPhCode[0];
                }
            }
        }
        // Default when the list could not be read or no country matched.
        return "91";
    }

    public static String getContryCodeByMobileCode(Context context, String contryCode){
        ArrayList<Country_bo> countryBoList = getCountreisList(context);
        if (countryBoList!=null){
            for(Country_bo countryBo: countryBoList){
                // The argument is compared only with each country's first phone code, so a country
                // matching on a later code is not found.
                if (countryBo.cPhCode[0].equalsIgnoreCase(contryCode)){
                    return countryBo.cCode;
                }
            }
        }
        // Same fallback pattern as above, returning "IN" when the list is missing or nothing
        // matches.
        return "IN";
    }

    public static String getContryNameByCCode(Context context, String countryCode){
        ArrayList<Country_bo> countryBoList = getCountreisList(context);
        if (countryBoList!=null){
            for(Country_bo countryBo: countryBoList){
                if (countryBo.cCode.equalsIgnoreCase(countryCode)){
                    return countryBo.cName;
                }
            }
        }
        // Returns "India" when the list is missing or no cCode matches.
        return "India";
    }

}
