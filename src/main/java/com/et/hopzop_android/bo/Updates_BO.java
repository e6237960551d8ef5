/*
 * Bean for one post update read through Gson: text, pin flag, image list, image storage location,
 * active flag and two timestamps, with plain getters and setters. Every field carries @Expose, so
 * all of them are still read and written when Gson is built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Updates_BO {

    @SerializedName("postId")
    @Expose
    private String postId;
    @SerializedName("entityId")
    @Expose
    private String entityId;
    @SerializedName("postText")
    @Expose
    private String postText;
    /**
     * pinThisPost and isActive are held as text rather than booleans, so callers must compare the
     * string value received.
     */
    @SerializedName("pinThisPost")
    @Expose
    private String pinThisPost;
    /**
     * Starts as null and stays null when the JSON has no "postImages" key, so callers must check
     * before iterating.
     */
    @SerializedName("postImages")
    @Expose
    private List<String> postImages = null;
    @SerializedName("postImageStorageLocation")
    @Expose
    private String postImageStorageLocation;
    @SerializedName("isActive")
    @Expose
    private String isActive;
    /**
     * dateCreated and dateModified are boxed Long values. They stay null when the JSON omits them,
     * and unboxing a null one in arithmetic throws a NullPointerException.
     */
    @SerializedName("dateCreated")
    @Expose
    private Long dateCreated;
    @SerializedName("dateModified")
    @Expose
    private Long dateModified;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public String getPinThisPost() {
        return pinThisPost;
    }

    public void setPinThisPost(String pinThisPost) {
        this.pinThisPost = pinThisPost;
    }

    public List<String> getPostImages() {
        return postImages;
    }

    public void setPostImages(List<String> postImages) {
        this.postImages = postImages;
    }

    public String getPostImageStorageLocation() {
        return postImageStorageLocation;
    }

    public void setPostImageStorageLocation(String postImageStorageLocation) {
        this.postImageStorageLocation = postImageStorageLocation;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Long getDateModified() {
        return dateModified;
    }

    public void setDateModified(Long dateModified) {
        this.dateModified = dateModified;
    }

}
