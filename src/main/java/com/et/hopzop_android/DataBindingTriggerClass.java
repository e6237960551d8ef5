/*
 * Declares an empty public class with no fields or methods.
 */
package com.et.hopzop_android;

public class DataBindingTriggerClass {
}
