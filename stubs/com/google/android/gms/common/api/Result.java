/*
 * Stand-in for Google Play services' Result: what a PendingResult carries.
 */
package com.google.android.gms.common.api;

public interface Result {
}
