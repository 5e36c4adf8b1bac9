package app.mobile.main.page;

/**
 * The page that hosts a choice list, handed to the list through ChoiceHost.onPageEvent.
 */
public interface ChoiceListener {
}
