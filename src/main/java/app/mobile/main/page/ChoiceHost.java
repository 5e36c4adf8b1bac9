/*
 * Implemented by each list page, so the hosting choice screen can drive it without knowing its
 * type.
 */
package app.mobile.main.page;

/**
 * A list page inside a choice screen: the screen asks it to refresh, hands it its listener and asks
 * whether the back key may close it.
 */
public interface ChoiceHost {

    void onPageRefresh();

    void onPageEvent(ChoiceListener listener);

    boolean canGoBack();
}
