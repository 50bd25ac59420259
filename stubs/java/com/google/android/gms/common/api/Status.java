/** Stand-in for Google Play services' Status (always success here). */
package com.google.android.gms.common.api;

public class Status {
}
