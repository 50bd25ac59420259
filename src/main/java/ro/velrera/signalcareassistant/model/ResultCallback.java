/*
 * Single-method callback that passes one untyped Object result to the listener.
 */
package ro.velrera.signalcareassistant.model;

public interface ResultCallback {
    public void onResult(Object result);
}
