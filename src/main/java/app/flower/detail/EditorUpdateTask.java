/*
 * Receives the flower list from FlowerManager and writes the relation states into fields of the
 * dialog it was built with. Only the entry whose uid equals the dialog account's uid counts.
 */
package app.flower.detail;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.resource.flower.UserFlowerData;

import java.util.List;

/**
 * Answer of the relation request of FlowerDetailDialog: the flower counts of the shown user as
 * seen by the current user. A positive special count marks the special relation, a positive
 * follow count the follow relation; an error leaves both unknown (-1).
 */
public class EditorUpdateTask implements FlowerManager.UserFlowerCallback {
    public final FlowerDetailDialog dialog;

    public EditorUpdateTask(FlowerDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(List<UserFlower> datas) {
        // Without a list or a shown account, the states keep their previous values.
        if (datas == null || dialog.account == null) {
            return;
        }
        for (UserFlower flower : datas) {
            UserFlowerData count = flower.getCount();
            if (count != null && dialog.account.getUid() != null
                    && dialog.account.getUid().equals(flower.getUid())) {
                dialog.mySpecialsState = count.getMySpecialCount() > 0 ? 1 : 0;
                dialog.myFollowState = count.getFolowCount() > 0 ? 1 : 0;
                // Returning on the first match ignores any later entry with the same uid. When
                // nothing matches, the states are left unchanged.
                return;
            }
        }
    }

    /**
     * The states keep whatever values they had before the request.
     */
    @Override
    public void onError(String errorMsg) {
    }
}
