/*
 * Gson pair of a term and its playload string, both taken verbatim from the JSON.
 */
package com.et.hopzop_android.bo;

import com.google.gson.annotations.SerializedName;

public class RecommandationsBo  {

    @SerializedName("term")
    public String term;

    @SerializedName("playload")
    public String playload;

}
