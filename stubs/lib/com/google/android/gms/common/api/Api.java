/*
 * Stand-in for Google Play services base (com.google.android.gms.common.api), which is not served
 * here. Names an API a GoogleApiClient is built with (LocationServices.API).
 */
package com.google.android.gms.common.api;

/**
 * Not generic here, unlike Play services' Api, which takes an options type parameter.
 */
public final class Api {
}
