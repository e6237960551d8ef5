/*
 * Wraps the listings REST endpoints the app uses. Each static method builds a URL (adding the
 * stored auth token where the endpoint needs it), sends a GET or POST through RESTServiceCall, and
 * turns the reply into a call on the caller's listener. The reply handlers share one test: a
 * non-empty response string is error text, a JSON body with responseCode 200 and a result array is
 * success, and anything else is a failure. Methods that drive a screen show the loading overlay
 * before the request and hide it as the first step of the handler. The class keeps no state, so
 * calls are independent of each other.
 */
package com.et.hopzop_android.endpoints;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.et.hopzop_android.bo.OfferBo;
import com.et.hopzop_android.bo.RedemOfferBo;
import com.et.hopzop_android.bo.ResultBo;
import com.et.hopzop_android.bo.Updates_BO;
import com.et.hopzop_android.detail.EntityDetailActivity;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.listeners.AsyncJSonArrayListerner;
import com.et.hopzop_android.listeners.AsyncJsonDoneListener;
import com.et.hopzop_android.listeners.AsyncObjListener;
import com.et.hopzop_android.listeners.MyALListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ListingMethods {
    /**
     * Fetches an entity and opens its detail screen with zero start coordinates, plain
     * startActivity and list position 1.
     */
    public static void getEntity(Activity context, String entityId) {
        getEntity(context, entityId, 0, 0, 0, 1, null);
    }

    /**
     * Same fetch with zeroed coordinates, but when listener is non-null the parsed ResultBo goes
     * to it instead of opening the detail screen.
     */
    public static void getEntity(Activity context, String entityId, AsyncObjListener listener) {
        getEntity(context, entityId, 0, 0, 0, 1, listener);
    }

    /**
     * Carries the search origin and the tapped list position into the detail screen extras;
     * reqCode 0 means the screen is started without expecting a result.
     */
    public static void getEntity(Activity context, String entityId, double sLat, double sLong, int pos) {
        getEntity(context, entityId, sLat, sLong, 0, pos, null);
    }

    /**
     * A non-zero reqCode makes the detail screen start through startActivityForResult, so the
     * caller's onActivityResult sees it return.
     */
    public static void getEntity(Activity context, String entityId, int reqCode) {
        getEntity(context, entityId, 0, 0, reqCode, 1, null);
    }

    /**
     * Core entity lookup. Success needs responseCode 200 and a non-empty result array, and only
     * the first element is used. A listener takes priority over navigation: when one is given,
     * nothing is launched.
     */
    public static void getEntity(Activity context, String entityId, double sLat, double sLong, int reqCode, int pos, AsyncObjListener listener) {
        Utils.showLoadingLay(context);
        String url = "https://listings.example:4000/listings/entity/" + entityId;
        // The token is appended only when one is stored, so a call without a token hits the bare
        // entity URL.
        if (AppData.getAuthToken(context).length() > 0)
            url += "/?access_token=" + AppData.getAuthToken(context);

        RESTServiceCall.callGETMethod(context, url, null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                Utils.hideLoadingLay(context);
                // A non-empty response string is the error text; it is logged and shown, and the
                // listener is not called on this path.
                if (response != null && response.length() > 0) {
                    RESTServiceCall.myLog("GetEntity", response);
                    Utils.showToast(context, response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null &&
                        json.optJSONArray("result").length() > 0) {
                    JSONObject resultObj = json.optJSONArray("result").optJSONObject(0);
                    // optJSONObject returns null when the first element is not an object, for
                    // example a plain message string; that string is shown in an alert and neither
                    // the listener nor the screen is reached.
                    if (resultObj == null) {
                        Utils.showAlertDialog(context, json.optJSONArray("result").optString(0));
                        return;
                    }
                    ResultBo bo = new Gson().fromJson(resultObj.toString(), ResultBo.class);
                    if (listener != null)
                        listener.onComplete(bo);
                    else {
                        // The whole ResultBo goes in as the item extra, which compiles only
                        // because ResultBo is Serializable or Parcelable.
                        Intent i = new Intent(context, EntityDetailActivity.class).putExtra("item", bo);
                        i.putExtra("s_lat", sLat).putExtra("s_lng", sLong).putExtra("L_POS", pos);
                        if (reqCode == 0)
                            context.startActivity(i);
                        else
                            context.startActivityForResult(i, reqCode);
                    }
                } else {
                    // Covers a non-200 code, a missing or empty result array and a null body; the
                    // listener gets null so callers can stop waiting.
                    Utils.showToast(context, "No data found.");
                    if (listener != null)
                        listener.onComplete(null);
                }
            }
        });
    }

    /**
     * Searches sponsored entity summaries around a point, 30 per page, and hands the raw result
     * array to the listener; pageNo is sent exactly as given.
     */
    public static void callSponsorSearch(Activity context, String searchText, String strCategory, double lat, double lng, double searchRadius, int pageNo, AsyncJSonArrayListerner listerner) {
        Utils.showLoadingLay(context);
        // Example: searchText "tea shop" with category "all" in any case sends
        // keyword=tea%20shop&category= with an empty value; coordinates are appended as Double
        // text such as 12.5. strCategory must be non-null because equalsIgnoreCase is called on
        // it.
        String fullUrl = "https://listings.example:4000/listings/entity/searchAndGetSponseredEntitySummary/page" +
                "?keyword=" + Uri.encode(searchText) +
                "&category=" + (strCategory.equalsIgnoreCase("All") ? "" : Uri.encode(strCategory)) +
                "&latitude=" + lat +
                "&longitude=" + lng +
                "&searchRadius=" + searchRadius +
                "&page=" + pageNo +
                "&size=30";

        RESTServiceCall.callGETMethod(context, fullUrl, null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                Utils.hideLoadingLay(context);
                // Error text goes both to a toast and to onError.
                if (response != null && response.length() > 0) {
                    RESTServiceCall.myLog("EntitySearch", response);
                    Utils.showToast(context, response);
                    if (listerner != null)
                        listerner.onError(response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
                    if (listerner != null)
                        listerner.onResult(json.optJSONArray("result"));
                } else if (listerner != null)
                    listerner.onError(response);
            }
        });
    }

    /**
     * Loads the category list without a token and passes the raw result array on; error handling
     * matches callSponsorSearch.
     */
    public static void GetCategories(Activity context, AsyncJSonArrayListerner listerner) {
        Utils.showLoadingLay(context);
        RESTServiceCall.callGETMethod(context, "https://listings.example:4000/listings/entity/categoryWithKeywordsList", null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                Utils.hideLoadingLay(context);
                if (response != null && response.length() > 0) {
                    RESTServiceCall.myLog("GetCategories", response);
                    Utils.showToast(context, response);
                    if (listerner != null)
                        listerner.onError(response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
                    if (listerner != null)
                        listerner.onResult(json.optJSONArray("result"));
                } else if (listerner != null)
                    listerner.onError(response);
            }
        });
    }

    /**
     * Fetches the category version record; same success and error rules as GetCategories, except
     * that error text is not logged.
     */
    public static void GetCategoryVersionName(Activity context, AsyncJSonArrayListerner listerner) {
        Utils.showLoadingLay(context);
        RESTServiceCall.callGETMethod(context, "https://listings.example:4000/listings/entity/version/category", null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                Utils.hideLoadingLay(context);
                if (response != null && response.length() > 0) {
                    Utils.showToast(context, response);
                    if (listerner != null)
                        listerner.onError(response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
                    if (listerner != null)
                        listerner.onResult(json.optJSONArray("result"));
                } else if (listerner != null)
                    listerner.onError(response);
            }
        });
    }

    /**
     * Finds campaigns for a city and country at a point; city and country are URL-encoded, while
     * coordinates are appended as plain decimal text.
     */
    public static void getCampaigns(Activity context, double lat, double lng, String city, String country, AsyncJSonArrayListerner listerner) {
        try {
            Utils.showLoadingLay(context);
            String fullUrl = "https://listings.example:4000/listings/campaign/find" +
                    "?city=" + Uri.encode(city) +
                    "&country=" + Uri.encode(country) +
                    "&latitude=" + lat +
                    "&longitude=" + lng;

            RESTServiceCall.callGETMethod(context, fullUrl, null, new AsyncJsonDoneListener() {
                @Override
                public void resultJson(String response, JSONObject json) {
                    Utils.hideLoadingLay(context);
                    if (response != null && response.length() > 0) {
                        RESTServiceCall.myLog("GetCampaigns", response);
                        Utils.showToast(context, response);
                        if (listerner != null)
                            listerner.onError(response);
                    } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
                        if (listerner != null)
                            listerner.onResult(json.optJSONArray("result"));
                    } else if (listerner != null)
                        listerner.onError(response);
                }
            });
        } catch (Exception e) {
            // An exception thrown while building or sending the request is printed and swallowed,
            // and the listener then receives no call.
            e.printStackTrace();
        }
    }

    /**
     * Lists the current user's bid requests. The token is appended unconditionally, so with none
     * stored the URL ends in access_token= with no value. On failure, responseMsg reaches onError
     * only when it is non-empty.
     */
    public static void GetBiddingsByUserId(Activity context, AsyncJSonArrayListerner listerner) {
        Utils.showLoadingLay(context);
        RESTServiceCall.callGETMethod(context, "https://listings.example:4000/listings/bidding/bidRequestByUserId" + "/?access_token=" + AppData.getAuthToken(context), null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                Utils.hideLoadingLay(context);
                if (response != null && response.length() > 0) {
                    RESTServiceCall.myLog("BidRequestByUserId", response);
                    Utils.showToast(context, response);
                    if (listerner != null)
                        listerner.onError(response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
                    if (listerner != null)
                        listerner.onResult(json.optJSONArray("result"));
                } else if (listerner != null && json.optString("responseMsg").length() > 0)
                    listerner.onError(json.optString("responseMsg"));
            }
        });
    }

    /**
     * Posts a new bid request. The single string passed to the listener encodes the outcome: the
     * error text, the literal SUCCESS when the result array is non-empty, or the server's
     * responseMsg. A failure with no message calls nothing.
     */
    public static void createABid(Activity context, JSONObject jobj, AsyncDoneListener listener) {
        Utils.showLoadingLay(context);
        RESTServiceCall.callPostStringRequest(context, "https://listings.example:4000/listings/bidding/bidRequest" + "/?access_token=" + AppData.getAuthToken(context), jobj, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                Utils.hideLoadingLay(context);

                if (response != null && response.length() > 0) {
                    Utils.showToast(context, response);
                    if (listener != null)
                        listener.onComplete(response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
                    if (listener != null)
                        listener.onComplete("SUCCESS");
                } else if (listener != null && json.optString("responseMsg").length() > 0)
                    listener.onComplete(json.optString("responseMsg"));
            }
        });
    }

    /**
     * Fetches the responses to one bid; bidID is appended without encoding, so it must already be
     * URL-safe. Failure rules match GetBiddingsByUserId.
     */
    public static void GetBidResponse(Activity context, String bidID, AsyncJSonArrayListerner listerner) {
        Utils.showLoadingLay(context);
        RESTServiceCall.callGETMethod(context, "https://listings.example:4000/listings/bidding/bidResponse/" + bidID + "?access_token=" + AppData.getAuthToken(context), null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                Utils.hideLoadingLay(context);
                if (response != null && response.length() > 0) {
                    RESTServiceCall.myLog("BidResponse", response);
                    Utils.showToast(context, response);
                    if (listerner != null)
                        listerner.onError(response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
                    if (listerner != null)
                        listerner.onResult(json.optJSONArray("result"));
                } else if (listerner != null && json.optString("responseMsg").length() > 0)
                    listerner.onError(json.optString("responseMsg"));
            }
        });
    }

    /**
     * Fetches the version record for the HZ-REVBIDDING key with no overlay and no token. Only
     * success reaches the listener; error text is only logged, so a caller waiting on this call
     * gets no signal.
     */
    public static void getBidReqJsonVersion(Activity context, AsyncJsonDoneListener listener) {
        String fullUrl = "https://listings.example:4000/listings/bidding/bidRequestJsonVersion/HZ-REVBIDDING/";
        RESTServiceCall.callGETMethod(context, fullUrl, null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                if (response != null && response.length() > 0) {
                    RESTServiceCall.myLog("getBidReqJsonVersion", response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null &&
                        json.optJSONArray("result").length() > 0) {
                    // Passing null as response makes the listener's own response check read this
                    // as success; the object may still be null if the first element is not a JSON
                    // object.
                    if (listener != null)
                        listener.resultJson(null, json.optJSONArray("result").optJSONObject(0));
                }
            }
        });
    }


    /**
     * Same pattern as getBidReqJsonVersion for the HZ-MAIN-CATEGORIES key; a plain Context is
     * enough because the overlay is never touched.
     */
    public static void getMainCategoryUrl(Context context, AsyncJsonDoneListener listener) {
        String fullUrl = "https://listings.example:4000/listings/bidding/bidRequestJsonVersion/HZ-MAIN-CATEGORIES/";
        RESTServiceCall.callGETMethod(context, fullUrl, null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                if (response != null && response.length() > 0) {
                    RESTServiceCall.myLog("getMainCategoryUrl", response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null &&
                        json.optJSONArray("result").length() > 0) {
                    if (listener != null)
                        listener.resultJson(null, json.optJSONArray("result").optJSONObject(0));
                }
            }
        });
    }

    /**
     * Loads the active offers for an entity and maps the result array to OfferBo objects with
     * Gson.
     */
    public static void getOfferByEntityId(Activity context, String entityId, MyALListener listener) {
        Utils.showLoadingLay(context);
        String fullUrl = "https://listings.example:4000/listings/entity/getActiveOffersByEntityId/" + entityId;
        RESTServiceCall.callGETMethod(context, fullUrl, null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                Utils.hideLoadingLay(context);
                if (response != null && response.length() > 0) {
                    RESTServiceCall.myLog("getBidReqJsonVersion", response);
                    Utils.showToast(context, response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null &&
                        json.optJSONArray("result").length() > 0) {
                    if (listener != null) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the List<OfferBo> element type at
                        // runtime; with a raw List type Gson would build maps instead of OfferBo
                        // objects.
                        Type listType = new TypeToken<List<OfferBo>>() {
                        }.getType();
                        // Gson builds an ArrayList for a List target, which is why the result can
                        // be held as an ArrayList.
                        ArrayList<OfferBo> offers = gson.fromJson(String.valueOf(json.optJSONArray("result")), listType);
                        listener.onCompleted(offers);
                    }
                } else {
                    // An empty result array also lands here, so callers get null, not an empty
                    // list, when an entity has no active offers.
                    listener.onCompleted(null);
                }
            }
        });
    }

    /**
     * Claims an offer with the posted body; on success the listener gets the first result element
     * as a string. Failures are shown as toasts only, and the listener is not called.
     */
    public static void claimOffer(Activity context, JSONObject jobj, AsyncDoneListener listener) {
        Utils.showLoadingLay(context);
        RESTServiceCall.callPostStringRequest(context, "https://listings.example:4000/listings/entity/claimOffer" + "/?access_token=" + AppData.getAuthToken(context), jobj, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                Utils.hideLoadingLay(context);
                if (response != null && response.length() > 0) {
                    Utils.showToast(context, response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
                    if (listener != null)
                        listener.onComplete(json.optJSONArray("result").optString(0));
                } else if (json != null && json.optString("responseMsg").length() > 0)
                    Utils.showToast(context, json.optString("responseMsg"));
            }
        });
    }

    /**
     * Lists the user's redemptions for one status. type is upper-cased before use, so "claimed"
     * becomes "CLAIMED", and it must be non-null.
     */
    public static void getAllOfferByStatus(Activity context, String type, MyALListener listener) {
        Utils.showLoadingLay(context);
        String url= "https://listings.example:4000/listings/entity/getRedemptionDetailsByUserIdAndStatus/" + type.toUpperCase() + "/?access_token=" + AppData.getAuthToken(context);
        RESTServiceCall.callGETMethod(context, url, null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                Utils.hideLoadingLay(context);
                if (response != null && response.length() > 0) {
                    Utils.showToast(context, response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
                    if (listener != null) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<RedemOfferBo>>() {
                        }.getType();
                        ArrayList<RedemOfferBo> offers = gson.fromJson(String.valueOf(json.optJSONArray("result")), listType);
                        listener.onCompleted(offers);
                    }
                }
            }
        });
    }

    /**
     * Resolves a QR code id to an entity record and hands the parsed ResultBo to the listener;
     * unlike getEntity, it never opens a screen.
     */
    public static void getQrCodeInfo(Activity context, String qrCodeID, AsyncObjListener listener) {
        Utils.showLoadingLay(context);
        String fullUrl = "https://listings.example:4000/listings/entity/qrcode/" + qrCodeID;
        RESTServiceCall.callGETMethod(context, fullUrl, null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                Utils.hideLoadingLay(context);
                if (response != null && response.length() > 0) {
                    RESTServiceCall.myLog("getBidReqJsonVersion", response);
                    Utils.showToast(context, response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null &&
                        json.optJSONArray("result").length() > 0) {
                    // Concatenating with an empty string turns a non-object first element into the
                    // text null, which Gson parses to a null ResultBo.
                    if (listener != null)
                        listener.onComplete(new Gson().fromJson("" + json.optJSONArray("result").optJSONObject(0), ResultBo.class));
                } else {
                    // A non-200 code, a missing or empty array, or a null body gives a toast and a
                    // null result.
                    Utils.showToast(context, "No data found.");
                    if (listener != null)
                        listener.onComplete(null);
                }
            }
        });
    }

    /**
     * Posts a nearby-places payload for tracking. The reply is ignored and no overlay is shown, so
     * the call never changes the UI.
     */
    public static void googleNearByAPIDetails_tracking(Activity context, JSONObject googleAPIObj) {
        RESTServiceCall.callPostStringRequest(context, "https://listings.example:4000/listings/entity/googleNearByApiDetails" + "/?access_token=" + AppData.getAuthToken(context), googleAPIObj, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
            }
        });
    }

    /**
     * Same pattern as getBidReqJsonVersion for the HZ-COMMUNITY-MASTER key.
     */
    public static void getBuildIngJsonUrl(Context context, AsyncJsonDoneListener listener) {
        String fullUrl = "https://listings.example:4000/listings/bidding/bidRequestJsonVersion/HZ-COMMUNITY-MASTER/";
        RESTServiceCall.callGETMethod(context, fullUrl, null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                if (response != null && response.length() > 0) {
                    RESTServiceCall.myLog("getBuildIngJsonUrl", response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null &&
                        json.optJSONArray("result").length() > 0) {
                    if (listener != null)
                        listener.resultJson(null, json.optJSONArray("result").optJSONObject(0));
                }
            }
        });
    }

    /**
     * Loads the posts for an entity, without an overlay or a token, and maps them to Updates_BO.
     */
    public static void getPostsByEntityId(Activity context,String EntityID, MyALListener listener) {
        String fullUrl = "https://listings.example:4000/listings/entity/getPostsByEntity/" + EntityID + "/";
        RESTServiceCall.callGETMethod(context, fullUrl, null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                // Error text is only logged and shown; the listener gets no call on this path,
                // unlike the no-data branch below.
                if (response != null && response.length() > 0) {
                    RESTServiceCall.myLog("getPostsByEntityId", response);
                    Utils.showToast(context, response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null &&
                        json.optJSONArray("result").length() > 0 && json.optJSONArray("result").opt(0) instanceof JSONObject) {
                    // Reached only when the first element is a JSON object, so an array of plain
                    // strings, such as a message, is treated as no data.
                    if (listener != null) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Updates_BO>>() {
                        }.getType();
                        ArrayList<Updates_BO> updates = gson.fromJson(String.valueOf(json.optJSONArray("result")), listType);
                        listener.onCompleted(updates);
                    }
                } else {
                    // Empty arrays, non-object entries, error codes and null bodies all give null.
                    if (listener != null) {
                        listener.onCompleted(null);
                    }
                }
            }
        });
    }
    /**
     * Lists the requirements the current user has posted; token and failure handling match
     * GetBiddingsByUserId.
     */
    public static void GetRequirementsByUserId(Activity context, AsyncJSonArrayListerner listerner) {
        Utils.showLoadingLay(context);
        RESTServiceCall.callGETMethod(context, "https://listings.example:4000/listings/bidding/myRequirementsByUserId" + "/?access_token=" + AppData.getAuthToken(context), null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                Utils.hideLoadingLay(context);
                if (response != null && response.length() > 0) {
                    RESTServiceCall.myLog("REQUIREMENTS_POSTED_BY_USERID", response);
                    Utils.showToast(context, response);
                    if (listerner != null)
                        listerner.onError(response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
                    if (listerner != null)
                        listerner.onResult(json.optJSONArray("result"));
                } else if (listerner != null && json.optString("responseMsg").length() > 0)
                    listerner.onError(json.optString("responseMsg"));
            }
        });
    }

    /**
     * Same pattern as getBidReqJsonVersion for the HZ-HOMEPAGE-CATEGORIES key; failures are only
     * logged and the listener is never called.
     */
    public static void getHomePageCategoryUrl(Context context, AsyncJsonDoneListener listener) {
        String fullUrl = "https://listings.example:4000/listings/bidding/bidRequestJsonVersion/HZ-HOMEPAGE-CATEGORIES/";
        RESTServiceCall.callGETMethod(context, fullUrl, null, new AsyncJsonDoneListener() {
            @Override
            public void resultJson(String response, JSONObject json) {
                if (response != null && response.length() > 0) {
                    RESTServiceCall.myLog("getMainCategoryUrl", response);
                } else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null &&
                        json.optJSONArray("result").length() > 0) {
                    if (listener != null)
                        listener.resultJson(null, json.optJSONArray("result").optJSONObject(0));
                }
            }
        });
    }
}
