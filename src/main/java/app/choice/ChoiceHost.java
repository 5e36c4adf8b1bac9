/*
 * Sets up a two-way link: the host registers a ChoiceListener on the fragment, then forwards back
 * presses, keyword changes, confirm and reset to it. Only setChoiceListener and onBackPressed must
 * be implemented; the rest default to doing nothing.
 */
package app.choice;

/**
 * A list fragment whose items can be chosen for the screen that hosts it.
 */
public interface ChoiceHost {

    /**
     * Through this listener the list reads the typed keyword and reports its selected count back
     * to the host.
     */
    void setChoiceListener(ChoiceListener listener);

    /**
     * True when the fragment handled the back key itself.
     */
    boolean onBackPressed();

    /**
     * The hosting screen's keyword changed; lists that search override this.
     */
    default void updateKeyword(String keyword) {
    }

    /**
     * The hosting screen's confirm button was pressed; lists that pick items override this.
     */
    default void onConfirm() {
    }

    /**
     * Sets the keyword that the list searches for; lists that search override this.
     */
    default void setKeyword(String keyword) {
    }

    /**
     * The hosting screen resets its choice; lists that keep a state override this.
     */
    default void onReset() {
    }
}
