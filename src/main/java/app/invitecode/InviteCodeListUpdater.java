/*
 * Observer that rebuilds the helper's invite-code list whenever InviteCodeManager's stored data
 * changes, and shows code messages as toasts while the popup exists. The rebuild orders the list
 * for display. If the active code has changed under an open list, it also tells the selection
 * listener.
 */
package app.invitecode;

import android.view.View;

import com.elnoren.mobile.study.home.InviteCode;
import com.elnoren.mobile.study.home.InviteCodeData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import ui.widget.ToastUtils2;

public class InviteCodeListUpdater implements InviteCodeObserver {

    public final InviteCodeHelper owner;

    public InviteCodeListUpdater(InviteCodeHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onDataChanged() {
        InviteCodeData data = InviteCodeManager.getInstance().loadData(InviteCodeHelper.getFragment(owner).getContext());

        // The previously active code is captured before the list is replaced, so it can be
        // compared with the new one at the end.
        InviteCode activeCode = null;
        for (InviteCode code : InviteCodeHelper.getInviteCodes(owner)) {
            if (code.getIsActive() == 1) {
                activeCode = code;
                break;
            }
        }

        if (data.getList() == null) {
            data.setList(new ArrayList<InviteCode>());
        }

        List<InviteCode> allList = new ArrayList<>();
        allList.addAll(data.getList());

        List<InviteCode> aList = new ArrayList<>();
        Iterator<InviteCode> iterator = allList.iterator();

        // Reorders into 000000 entries first, then active codes, then the rest, each group in
        // original order. The exception is 000000 entries: each is inserted at index 0, so several
        // of them end up reversed. Example: A, B(active), 000000, C becomes 000000, B, A, C. An
        // entry that is both 000000 and active is placed as 000000.
        while (iterator.hasNext()) {
            InviteCode inviteCode = iterator.next();
            if (Objects.equals(inviteCode.getDwcode(), "000000")) {
                aList.add(0, inviteCode);
                iterator.remove();
            } else if (inviteCode.getIsActive() == 1) {
                aList.add(inviteCode);
                iterator.remove();
            }
        }

        aList.addAll(allList);

        InviteCodeHelper.getInviteCodes(owner).clear();
        InviteCodeHelper.getInviteCodes(owner).addAll(aList);

        InviteCodeHelper.getLoadingView(owner).setVisibility(View.GONE);
        InviteCodeHelper.notifyListChanged(owner);

        // Only the first active entry of the new list is checked, and the loop stops there whether
        // or not its code differs.
        if (!Objects.equals(owner.getHoldCode(), "000000") && activeCode != null) {
            for (InviteCode code : InviteCodeHelper.getInviteCodes(owner)) {
                if (code.getIsActive() == 1) {
                    if (!Objects.equals(code.getDwcode(), activeCode.getDwcode())) {
                        if (InviteCodeHelper.getSelectionListener(owner) != null) {
                            InviteCodeHelper.getSelectionListener(owner).onCodeSelected(code);
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public boolean onCodeReceived(String message) {
        // Returning true tells the caller the message was shown. With no popup, the message is
        // left unhandled.
        if (InviteCodeHelper.getPopupWindow(owner) != null) {
            InviteCodeHelper.getLoadingView(owner).setVisibility(View.GONE);
            ToastUtils2.showToast(InviteCodeHelper.getFragment(owner).getContext(), message);
            return true;
        }
        return false;
    }
}
