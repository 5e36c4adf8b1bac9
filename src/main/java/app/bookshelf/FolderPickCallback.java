/*
 * When an item is chosen, dismisses the popup if it is showing, then passes the chosen item text
 * to BookShelfFragment.selectItem for this fragment.
 */
package app.bookshelf;

import com.elnoren.bookshelf.BookShelfFragment;

import app.widget.TextMenuPopup;

public class FolderPickCallback implements TextMenuPopup.OnItemSelectListener {

    public final BookShelfFragment fragment;
    public final TextMenuPopup picker;

    public FolderPickCallback(BookShelfFragment fragment, TextMenuPopup picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onItemSelected(String item) {
        picker.dismissIfShowing();
        BookShelfFragment.selectItem(fragment, item);
    }
}
