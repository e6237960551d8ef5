/*
 * Question and answer pair that can be passed through an Android Parcel.
 */
package com.et.hopzop_android.bo;

import android.os.Parcel;
import android.os.Parcelable;

public class FAQ_BO implements Parcelable {

    public String question;
    public String answer;

    /**
     * Reads the question and then the answer, the same order writeToParcel uses. Changing one
     * order without the other would swap the two texts.
     */
    protected FAQ_BO(Parcel in) {
        question = in.readString();
        answer = in.readString();
    }

    /**
     * Factory that Android uses to rebuild instances and arrays from a parcel. It must be public,
     * static and named CREATOR.
     */
    public static final Creator<FAQ_BO> CREATOR = new Creator<FAQ_BO>() {
        @Override
        public FAQ_BO createFromParcel(Parcel in) {
            return new FAQ_BO(in);
        }

        @Override
        public FAQ_BO[] newArray(int size) {
            return new FAQ_BO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(question);
        parcel.writeString(answer);
    }
}
