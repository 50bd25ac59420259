/** Stand-in for Facebook's FacebookCallback (only success is ever given). */
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);
}
