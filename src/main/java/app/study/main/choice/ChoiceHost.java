/*
 * A list takes the type chosen by its chooser and filters by it.
 */
package app.study.main.choice;

/**
 * A list fragment that a type chooser drives: the chosen type is handed to the list, which filters
 * and reloads by it.
 */
public interface ChoiceHost {

    void onChoose(String type);
}
