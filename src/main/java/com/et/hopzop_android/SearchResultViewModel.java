package com.et.hopzop_android;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.et.hopzop_android.bo.Category_BO;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.bo.Result_list_Bo;
import com.et.hopzop_android.bo.SearchValuesBO;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.listeners.AsyncJSonArrayListerner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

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

        final int page = pageNumber;
        ListingMethods.callSponsorSearch(context, keyword == null ? "" : keyword, category,
                searchValues.getLatitude(), searchValues.getLongitude(), searchValues.getSearchRadius(), page,
                new AsyncJSonArrayListerner() {
                    @Override
                    public void onResult(JSONArray array) {
                        ArrayList<Result_list_Bo> rows = new Gson().fromJson(array.toString(),
                                new TypeToken<ArrayList<Result_list_Bo>>() {
                                }.getType());
                        ArrayList results = page == 0 || mResultData.getValue() == null ? new ArrayList() : mResultData.getValue();
                        results.addAll(rows);
                        isLast = rows.size() < PAGE_SIZE ? "Y" : "N";
                        pageNumber = page + 1;
                        mResultData.setValue(results);
                    }

                    @Override
                    public void onError(String string) {
                        mErrorMsgData.setValue(string != null && string.length() > 0 ? string : "Error while retrieving the data.");
                    }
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

    // Google places (nearby search and details) are Google's service and can't be had here, so no
    // G_list_BO rows are listed and this has nothing to answer.
    public void getPlaceDetailsByPlaceId(Activity context, String placeId, double lat, double lng, int position) {
    }
}
