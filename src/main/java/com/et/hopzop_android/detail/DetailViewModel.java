/*
 * State of the listing detail screen shared by EntityDetailActivity(+Latest) and its tab
 * fragments: the listing, its updates, active offers and the pages of reviews loaded so far.
 */
package com.et.hopzop_android.detail;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.et.hopzop_android.SearchDetailsViewModel;
import com.et.hopzop_android.bo.OfferBo;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.bo.Updates_BO;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.utils.Utils;

import java.util.ArrayList;

public class DetailViewModel extends SearchDetailsViewModel {

    private final MutableLiveData<ResultBo> mResultData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Updates_BO>> mUpdatesData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<OfferBo>> mOffersData = new MutableLiveData<>();

    public void setmResultObj(ResultBo resultObj) {
        mResultData.setValue(resultObj);
    }

    public LiveData<ResultBo> getResultData() {
        return mResultData;
    }

    public LiveData<ArrayList<Updates_BO>> getUpdatesData() {
        return mUpdatesData;
    }

    public LiveData<ArrayList<OfferBo>> getOffersData() {
        return mOffersData;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /** Loads what the tabs show: the updates, the active offers and the first page of reviews. */
    public void callServices(Activity activity) {
        ResultBo resultObj = mResultData.getValue();
        ListingMethods.getPostsByEntityId(activity, resultObj.entityId, list -> mUpdatesData.setValue(list));
        ListingMethods.getOfferByEntityId(activity, resultObj.entityId, list -> mOffersData.setValue(list));
        setPageNumber(0);
        getReviewRatings(activity);
    }

    /** Names of the listing's categories from the local category table; "" when none are known. */
    public String getCategoriesByIds(Context context) {
        ResultBo resultObj = mResultData.getValue();
        if (resultObj == null || resultObj.category == null || resultObj.category.length == 0)
            return "";
        return Utils.getStringFromCategoryList(AppDatabase.getInstance(context).categoryDao().getCategoriesByIds(resultObj.category));
    }

    /** Loads page pageNumber of the reviews: page 0 replaces the list, later pages are appended. */
    public void getReviewRatings(Activity activity) {
        getReviewRatings(activity, mResultData.getValue().entityId, null);
    }
}
