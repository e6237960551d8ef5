/*
 * Declares a public class in the endpoints package that has no members.
 */
package com.et.hopzop_android.endpoints;

public class ProductMethods {
}
