/*
 * Callback that delivers a raw, untyped ArrayList when an operation completes.
 */
package com.et.hopzop_android.listeners;

import java.util.ArrayList;

public interface MyALListener {
    public void onCompleted(ArrayList array);
}
