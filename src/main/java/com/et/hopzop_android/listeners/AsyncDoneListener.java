/*
 * Callback that receives a single string when an asynchronous task completes.
 */
package com.et.hopzop_android.listeners;

public interface AsyncDoneListener {
    public  void onComplete(String string);
}
