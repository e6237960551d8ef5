/*
 * Holds the body sent when replying to a requirement: Gson writes each field under the JSON key in
 * its annotation, and sourceApp and the location type start with fixed defaults.
 */
package com.et.hopzop_android.mytabs.ui.requirement_response;

import com.google.gson.annotations.SerializedName;

public class CreatePostResponse_bo {

    @SerializedName("location")
    public LLocation location;
    @SerializedName("sourceApp")
    public String sourceApp="CONSUMER";
    @SerializedName("requirementResponseImages")
    public String[] listImages;
    @SerializedName("requirementResponseImagesName")
    public String[] listImagesName;
    @SerializedName("entityCategory")
    public String[] entityCategory;
    @SerializedName("requirementId")
    public String requirementId;
    @SerializedName("entityId")
    public String entityId;
    @SerializedName("requirementResponseText")
    public String requirementResponseText;


    /**
     * Non-static inner class, so an instance can only be made through an enclosing
     * CreatePostResponse_bo; coordinates stays null until it is set.
     */
    public class LLocation {
        @SerializedName("type")
        public String type="Point";
        @SerializedName("coordinates")
        public double[] coordinates;

    }
}
