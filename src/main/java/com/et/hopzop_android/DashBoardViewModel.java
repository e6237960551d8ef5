/*
 * Holds dashboard state that survives configuration changes: a LiveData list of recommendations, a
 * current-location flag and the selected category. The category is exposed read-only through
 * getSelCategoryData and is changed only through setSelCategory.
 */
package com.et.hopzop_android;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.et.hopzop_android.bo.RecommandationsBo;

import java.util.ArrayList;

public class DashBoardViewModel extends AndroidViewModel {
    MutableLiveData<ArrayList<RecommandationsBo>> mRecommandations = new MutableLiveData<>();
    public boolean isInCurrentLocation;
    private Application application;
    private MutableLiveData<String> selCategory = new MutableLiveData<>();

    public DashBoardViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public LiveData<String> getSelCategoryData() {
        return selCategory;
    }

    public void setSelCategory(String selCategory) {
        // setValue must run on the main thread and notifies active observers right away.
        this.selCategory.setValue(selCategory);
    }
}
