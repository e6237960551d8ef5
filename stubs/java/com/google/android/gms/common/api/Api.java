/*
 * Stand-in for Play services' Api: the token an API is added to a GoogleApiClient with
 * (LocationServices.API).
 */
package com.google.android.gms.common.api;

public class Api {
}
