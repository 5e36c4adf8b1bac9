// Stand-in for kareluo's popup option menu library (me.kareluo.ui): OptionMenu (not served by any registry).
package me.kareluo.ui;

/** One entry of an option menu: its id and title. */
public class OptionMenu {

    private final int id;
    private CharSequence title;

    public OptionMenu(int id, CharSequence title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }
}
