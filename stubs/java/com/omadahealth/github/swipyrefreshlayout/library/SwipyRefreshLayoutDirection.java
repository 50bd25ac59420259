/** Stand-in for SwipyRefreshLayoutDirection. */
package com.omadahealth.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP
}
