/*
 * Opens TorviLinListActivity for the ViewReward's current reward target. A null target makes the
 * click do nothing. Otherwise the activity starts from the view's context with byUid, byPuid,
 * category, the target's sid and the count given at construction.
 */
package app.torvilin.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.torvilin.TorviLinListActivity;
import com.elnoren.mobile.torvilin.ViewReward;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Behaves the same as TorviLinListClickListener: same extras under the same keys. A change to one
 * should be copied to the other.
 */
@NBSInstrumented
public class TorviLinListClickHandler implements View.OnClickListener {
    public final ViewReward view;
    public final int torviLinCount;

    public TorviLinListClickHandler(ViewReward view, int torviLinCount) {
        this.view = view;
        this.torviLinCount = torviLinCount;
    }

    @Override
    public void onClick(View source) {
        NBSActionInstrumentation.onClickEventEnter(source, this);
        if (ViewReward.getRewardTarget(this.view) == null) {
            // Exit is reported on the early return too, so every onClickEventEnter stays paired
            // with an exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Intent intent = new Intent(this.view.getContext(), TorviLinListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("byUid", ViewReward.getByUid(this.view));
        bundle.putString("byPuid", ViewReward.getByPuid(this.view));
        bundle.putInt("category", ViewReward.getCategory(this.view));
        // The target is read again here; it was checked for null just above on the same thread.
        bundle.putString("sid", ViewReward.getRewardTarget(this.view).getSid());
        // The count was fixed when this listener was built, so later changes on the view are not
        // reflected.
        bundle.putInt("torviLinCount", this.torviLinCount);
        intent.putExtras(bundle);
        this.view.getContext().startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
