/*
 * Adapts a list of journal catalog entries to the ItemSelection interface, exposing their names by
 * index together with one selected index.
 */
package app.scholarship.async;

import app.scholarship.widget.ItemSelection;

import com.fanzhou.scholarship.document.JourCatalogInfo;

import java.util.ArrayList;

public class JournalNameList implements ItemSelection {
    public static final int NO_SELECTION = -1;
    public ArrayList<JourCatalogInfo> journals;
    public int selectedIndex;

    public JournalNameList(ArrayList<JourCatalogInfo> journals) {
        // Defaults to no selection, the same value as NO_SELECTION.
        this(journals, -1);
    }

    public JournalNameList(ArrayList<JourCatalogInfo> journals, int selectedIndex) {
        this.journals = journals;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getSize() {
        return journals.size();
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes return null instead of throwing; with three journals, getItem(3)
        // and getItem(-1) both return null.
        return (index >= 0 && index < journals.size()
                ? journals.get(index).getName().toString() : null);
    }
}
