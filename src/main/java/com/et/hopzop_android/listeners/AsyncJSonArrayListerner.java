/*
 * Callback for a request that answers with a JSON array or an error string.
 */
package com.et.hopzop_android.listeners;

import org.json.JSONArray;

public interface AsyncJSonArrayListerner {
    public void onResult(JSONArray array);
    public void onError(String string);
}
