/*
 * Stand-in for Google Play services' ConnectionResult. The in-process data layer of this stand-in
 * always connects, so no result is ever reported.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
