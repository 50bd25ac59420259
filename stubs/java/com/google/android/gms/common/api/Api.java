/** Stand-in for Google Play services' Api (a key naming an API). */
package com.google.android.gms.common.api;

public class Api {
}
