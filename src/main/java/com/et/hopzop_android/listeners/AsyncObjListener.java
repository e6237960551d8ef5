/*
 * Callback that hands an untyped result object back when work completes.
 */
package com.et.hopzop_android.listeners;

public interface AsyncObjListener {
  public void onComplete(Object obj);
}
