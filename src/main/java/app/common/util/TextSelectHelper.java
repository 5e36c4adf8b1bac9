/*
 * Declares only the callback through which picked text, and the showing and hiding of its menu,
 * are reported.
 */
package app.common.util;

/**
 * Text selection in a text view: the listener hears which text was picked, and when the
 * selection menu is shown or hidden.
 */
public class TextSelectHelper {

    public interface MessageCallbackInterface {
        void onTextSelected(String selected);

        void onTextShow(String selected);

        void onTextHide(String selected);
    }
}
