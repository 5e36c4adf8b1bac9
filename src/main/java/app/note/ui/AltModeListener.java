/*
 * Handles a tap on the second tab of the note list popup (tab index 1). It switches the popup's
 * controls to that tab: the user list and refresh button are shown, and delete-all and share are
 * hidden. It then swaps the two tab-button backgrounds for the current theme and releases the
 * popup's notes. Next it either asks the handler to load the selected user's notes or clears the
 * cached lists and triggers a refresh. All state lives in the NoteListPopup passed to the
 * constructor and is reached through its static accessors.
 */
package app.note.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.reader.core.ResourceUtil;

@NBSInstrumented
public class AltModeListener implements View.OnClickListener
{


    public final NoteListPopup owner;

    public AltModeListener(final NoteListPopup owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int tabIndex = 1;
        NoteListPopup.setTabIndex(owner, tabIndex);
        NoteListPopup.getUserListView(owner).setVisibility(View.VISIBLE);
        NoteListPopup.getRefreshButton(owner).setVisibility(View.VISIBLE);
        NoteListPopup.getDeleteAllButton(owner).setVisibility(View.GONE);
        owner.setShareVisibility(View.GONE);
        // Theme 1 picks the night drawables; in both themes the left button gets its normal
        // background and the right one its pressed background, marking this tab as active.
        if (NoteListPopup.getTheme(owner) == 1) {
            NoteListPopup.getMyButton(owner).setBackgroundResource(ResourceUtil.getId(NoteListPopup.getContext(owner), "drawable", "btn_left_normal_night"));
            NoteListPopup.getOthersButton(owner).setBackgroundResource(ResourceUtil.getId(NoteListPopup.getContext(owner), "drawable", "btn_right_press_night"));
        }
        else {
            NoteListPopup.getMyButton(owner).setBackgroundResource(ResourceUtil.getId(NoteListPopup.getContext(owner), "drawable", "btn_left_normal"));
            NoteListPopup.getOthersButton(owner).setBackgroundResource(ResourceUtil.getId(NoteListPopup.getContext(owner), "drawable", "btn_right_press"));
        }

        // Notes held by the popup are released before the branch below reloads or clears the
        // lists.
        NoteListPopup.releaseNotes(owner);

        if (NoteListPopup.getSelectedUser(owner) != null) {
            // Message what=2 carries the selected user as its object, so the handler knows whose
            // notes to load; row colors are reapplied afterwards.
            NoteListPopup.getHandler(owner).obtainMessage(2, NoteListPopup.getSelectedUser(owner))
                    .sendToTarget();
            NoteListPopup.applyRowColors(owner);
        }
        else {
            // For view modes 51, 2 and 100 both the local and remote lists are emptied; in any
            // other mode only the local list is. Null lists are skipped, and message 0 then goes
            // to the refresh handler.
            if (NoteListPopup.getViewMode(owner) == 51 || NoteListPopup.getViewMode(owner) == 2  || NoteListPopup.getViewMode(owner) == 100 ) {
                if (NoteListPopup.getLocalNotes(owner) != null) {
                    NoteListPopup.getLocalNotes(owner).clear();
                }
                if (NoteListPopup.getRemoteNotes(owner) != null) {
                    NoteListPopup.getRemoteNotes(owner).clear();
                }
            }
            else if (NoteListPopup.getLocalNotes(owner) != null) {
                NoteListPopup.getLocalNotes(owner).clear();
            }
            NoteListPopup.getRefreshHandler(owner).obtainMessage(0).sendToTarget();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
