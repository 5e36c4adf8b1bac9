package app.choice;

/**
 * A list fragment whose items can be chosen for the screen that hosts it.
 */
public interface ChoiceHost {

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
}
