/*
 * Long-press handler for the fragment's list. It ignores header rows, and for a resource row it
 * passes the row's top flag to the fragment's callCheckAccountLoadTalent.
 */
package app.resource.folder;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class MyAndFriendsItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final MyAndFriendsSubDataFragment fragment;

    public MyAndFriendsItemLongClickListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = MyAndFriendsSubDataFragment.getListView(fragment).getHeaderViewsCount();
        if (position < headerCount) {
            // Returning false leaves a long press on a header unconsumed.
            return false;
        }
        // Subtracting the header count gives the index into the resource entries. Example: with 1
        // header and 4 entries, positions 1 to 4 pass and position 5 falls through. A top sign
        // other than 1 is passed as 0.
        if (position - MyAndFriendsSubDataFragment.getListView(fragment).getHeaderViewsCount()
                < MyAndFriendsSubDataFragment.getResourceEntries(fragment).size()) {
            Object target = parent.getItemAtPosition(position);
            if (target instanceof Resource) {
                Resource resource = (Resource) target;
                int topSign = resource.getTopsign() == 1 ? 1 : 0;
                MyAndFriendsSubDataFragment.callCheckAccountLoadTalent(fragment, topSign);
            }
        }
        // Every non-header row consumes the press, including one past the entries or one that is
        // not a Resource.
        return true;
    }
}
