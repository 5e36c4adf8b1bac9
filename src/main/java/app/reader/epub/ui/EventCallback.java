/*
 * Receives an operation code together with its operation type string.
 */
package app.reader.epub.ui;

public interface EventCallback {
    void onEvent(int operate, String operateType);
}
