/*
 * Handles a tap on a chat screen's active-info bar. With exactly one pending item, it opens that
 * item. Otherwise it opens the chat's activity list. In every case it hides the bar afterwards.
 * The instrumentation enter and exit calls bracket the whole handler.
 */
package app.chat.group2;

import android.view.View;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import com.elnoren.mobile.chat.NoFinishActiveInfo;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import ui.popup.GsonHelper;

@NBSInstrumented
public class ActiveInfoClickListener implements View.OnClickListener {
    public final UnfinishedActivityCheckTask owner;
    public final NoFinishActiveInfo info;

    public ActiveInfoClickListener(UnfinishedActivityCheckTask owner, NoFinishActiveInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A single item is opened directly. A live description with a non-empty viewer name takes
        // priority over the item's link. If neither is present, nothing opens, but the bar is
        // still hidden.
        if (info.getCount() == 1) {
            LiveParams desc = info.getDescription();
            if (desc != null && !StringUtils3.isEmpty(desc.getViewerName())) {
                Gson gson = GsonHelper.getGson();
                // The description is serialized to JSON with the shared Gson instance and handed
                // to openLive.
                owner.activity.openLive(!(gson instanceof Gson) ? gson.toJson(desc) : NBSGsonInstrumentation.toJson(gson, desc));
                ContactPersonInfo contactPersonInfo = new ContactPersonInfo();
                contactPersonInfo.setName(desc.getUserName());
                contactPersonInfo.setPic(desc.getIconUrl());
            } else if (!StringUtils3.isEmpty(info.getHref())) {
                owner.activity.openUrl(info.getHref(), null, 65348);
            }
        } else {
            // Any count other than one, including zero, opens the list URL built for this chat
            // with argument 2. It uses the same request code as the single-link case.
            String url = ApiUrls.getActiveListUrl(owner.activity.chatId, 2);
            owner.activity.openUrl(url, null, 65348);
        }
        // This runs after either branch, so the bar closes even when nothing was opened.
        owner.activity.activeInfoBar.container.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
