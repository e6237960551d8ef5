package com.et.hopzop_android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.bo.G_Detail_BO;
import com.et.hopzop_android.bo.G_ReviewBO;
import com.et.hopzop_android.bo.G_list_BO;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.bo.Result_list_Bo;
import com.et.hopzop_android.bo.SearchValuesBO;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.endpoints.RESTServiceCall;
import com.et.hopzop_android.listeners.AsyncJSonArrayListerner;
import com.et.hopzop_android.utils.SettingsData;
import com.et.hopzop_android.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultViewModel extends ViewModel {

    private static final int PAGE_SIZE = 30;

    private MutableLiveData<ArrayList> mResultData = new MutableLiveData<>();
    public MutableLiveData<String> mErrorMsgData = new MutableLiveData<>();
    public MutableLiveData<HashMap<String, String>> mResultRealTimeStatusMap = new MutableLiveData<>(new HashMap<>());
    public String isLast = "N";
    public String selCategory;
    private SearchValuesBO searchValues;
    private int pageNumber = 0;

    public LiveData<ArrayList> getResults() {
        return mResultData;
    }

    public void setSearchValues(SearchValuesBO searchValues) {
        this.searchValues = searchValues;
        selCategory = searchValues.getSelCategoryBo() != null ? searchValues.getSelCategoryBo().cName : "All";
    }

    public Category_BO selCategory() {
        return searchValues != null ? searchValues.getSelCategoryBo() : null;
    }

    public void assignDefaultsWhenCategoryChanges() {
        pageNumber = 0;
        isLast = "N";
    }

    public void generateIpsBasedOnTypeAndCallSearchAPI(Activity context) {
        String keyword = "";
        String category = "All";
        String type = searchValues.getType();
        if (type.equalsIgnoreCase("Category")) {
            category = searchValues.getCategoryId();
        } else if (type.equalsIgnoreCase("Name")) {
            keyword = searchValues.getBusinessName();
        } else if (type.equalsIgnoreCase("Product")) {
            keyword = searchValues.getProductName();
        } else if (type.equalsIgnoreCase("Building")) {
            keyword = searchValues.getBuildingEntity() != null ? searchValues.getBuildingEntity().buildingName : "";
        } else if (type.equalsIgnoreCase("Advanced")) {
            category = searchValues.getCategoryId();
            keyword = (searchValues.getBusinessName() + " " + searchValues.getProductName()).trim();
        }

        // The radius picked on the search form and each row's distance are in the unit chosen in My Settings.
        double unitMtrs = SettingsData.getSerachRadiusInMtrs(context) / SettingsData.getSerachRadius(context);
        String unit = " " + (SettingsData.getDisUnits(context).length() > 0 ? SettingsData.getDisUnits(context)
                : context.getResources().getStringArray(R.array.distance_array)[0]);
        double radius = searchValues.getSearchRadius() / 1000.0 * unitMtrs;
        double lat = searchValues.getLatitude(), lng = searchValues.getLongitude();
        String searchText = keyword == null ? "" : keyword;
        final int page = pageNumber;
        ListingMethods.callSponsorSearch(context, searchText, category, lat, lng, radius, page,
                new AsyncJSonArrayListerner() {
                    @Override
                    public void onResult(JSONArray array) {
                        ArrayList<Result_list_Bo> rows = new Gson().fromJson(array.toString(),
                                new TypeToken<ArrayList<Result_list_Bo>>() {
                                }.getType());
                        for (Result_list_Bo row : rows)
                            row.distance = row.calDistance(lat, lng, unit, unitMtrs);
                        ArrayList results = page == 0 || mResultData.getValue() == null ? new ArrayList() : mResultData.getValue();
                        results.addAll(rows);
                        isLast = rows.size() < PAGE_SIZE ? "Y" : "N";
                        pageNumber = page + 1;
                        mResultData.setValue(results);
                        if (page == 0)
                            getGoogleNearByPlaces(context, searchText.isEmpty() && !selCategory.equalsIgnoreCase("All") ? selCategory : searchText,
                                    radius, unit, unitMtrs);
                    }

                    @Override
                    public void onError(String string) {
                        mErrorMsgData.setValue(string != null && string.length() > 0 ? string : "Error while retrieving the data.");
                    }
                });
    }

    // Google's nearby places for the search's point, radius and keyword follow the server's listings.
    private void getGoogleNearByPlaces(Activity context, String keyword, double radius, String unit, double unitMtrs) {
        double lat = searchValues.getLatitude(), lng = searchValues.getLongitude();
        String url = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?location=" + lat + "," + lng
                + "&radius=" + (int) radius + "&keyword=" + Uri.encode(keyword) + "&key=" + context.getString(R.string.places_api_key);
        RESTServiceCall.callGetDataFromJSONURL(context, url, (error, json) -> {
            if (json == null || json.optJSONArray("results") == null)
                return;
            ListingMethods.googleNearByAPIDetails_tracking(context, json);
            ArrayList results = mResultData.getValue() == null ? new ArrayList() : mResultData.getValue();
            JSONArray places = json.optJSONArray("results");
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.optJSONObject(i);
                JSONObject location = place.optJSONObject("geometry").optJSONObject("location");
                G_list_BO bo = new G_list_BO();
                bo.name = place.optString("name");
                bo.place_id = place.optString("place_id");
                bo.icon = place.optString("icon");
                bo.vicinity = place.optString("vicinity");
                bo.rating = place.optDouble("rating", 0);
                bo.isOpenNow = place.optJSONObject("opening_hours") != null && place.optJSONObject("opening_hours").optBoolean("open_now");
                bo.lat = location.optDouble("lat");
                bo.lng = location.optDouble("lng");
                bo.distance = bo.calDistance(lat, lng, unit, unitMtrs);
                bo.entityCountId = results.size() + 1;
                results.add(bo);
            }
            mResultData.setValue(results);
        });
    }

    public void getEntityRealTimeStatus(Activity context, String entityId) {
        ListingMethods.getEntity(context, entityId, obj -> {
            if (obj instanceof ResultBo && ((ResultBo) obj).realTimeStatus != null) {
                HashMap<String, String> map = mResultRealTimeStatusMap.getValue();
                map.put(entityId, ((ResultBo) obj).realTimeStatus.rt_is_Open);
                mResultRealTimeStatusMap.setValue(map);
            }
        });
    }

    // A Google place's details open GoogleDetailsActivity with the extras it reads.
    public void getPlaceDetailsByPlaceId(Activity context, String placeId, double lat, double lng, int position) {
        Utils.showLoadingLay(context);
        String url = "https://maps.googleapis.com/maps/api/place/details/json?place_id=" + Uri.encode(placeId)
                + "&key=" + context.getString(R.string.places_api_key);
        RESTServiceCall.callGetDataFromJSONURL(context, url, (error, json) -> {
            Utils.hideLoadingLay(context);
            JSONObject place = json != null ? json.optJSONObject("result") : null;
            if (place == null) {
                Utils.showToast(context, error != null && error.length() > 0 ? error : "No data found.");
                return;
            }
            JSONObject location = place.optJSONObject("geometry").optJSONObject("location");
            JSONObject hours = place.optJSONObject("opening_hours");
            G_Detail_BO bo = new G_Detail_BO();
            bo.name = place.optString("name");
            bo.place_id = place.optString("place_id");
            bo.icon = place.optString("icon");
            bo.vicinity = place.optString("vicinity");
            bo.address = place.optString("formatted_address");
            bo.phoneNo = place.optString("formatted_phone_number");
            bo.website = place.optString("website");
            bo.rating = place.optDouble("rating", 0);
            bo.totalReviews = place.optInt("user_ratings_total");
            bo.lat = location.optDouble("lat");
            bo.lng = location.optDouble("lng");
            bo.isOpenNow = hours != null && hours.optBoolean("open_now");
            JSONArray days = hours != null ? hours.optJSONArray("weekday_text") : null;
            for (int i = 0; days != null && i < days.length(); i++)
                bo.openingHours = (i == 0 ? "" : bo.openingHours + "\n") + days.optString(i);
            bo.reviewsList = new Gson().fromJson(String.valueOf(place.optJSONArray("reviews")), new TypeToken<ArrayList<G_ReviewBO>>() {
            }.getType());
            bo.imgsList = new ArrayList<>();
            JSONArray photos = place.optJSONArray("photos");
            for (int i = 0; photos != null && i < photos.length(); i++)
                bo.imgsList.add("https://maps.googleapis.com/maps/api/place/photo?maxwidth=400&photo_reference="
                        + Uri.encode(photos.optJSONObject(i).optString("photo_reference")) + "&key=" + context.getString(R.string.places_api_key));
            context.startActivity(new Intent(context, GoogleDetailsActivity.class).putExtra(GoogleDetailsActivity.ITEM, bo)
                    .putExtra(GoogleDetailsActivity.SLAT, lat).putExtra(GoogleDetailsActivity.SLNG, lng).putExtra(GoogleDetailsActivity.L_POS, position));
        });
    }
}
