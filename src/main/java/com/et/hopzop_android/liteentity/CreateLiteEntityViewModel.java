package com.et.hopzop_android.liteentity;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.et.hopzop_android.dashboard.DashboardNewViewModel;

/**
 * State of the create-business form: the city and building part is the dashboard's, plus which of
 * the two photos is shown.
 */
public class CreateLiteEntityViewModel extends DashboardNewViewModel {

    private MutableLiveData<Boolean> firstImgVisible = new MutableLiveData<>(true);

    public CreateLiteEntityViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> isFirstImgVisible() {
        return firstImgVisible;
    }

    public void setFirstImgVisible(boolean visible) {
        firstImgVisible.setValue(visible);
    }
}
