/*
 * Dismisses the screen-cast guide on click. It stores true in shared preferences under a key made
 * of the current account's puid, an underscore and the controller's screen tips key, with the tips
 * key also passed as the first argument. It then hides the guide page.
 */
package app.course.header;

import android.view.View;

import com.elnoren.mobile.misavio.view.ScreenCastController;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import core.util.SharedPrefs;

@NBSInstrumented
public class ScreenCastHideListener implements View.OnClickListener {
    public final ScreenCastController controller;
    public ScreenCastHideListener(ScreenCastController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SharedPrefs.put(controller.getContext(), ScreenCastController.getScreenTipsKey(controller), AccountManager.getInstance().getCurrentAccount().getPuid() + "_" + ScreenCastController.getScreenTipsKey(controller), true);
        ScreenCastController.getGuidePage(controller).setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
