package com.et.hopzop_android;

/**
 * A convenient access to all binding entries.
 */
public class BR {
  public static final int _all = 0;
}
