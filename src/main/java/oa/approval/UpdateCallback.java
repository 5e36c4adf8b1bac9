/*
 * Reports whether an update request succeeded, with a cause string on failure.
 */
package oa.approval;

public interface UpdateCallback {
    void onSuccess();
    void onFailure(String cause);
}
