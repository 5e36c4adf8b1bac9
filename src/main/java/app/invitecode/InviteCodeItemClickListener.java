/*
 * Item click handler for the invite-code list. Rapid repeat taps are dropped. A tap while delete
 * mode is on only leaves delete mode and refreshes the list. A tap on the active code closes the
 * popup, and a tap on an inactive code is passed to InviteCodeHelper.selectCode.
 */
package app.invitecode;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.study.home.InviteCode;

import java.util.Objects;

import ui.recycler.ItemClickListener;

public class InviteCodeItemClickListener implements ItemClickListener {

    public final InviteCodeHelper owner;

    public InviteCodeItemClickListener(InviteCodeHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (InviteCodeHelper.getAdapter(owner).isDeleteMode()) {
            InviteCodeHelper.getAdapter(owner).setDeleteMode(false);
            InviteCodeHelper.notifyListChanged(owner);
        } else {
            InviteCode code = InviteCodeHelper.getAdapter(owner).getItem(position);

            if (code.getIsActive() == 1) {
                InviteCodeHelper.getPopupWindow(owner).dismiss();

                // The selection listener hears about the already active code only when the held
                // code is the 000000 entry.
                if (Objects.equals(owner.getHoldCode(), "000000") && (InviteCodeHelper.getSelectionListener(owner) != null)) {
                    InviteCodeHelper.getSelectionListener(owner).onCodeSelected(code);
                }
            } else {
                InviteCodeHelper.selectCode(owner, code);
            }
        }
    }
}
