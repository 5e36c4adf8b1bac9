/*
 * Holds only the listener type through which the chosen option's label is passed on.
 */
package app.widget;

/**
 * A menu of labelled options: the label of the option chosen goes to its OnOptionClickListener.
 */
public class OptionMenu {

    public interface OnOptionClickListener {
        void onOptionClick(String btnName);
    }
}
