/*
 * Only declares the contract; implementations decide when the listener fires and how the keyword
 * filters the list.
 */
package app.main.module.choice;

/**
 * A list that lets the user choose items: its host sets the listener told of the count chosen,
 * resets the choice and passes the keyword searched for.
 */
public interface ChoiceHost {

    void resetChoice();

    void setChoiceListener(ChoiceListener listener);

    void setSearchKeyword(String keyword);
}
