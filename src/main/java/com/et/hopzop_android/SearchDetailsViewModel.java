package com.et.hopzop_android;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.et.hopzop_android.bo.ReviewedPersonsBo;
import com.et.hopzop_android.endpoints.ReviewRatingMethods;
import com.et.hopzop_android.listeners.AsyncJSonArrayListerner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * DetailsActivity's reviews: pages of 15 of one listing's reviews, gathered in one list.
 * isScrollList is false while a page is loading; isLast is "Y" once a page came back short.
 */
public class SearchDetailsViewModel extends ViewModel {

    private static final int PAGE_SIZE = 15;

    private final MutableLiveData<ArrayList<ReviewedPersonsBo>> mGReviewsData = new MutableLiveData<>();
    protected int pageNumber = 0;
    private String isLast = "N";
    private boolean scrollList = true;

    public LiveData<ArrayList<ReviewedPersonsBo>> getGReviewsData() {
        return mGReviewsData;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void increasePageNumber() {
        pageNumber++;
    }

    public String getIsLast() {
        return isLast;
    }

    public boolean isScrollList() {
        return scrollList;
    }

    /** Loads page pageNumber of the listing's reviews (page 0 replaces the list); placeId is not used for reviews of our own listings. */
    public void getReviewRatings(Activity activity, String entityId, String placeId) {
        final int page = pageNumber;
        scrollList = false;
        ReviewRatingMethods.getReviewByEntityId(activity, entityId, page, new AsyncJSonArrayListerner() {
            @Override
            public void onResult(JSONArray array) {
                scrollList = true;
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
                scrollList = true;
            }
        });
    }
}
