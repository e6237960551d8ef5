/*
 * Callback that receives a Long named diff when asynchronous work completes.
 */
package com.et.hopzop_android.listeners;

public interface AsyncDoneLongListener {
    public  void onComplete(Long diff);
}
