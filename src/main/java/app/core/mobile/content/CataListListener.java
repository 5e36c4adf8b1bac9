/*
 * Callback pair that a list uses to begin loading a page or to abandon it.
 */
package app.core.mobile.content;

/**
 * Starts or cancels the load of a list page.
 */
public interface CataListListener {

    void onLoad();

    void onCancel();
}
