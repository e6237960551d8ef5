/*
 * Callback that delivers a string together with a JSONObject when a task finishes.
 */
package com.et.hopzop_android.listeners;

import org.json.JSONObject;

public interface AsyncJsonDoneListener {
    public void resultJson(String string, JSONObject obj);
}
