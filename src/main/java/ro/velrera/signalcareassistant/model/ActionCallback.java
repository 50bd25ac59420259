/*
 * Single-method callback carrying no arguments and returning nothing.
 */
package ro.velrera.signalcareassistant.model;

public interface ActionCallback {
    public void onAction();
}
