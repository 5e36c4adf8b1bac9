/*
 * Runs as an Operation that forwards the current account's study room. It builds a SourceData with
 * source type 22 and an AttStudyRoom holding the account's uid, puid and name, then passes it to
 * ForwardHelper.forward with the fragment's host activity. Every field is read from the account
 * that is current when operate() runs.
 */
package app.resource.folder;

import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.resource.AttStudyRoom;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.study.account.AccountManager;

import app.account.Operation;
import app.chat.forward.ForwardHelper;

public class ShareStudyRoomOperation implements Operation {
    public final MyAndFriendsSubDataFragment fragment;

    public ShareStudyRoomOperation(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(22);
        AttStudyRoom studyRoom = new AttStudyRoom();
        studyRoom.setUid(AccountManager.getInstance().getCurrentAccount().getUid());
        studyRoom.setpUid(AccountManager.getInstance().getCurrentAccount().getPuid());
        studyRoom.setUserName(AccountManager.getInstance().getCurrentAccount().getName());
        sourceData.setAttStudyRoom(studyRoom);
        ForwardHelper.forward(MyAndFriendsSubDataFragment.getHostActivity(fragment), sourceData);
    }
}
