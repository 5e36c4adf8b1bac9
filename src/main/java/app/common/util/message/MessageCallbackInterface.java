/*
 * Each menu action receives the text it acts on.
 */
package app.common.util.message;

/**
 * The actions of a text's popup menu: edit it, copy it, delete it.
 */
public interface MessageCallbackInterface {
    void onEdit(String text);

    void onCopy(String text);

    void onDelete(String text);
}
