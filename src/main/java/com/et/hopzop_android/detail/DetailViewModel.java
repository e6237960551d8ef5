/*
 * State of the listing detail screen shared by EntityDetailActivity(+Latest) and its tab
 * fragments: the listing, its updates, active offers and the pages of reviews loaded so far.
 */
package com.et.hopzop_android.detail;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.et.hopzop_android.bo.OfferBo;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.bo.ReviewedPersonsBo;
import com.et.hopzop_android.bo.Updates_BO;
import com.et.hopzop_android.db.AppDatabase;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.endpoints.ReviewRatingMethods;
import com.et.hopzop_android.listeners.AsyncJSonArrayListerner;
import com.et.hopzop_android.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;

public class DetailViewModel extends ViewModel {

    private static final int PAGE_SIZE = 15;

    private final MutableLiveData<ResultBo> mResultData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Updates_BO>> mUpdatesData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<OfferBo>> mOffersData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<ReviewedPersonsBo>> mGReviewsData = new MutableLiveData<>();
    private int pageNumber = 0;
    private String isLast = "N";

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

    public MutableLiveData<ArrayList<ReviewedPersonsBo>> getGReviewsData() {
        return mGReviewsData;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getIsLast() {
        return isLast;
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
        final int page = pageNumber;
        ReviewRatingMethods.getReviewByEntityId(activity, mResultData.getValue().entityId, page, new AsyncJSonArrayListerner() {
            @Override
            public void onResult(JSONArray array) {
                ArrayList<ReviewedPersonsBo> reviews = array == null ? new ArrayList<>()
                        : new Gson().fromJson(array.toString(), new TypeToken<ArrayList<ReviewedPersonsBo>>() {
                }.getType());
                isLast = reviews.size() < PAGE_SIZE ? "Y" : "N";
                ArrayList<ReviewedPersonsBo> all = page == 0 || mGReviewsData.getValue() == null ? new ArrayList<>() : mGReviewsData.getValue();
                all.addAll(reviews);
                mGReviewsData.setValue(all);
            }

            @Override
            public void onError(String string) {
            }
        });
    }
}
