/*
 * Stand-in for Google Play services base (com.google.android.gms.common), which is not served here.
 * Why a connection failed. The stand-in's client always connects, so none is ever made.
 */
package com.google.android.gms.common;

/**
 * Empty here, unlike Play services' ConnectionResult, which carries an error code.
 */
public class ConnectionResult {
}
