package com.et.hopzop_android.requirements;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the post-requirement form: which of the two photos is shown.
 */
public class PostRequirementViewModel extends ViewModel {

    private MutableLiveData<Boolean> firstImgVisible = new MutableLiveData<>(true);

    public MutableLiveData<Boolean> isFirstImgVisible() {
        return firstImgVisible;
    }

    public void setFirstImgVisible(boolean visible) {
        firstImgVisible.setValue(visible);
    }
}
