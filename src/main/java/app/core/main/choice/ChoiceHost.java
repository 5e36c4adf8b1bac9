/*
 * Lets a screen plug into a list fragment's choices: the screen registers its listener, then
 * pushes choice changes and clearings to the fragment.
 */
package app.core.main.choice;

/**
 * A list fragment whose items the hosting screen can choose from: the host sets its listener and
 * tells it when the choice changes or is cleared.
 */
public interface ChoiceHost {

    void onChoiceCleared();

    void onChoiceChanged(String id);

    void setChoiceListener(ChoiceListener listener);
}
