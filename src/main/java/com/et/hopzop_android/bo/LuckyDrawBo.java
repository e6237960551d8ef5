/*
 * Gson-mapped lucky draw entry: the drawn number, the activity and its date, the user's name, and
 * a win flag that arrives as a string. dateCreated is a boxed Long, so it stays null when the JSON
 * omits it.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

public class LuckyDrawBo {

    @SerializedName("id")
    public String id;

    @SerializedName("luckyDrawNumber")
    public String luckyDrawNumber;

    @SerializedName("activityName")
    public String activityName;

    @SerializedName("isWinningNumber")
    public String isWinningNumber;

    @SerializedName("activityDate")
    public String activityDate;

    @SerializedName("userName")
    public String userName;

    @SerializedName("dateCreated")
    public Long dateCreated;

}
