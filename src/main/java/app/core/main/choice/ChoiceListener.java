package app.core.main.choice;

/**
 * The screen that hosts a choice list ({@link ChoiceHost}).
 */
public interface ChoiceListener {
}
