/*
 * Handles a tap on the first tab of the note list popup (tab index 0), the counterpart of the
 * second tab's listener. It hides the user list and refresh button, and shows delete-all. It
 * decides share visibility from the current user, sets the tab backgrounds for the theme, and
 * finally asks the handler to reload the list.
 */
package app.note.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.reader.core.ResourceUtil;

@NBSInstrumented
public class NormalModeListener implements View.OnClickListener
{

    public final NoteListPopup owner;

    public NormalModeListener(final NoteListPopup owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int tabIndex = 0;
        NoteListPopup.setTabIndex(owner, tabIndex);
        NoteListPopup.getUserListView(owner).setVisibility(View.GONE);
        NoteListPopup.getRefreshButton(owner).setVisibility(View.GONE);
        NoteListPopup.getDeleteAllButton(owner).setVisibility(View.VISIBLE);
        // Share stays hidden for a null or empty user and for "unRegister" in any letter case; any
        // other user name shows it.
        if (NoteListPopup.getCurrentUser(owner) == null || NoteListPopup.getCurrentUser(owner).length() <= 0
                || NoteListPopup.getCurrentUser(owner).equalsIgnoreCase("unRegister")){
            owner.setShareVisibility(View.GONE);;
        }
        else{
            owner.setShareVisibility(View.VISIBLE);
        }
        // Theme 1 uses the night drawables; in both themes the left button gets its pressed
        // background, marking this tab as active.
        if (NoteListPopup.getTheme(owner) == 1) {
            NoteListPopup.getOthersButton(owner).setBackgroundResource(ResourceUtil.getId(NoteListPopup.getContext(owner), "drawable", "btn_right_normal_night"));
            NoteListPopup.getMyButton(owner).setBackgroundResource(ResourceUtil.getId(NoteListPopup.getContext(owner), "drawable", "btn_left_press_night"));
        }
        else {
            NoteListPopup.getOthersButton(owner).setBackgroundResource(ResourceUtil.getId(NoteListPopup.getContext(owner), "drawable", "btn_right_normal"));
            NoteListPopup.getMyButton(owner).setBackgroundResource(ResourceUtil.getId(NoteListPopup.getContext(owner), "drawable", "btn_left_press"));
        }
        // Message what=3 is sent with no arguments, leaving the reload to the handler.
        NoteListPopup.getHandler(owner).obtainMessage(3).sendToTarget();
        NBSActionInstrumentation.onClickEventExit();
    }
}
