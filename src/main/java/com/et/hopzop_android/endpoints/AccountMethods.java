/*
 * Wraps the account endpoints of one REST server. Each static method shows the loading overlay
 * through Utils, sends one request through a RESTServiceCall helper and hides the overlay when the
 * callback runs; most URLs carry the access token from AppData as a query parameter. The callbacks
 * share one decision order: a non-empty message string takes precedence, then a body with
 * responseCode 200 and a usable "result" array counts as success, and anything else goes to a
 * per-method fallback. Callers get either one String, an ArrayList built by Gson, or a JSONObject,
 * depending on the listener type. Some methods also write the returned user record into AppData,
 * so later reads from AppData see it.
 */
package com.et.hopzop_android.endpoints;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.et.hopzop_android.bo.LuckyDrawBo;
import com.et.hopzop_android.bo.MyPlaceBo;
import com.et.hopzop_android.bo.ReviewsBo;
import com.et.hopzop_android.listeners.AsyncDoneListener;
import com.et.hopzop_android.listeners.AsyncJsonDoneListener;
import com.et.hopzop_android.listeners.MyALListener;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The class declares no fields. All state it reads or writes lives in AppData, and every request
 * is independent of the others.
 */
public class AccountMethods {


	/**
	 * Posts a new account without an access token. The listener receives one String that is the
	 * message text, the literal "success", the server's responseMsg or a fixed error text, so
	 * callers must compare against "success" to tell success from failure.
	 */
	public static void CreateUser(Activity context, JSONObject jsonObject, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/accounts/", jsonObject, (message, json) -> {
			Utils.hideLoadingLay(context);
			// A non-empty message is checked before the JSON body, so when both are present the
			// body is ignored.
			if (message != null && message.length() > 0) {
				if (listener != null) {
					listener.onComplete(message);
				}
			} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
				// The record is stored only when the first result element is a JSON object. A
				// string or number element still reports "success" but leaves AppData untouched.
				if (json.optJSONArray("result").opt(0) instanceof  JSONObject) {
					AppData.setUserdata(context, json.optJSONArray("result").optJSONObject(0));
				}
				if (listener != null) {
					listener.onComplete("success");
				}
			} else if (json != null && json.optString("responseMsg").length() > 0) {
				if (listener != null) {
					listener.onComplete(json.optString("responseMsg"));
				}
			} else {
				if (listener != null) {
					listener.onComplete("Error while creating the User.");
				}
			}
		});
	}



	/**
	 * Posts a location with the token in the query. On success the first result element goes to
	 * the listener as text; optString(0) turns an object element into its JSON text.
	 */
	public static void SaveLocation(Activity context, JSONObject jsonObject, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/accounts/saveLocation?access_token="+AppData.getAuthToken(context), jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while saving the location.");
					}
				}
			}
		});
	}


	/**
	 * Uses callGETMethod, not callGetStringRequest as getCurrentUser does. The transport message
	 * is not forwarded: any failure, including a non-empty message, gives the listener null.
	 */
	public static void getUserRole(Activity context, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGETMethod(context, "https://api.example:4000/accounts/getUserRole/?access_token="+AppData.getAuthToken(context),null,new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				// Success needs all of these: an empty or null message, responseCode 200, and a
				// result array with at least one element. The first element is then reported as a
				// string, for example the role text.
				if ((message == null || message.length() <= 0) && json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else if (listener != null) {
					listener.onComplete(null);
				}
			}
		});
	}


	/**
	 * Refreshes the cached user record from the server. On success it overwrites AppData's user
	 * data with the first result element and reports "success"; a missing body or bad code reports
	 * "failure".
	 */
	public static void getCurrentUser(Activity context, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGetStringRequest(context, "https://api.example:4000/accounts/current?access_token="+AppData.getAuthToken(context),null,new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					// Here the message is shown as a toast and also forwarded, unlike the list
					// methods, which only toast it.
					Utils.showToast(context, message);
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					AppData.setUserdata(context, json.optJSONArray("result").optJSONObject(0));
					if (listener != null) {
						listener.onComplete("success");
					}
				} else {
					if (listener != null) {
						listener.onComplete("failure");
					}
				}
			}
		});
	}


	/**
	 * The request goes out with a null body and the jsonObject argument is not used. On a
	 * non-empty message the listener is not called at all, so a caller waiting for onCompleted
	 * gets nothing in that case.
	 */
	public static void getUserSavedLocations(Activity context, JSONObject jsonObject, final MyALListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGetStringRequest(context, "https://api.example:4000/accounts/savedLocations/?access_token="+AppData.getAuthToken(context), null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					Utils.showToast(context, message);
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
					if (listener != null) {
						Gson gson = new Gson();
						// The anonymous TypeToken subclass keeps the generic element type at
						// runtime, so Gson builds MyPlaceBo objects and not maps.
						Type type = new TypeToken<List<MyPlaceBo>>() {
						}.getType();
						List<MyPlaceBo> myPlaceBoList = gson.fromJson(String.valueOf(json.optJSONArray("result").toString()), type);
						// Gson creates an ArrayList for a List type by default, so the raw cast
						// holds for the list it returns.
						listener.onCompleted((ArrayList) myPlaceBoList);
					}
				} else {
					if (listener != null) {
						listener.onCompleted(null);
					}
				}
			}
		});
	}


	/**
	 * Sends a PUT to the same "current" path that getCurrentUser reads. On success it replaces the
	 * cached user in AppData with the returned record and reports a fixed success sentence, which
	 * callers can show directly.
	 */
	public static void updateUser(Activity context, JSONObject jsonObject, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPutMethod(context, "https://api.example:4000/accounts/current?access_token="+AppData.getAuthToken(context), jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					AppData.setUserdata(context, json.optJSONArray("result").optJSONObject(0));
					if (listener != null) {
						listener.onComplete("Profile updated successfully.");
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while updating profile.");
					}
				}
			}
		});
	}


	/**
	 * Changes the password through the updatePwd path with the token. Handling matches the other
	 * single-string methods: message first, then the first result element, then a fixed error
	 * text.
	 */
	public static void updatePassword(Activity context, JSONObject jsonObject, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/accounts/user/updatePwd?access_token="+AppData.getAuthToken(context), jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while change password.");
					}
				}
			}
		});
	}

	/**
	 * Same handling as updatePassword but posts to the updatePwdForLoggedInUser path. Only the
	 * endpoint differs between the two.
	 */
	public static void updatePasswordNew(Activity context, JSONObject jsonObject, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/accounts/user/updatePwdForLoggedInUser?access_token="+AppData.getAuthToken(context), jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while change password.");
					}
				}
			}
		});
	}

	/**
	 * Posts to the ForgotPwdNew path without an access token, so it can run before login. The
	 * result and error strings follow the shared single-string pattern.
	 */
	public static void forgotPwdNew(Activity context, JSONObject jsonObject, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/accounts/user/ForgotPwdNew", jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while change password.");
					}
				}
			}
		});
	}

	/**
	 * Submits contact details. Success is reported only as "success"; the content of the result
	 * array is checked for length but not passed on.
	 */
	public static void contactMe(Activity context, JSONObject jsonObject, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/accounts/contactMeCustomerDetails?access_token="+AppData.getAuthToken(context), jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete("success");
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while submitting request.");
					}
				}
			}
		});
	}

	/**
	 * Same shape as contactMe with its own path, including the "success" result and the same error
	 * text.
	 */
	public static void customerQuerySubmit(Activity context, JSONObject jsonObject, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/accounts/customerQuery?access_token="+AppData.getAuthToken(context), jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete("success");
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while submitting request.");
					}
				}
			}
		});
	}



	/**
	 * Sends the raw HashMap through the form-data helper instead of a JSON body. On success the
	 * listener gets the first result element as text.
	 */
	public static void uploadProfilePic(Activity context, HashMap hashMap, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPostStringRequestFormData(context, "https://api.example:4000/accounts/uploadBase64?access_token="+AppData.getAuthToken(context), hashMap, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while updating profile.");
					}
				}
			}
		});
	}


	/**
	 * Posts a check-in for a place and reports the first result element, or the message or error
	 * text, as one String.
	 */
	public static void saveCheckedInPlace(Activity context, JSONObject jsonObject, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/accounts/checkIn/?access_token="+AppData.getAuthToken(context), jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while check-in place.");
					}
				}
			}
		});
	}


	/**
	 * Fetches check-ins and maps them to ReviewsBo, the same type used for bookmarks and
	 * favorites. An empty result gives an empty list; a non-empty message only shows a toast.
	 */
	public static void getCheckedInPlaces(Activity context, final MyALListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGetStringRequest(context, "https://api.example:4000/accounts/checkIns/?access_token="+AppData.getAuthToken(context), null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					Utils.showToast(context, message);
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
					if (listener != null) {
						Gson gson = new Gson();
						Type type = new TypeToken<List<ReviewsBo>>() {
						}.getType();
						List<ReviewsBo> reviewsBoList = gson.fromJson(String.valueOf(json.optJSONArray("result").toString()), type);
						listener.onCompleted((ArrayList) reviewsBoList);
					}
				} else {
					if (listener != null) {
						listener.onCompleted(null);
					}
				}
			}
		});
	}


	/**
	 * Posts a new bookmark. The listener gets the first result element, the message, or a fixed
	 * error text.
	 */
	public static void createBookmark(Activity context, JSONObject jsonObject, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/accounts/bookmark?access_token="+AppData.getAuthToken(context), jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while bookmark.");
					}
				}
			}
		});
	}


	/**
	 * Lists bookmarks as ReviewsBo objects. The three branches behave as in getCheckedInPlaces:
	 * toast only, list (possibly empty), or null.
	 */
	public static void getBookMarks(Activity context,final MyALListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGetStringRequest(context, "https://api.example:4000/accounts/bookmarks?access_token=" + AppData.getAuthToken(context), null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					Utils.showToast(context, message);
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
					if (listener != null) {
						Gson gson = new Gson();
						Type type = new TypeToken<List<ReviewsBo>>() {}.getType();
						List<ReviewsBo> reviewsBoList = gson.fromJson(String.valueOf(json.optJSONArray("result").toString()), type);
						listener.onCompleted((ArrayList) reviewsBoList);
					}
				} else {
					if (listener != null) {
						listener.onCompleted(null);
					}
				}
			}
		});
	}

	/**
	 * The whole URL goes through Uri.encode with the given characters allowed. Slashes, '?', '&',
	 * '=' and '%' stay as they are while other characters are percent-encoded; for example a space
	 * in bookmarkId becomes "%20", and an existing "%20" is left alone because '%' is allowed.
	 */
	public static void deleteBookmark(Activity context, String bookmarkId, String entityName, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callDeleteMethod(context, Uri.encode("https://api.example:4000/accounts/bookmark/" + bookmarkId + "/?access_token=" + AppData.getAuthToken(context) + "&entityName="+entityName,"@#&=*+-_.,:!?()/~'%"), null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while deleting bookmark.");
					}
				}
			}
		});
	}

	/**
	 * Posts a favorite for a place and reports the first result element or a fixed error text
	 * through the single-string listener.
	 */
	public static void addToFav(Activity context, JSONObject jsonObject, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/accounts/favorite?access_token="+AppData.getAuthToken(context), jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while bookmark.");
					}
				}
			}
		});
	}

	/**
	 * Lists favorites as ReviewsBo objects. An empty array yields an empty list, a failed body
	 * yields null, and a message only shows a toast.
	 */
	public static void getFavorites(Activity context, final MyALListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGetStringRequest(context, "https://api.example:4000/accounts/favorites?access_token="+AppData.getAuthToken(context), null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					Utils.showToast(context, message);
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
					if (listener != null) {
						Gson gson = new Gson();
						Type type = new TypeToken<List<ReviewsBo>>() {
						}.getType();
						List<ReviewsBo> reviewsBoList = gson.fromJson(String.valueOf(json.optJSONArray("result").toString()), type);
						listener.onCompleted((ArrayList) reviewsBoList);
					}
				} else {
					if (listener != null) {
						listener.onCompleted(null);
					}
				}
			}
		});
	}

	/**
	 * Posts with a null body and no access token. userName is joined into the query string exactly
	 * as passed.
	 */
	public static void resetPassword(Activity context, String userName, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/accounts/user/resetPassword?userName="+userName, null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while reset password.");
					}
				}
			}
		});
	}

	/**
	 * params is appended right after '?', so the caller passes a query string it has already
	 * built, such as "a=1&b=2".
	 */
	public static void validateForgotLink(Activity context, String params, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGetStringRequest(context, "https://api.example:4000/accounts/user/changePassword?"+params, null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while adding to favorite.");
					}
				}
			}
		});
	}


	/**
	 * Posts the new password without an access token. The reply is handled like the other
	 * single-string methods.
	 */
	public static void savePassword(Activity context, JSONObject jsonObject, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/accounts/user/savePassword", jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while save password.");
					}
				}
			}
		});
	}


	/**
	 * This method takes an AsyncJsonDoneListener. On success it receives a null message and the
	 * first result object. Both failure branches only show a toast and never call the listener.
	 */
	public static void updateUserSettings(Activity context, JSONObject jsonObject, final AsyncJsonDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPutMethod(context, "https://api.example:4000/accounts/userSettings?access_token=" + AppData.getAuthToken(context), jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					Utils.showToast(context, message);
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						// optJSONObject(0) returns null when the first element is not an object,
						// so the listener can receive null JSON even on this path.
						listener.resultJson(null, json.optJSONArray("result").optJSONObject(0));
					}
				} else {
					Utils.showToast(context, "Error while updating the Settings.");
				}
			}
		});
	}

	/**
	 * The result array's length is not checked here. An empty array reaches the listener as null
	 * JSON through optJSONObject(0), while a bad body without a message produces no toast and no
	 * callback.
	 */
	public static void getUserSettings(Activity context, final AsyncJsonDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGetStringRequest(context, "https://api.example:4000/accounts/userSettings?access_token=" + AppData.getAuthToken(context), null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					Utils.showToast(context, message);
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
					if (listener != null) {
						listener.resultJson(null, json.optJSONArray("result").optJSONObject(0));
					}
				}
			}
		});
	}



	/**
	 * Fetches help content without an access token. Only the success branch calls the listener,
	 * with the first result object; a message shows a toast and other failures are silent.
	 */
	public static void getHelpAndFAQ(Activity context, final AsyncJsonDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGetStringRequest(context, "https://api.example:4000/accounts/helpAndFAQ/version0/", null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					Utils.showToast(context, message);
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.resultJson(null, json.optJSONArray("result").optJSONObject(0));
					}
				}
			}
		});
	}


	/**
	 * Takes a plain Context and never touches the loading overlay, so it can run without a visible
	 * screen. Success depends on responseMsg equal to "OK" ignoring case, and the result array is
	 * not checked.
	 */
	public static void insertToken(Context context, JSONObject jsonObject, final AsyncDoneListener listener) {
		RESTServiceCall.callPostStringRequest(context, "https://api.example:4000/accounts/pushNotification/?access_token="+AppData.getAuthToken(context), jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optString("responseMsg").equalsIgnoreCase("OK")) {
					if (listener != null) {
						listener.onComplete("success");
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while inserting the token.");
					}
				}
			}
		});
	}


	/**
	 * The category list sits one level down, at result[0].categoryList, and each level is checked
	 * for null before Gson reads it. Anything less counts as failure and the listener gets null.
	 */
	public static void getUsercategories(Activity context, final MyALListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGetStringRequest(context, "https://api.example:4000/accounts/userCategories/?access_token=" + AppData.getAuthToken(context), null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					Utils.showToast(context, message);
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0 && json.optJSONArray("result").optJSONObject(0) != null && json.optJSONArray("result").optJSONObject(0).optJSONArray("categoryList") != null) {
					if (listener != null) {
						Gson gson = new Gson();
						Type type = new TypeToken<List<String>>() {
						}.getType();
						List<String> stringList = gson.fromJson(String.valueOf(json.optJSONArray("result").optJSONObject(0).optJSONArray("categoryList").toString()), type);
						listener.onCompleted((ArrayList) stringList);
					}
				} else {
					if (listener != null) {
						listener.onCompleted(null);
					}
				}
			}
		});
	}

	/**
	 * Sends a PUT with the new categories. Both failure branches show a toast and call the
	 * listener with null, so the caller is always told when this request ends.
	 */
	public static void updateUserCategories(Activity context, JSONObject jsonObject, final MyALListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callPutMethod(context, "https://api.example:4000/accounts/userCategories/?access_token=" + AppData.getAuthToken(context), jsonObject, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					Utils.showToast(context, message);
					if (listener != null) {
						listener.onCompleted(null);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						Gson gson = new Gson();
						Type type = new TypeToken<List<String>>() {}.getType();
						// String.valueOf gives the array's JSON text. If categoryList is absent it
						// gives "null", which Gson turns into a null list that the listener
						// receives.
						List<String> stringList = gson.fromJson(String.valueOf(json.optJSONArray("result").optJSONObject(0).optJSONArray("categoryList")), type);
						listener.onCompleted((ArrayList) stringList);
					}
				} else {
					Utils.showToast(context, "Error while updating preferences.");
					if (listener != null) {
						listener.onCompleted(null);
					}
				}
			}
		});
	}

	/**
	 * The email stored in AppData becomes a path segment, so this call depends on that value being
	 * set earlier, for example by CreateUser or getCurrentUser storing user data.
	 */
	public static void verifyEmailToGetOTP(Activity context, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGETMethod(context, "https://api.example:4000/accounts/verifyEmail/" + AppData.getEmail(context) + "/", null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while sending Security code.");
					}
				}
			}
		});
	}


	/**
	 * Builds the path from the stored email and the code the user typed, e.g.
	 * ".../validateEmailToken/<email>/<code>/". The reply is handled like the other single-string
	 * methods.
	 */
	public static void validateEmailToken(Activity context, String securityCode, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGETMethod(context, "https://api.example:4000/accounts/validateEmailToken/"+ AppData.getEmail(context) + "/" + securityCode + "/", null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while validating email token.");
					}
				}
			}
		});
	}



	/**
	 * Null means no update is needed. That covers a matching version, a transport message and any
	 * failed body, so errors never block the caller.
	 */
	public static void appDetails(Activity context, String appVerCode, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGETMethod(context, "https://api.example:4000/accounts/appDetails/"+ "HopZop/" + "Android/" + appVerCode + "/", null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(null);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					// The match ignores case. For example, with appVerCode "12" and a server
					// versionNumber of "13", the else branch runs and the listener gets the
					// server's updateType text, or "" when the first result element is not an
					// object.
					if (json.optJSONArray("result").optJSONObject(0) != null && json.optJSONArray("result").optJSONObject(0).optString("versionNumber").equalsIgnoreCase(appVerCode)) {
						if (listener != null) {
							listener.onComplete(null);
						}
					} else {
						if (listener != null) {
							// A newer version exists: report the server's update type
							listener.onComplete(json.optJSONArray("result").optJSONObject(0) != null ? json.optJSONArray("result").optJSONObject(0).optString("updateType") : "");
						}
					}
				} else {
					if (listener != null) {
						listener.onComplete(null);
					}
				}
			}
		});
	}

	/**
	 * The id and token are joined into the URL as passed, without the Uri.encode step that
	 * deleteBookmark uses.
	 */
	public static void deleteSavedLocation(Activity context, String id, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callDeleteMethod(context, "https://api.example:4000/accounts/savedLocations/" + id + "/?access_token=" + AppData.getAuthToken(context), null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				} else {
					if (listener != null) {
						listener.onComplete("Error while deleting location.");
					}
				}
			}
		});
	}


	/**
	 * params becomes a single path segment. With no else branch, a 200 reply with an empty result
	 * or any non-200 reply leaves the listener uncalled, so the caller must not wait on a reply
	 * here.
	 */
	public static void checkUserExists(Activity context, String params, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGETMethod(context, "https://api.example:4000/accounts/checkUserExists/"+ params + "/", null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					if (listener != null) {
						listener.onComplete(message);
					}
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
					if (listener != null) {
						listener.onComplete(json.optJSONArray("result").optString(0));
					}
				}
			}
		});
	}

	/**
	 * dateRange is inserted as a path segment before the token. Results map to LuckyDrawBo with
	 * the same toast, list or null branches as the other list methods.
	 */
	public static void getLucktdrawNo(Activity context, String dateRange, final MyALListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGetStringRequest(context, "https://api.example:4000/accounts/luckyDrawNumberByDayRange/"+ dateRange+ "/?access_token=" +AppData.getAuthToken(context) , null, new AsyncJsonDoneListener() {

			@Override
			public void resultJson(String message, JSONObject json) {
				Utils.hideLoadingLay(context);
				if (message != null && message.length() > 0) {
					Utils.showToast(context, message);
				} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null) {
					if (listener != null) {
						Gson gson = new Gson();
						Type type = new TypeToken<List<LuckyDrawBo>>() {
						}.getType();
						List<LuckyDrawBo> luckyDrawBoList = gson.fromJson(String.valueOf(json.optJSONArray("result").toString()), type);
						listener.onCompleted((ArrayList) luckyDrawBoList);
					}
				} else {
					if (listener != null) {
						listener.onCompleted(null);
					}
				}
			}
		});
	}


	/**
	 * Removal is sent as a GET to the unfavorite path with placeId in the path. The reply follows
	 * the single-string pattern: message, first result element, or a fixed error text.
	 */
	public static void callRemoveFromFavorite(Activity context, String placeId, final AsyncDoneListener listener) {
		Utils.showLoadingLay(context);
		RESTServiceCall.callGETMethod(context, "https://api.example:4000/accounts/unfavorite/"+ placeId + "?access_token="+AppData.getAuthToken(context) , null, (message, json) -> {
			Utils.hideLoadingLay(context);
			if (message != null && message.length() > 0) {
				if (listener != null) {
					listener.onComplete(message);
				}
			} else if (json != null && json.optInt("responseCode") == 200 && json.optJSONArray("result") != null && json.optJSONArray("result").length() > 0) {
				if (listener != null) {
					listener.onComplete(json.optJSONArray("result").optString(0));
				}
			} else {
				if (listener != null) {
					listener.onComplete("Error while Removing From Favorite.");
				}
			}
		});
	}


}
