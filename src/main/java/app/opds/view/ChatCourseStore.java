/*
 * Carries no data, so an implementer learns only which of the two outcomes happened.
 */
package app.opds.view;

/**
 * Answer to a confirm prompt: the user confirmed it or cancelled it.
 */
public interface ChatCourseStore {
    void onConfirm();

    void onCancel();
}
