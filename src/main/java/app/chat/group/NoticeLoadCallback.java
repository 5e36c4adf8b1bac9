/*
 * Handles the reply of a notice-count request. When the result is 1 and the data is non-empty, it
 * reads "sign", "count" and "lastNoticeTime" from the JSON and stores sign as the cache key. It
 * then updates the notice MessageSpecies' unread count and time, posts a ConversationChangedEvent
 * and saves the cached notice species as JSON under a per-user preference key. A JSON error is
 * printed, and steps already done stay applied.
 */
package app.chat.group;

import android.text.TextUtils;

import app.attachment.media.PreferenceUtils;
import app.chat.event.ConversationChangedEvent;
import app.common.task.BaseAsyncTask;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

import com.elnoren.mobile.chat.MessageSpecies;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title 通知加载回调监听器
 */
@NBSInstrumented
public class NoticeLoadCallback extends BaseAsyncTask
{
    private final MessageSpeciesManager owner;

    /**
     * @title 构造器
     */
    public NoticeLoadCallback(MessageSpeciesManager host)
    {
        this.owner = host;
    }

    /**
     * @title 更新通知未读数并缓存
     * @introduce
     */
    @SuppressWarnings("unchecked")
    public void onPostExecute(Object result)
    {
        // Unchecked cast: any result that is not a TData fails with ClassCastException.
        TData<String> item = (TData)result;
        if(item.getResult() == 1)
        {
            String jsonData = item.getData();
            if(!TextUtils.isEmpty(jsonData))
            {
                try
                {
                    JSONObject jsonItem = NBSJSONObjectInstrumentation.init(jsonData);
                    // optString gives "" when "sign" is absent, so the key is always overwritten.
                    MessageSpeciesManager.setCacheKey(jsonItem.optString("sign"));

                    // getInt throws when "count" is missing. The catch then skips the rest, but
                    // the sign set just above remains.
                    int junkMailCount = jsonItem.getInt("count");
                    // optLong gives 0 when the field is absent.
                    long lastUpdateTime = jsonItem.optLong("lastNoticeTime");
                    MessageSpecies targetItem = owner.getNoticeSpecies();
                    targetItem.setNoRead(junkMailCount);
                    targetItem.setUpdateTime(lastUpdateTime);
                    EventBus.getDefault().post(new ConversationChangedEvent());
                    // The preference key is per account, e.g. "message_notice_item_cache_"
                    // followed by the puid.
                    String userId = AccountManager.getInstance().getCurrentAccount().getPuid();
                    Gson converter = GsonHelper.getGson();
                    MessageSpecies cachedSpecies = MessageSpeciesManager.getNoticeSpeciesCache();
                    // For any non-null converter the instanceof test holds, so serialization goes
                    // through NBSGsonInstrumentation.toJson.
                    PreferenceUtils.putString(MessageSpeciesManager.getContext(owner), "message_notice_item_cache_" + userId, !(converter instanceof Gson) ? converter.toJson(cachedSpecies) : NBSGsonInstrumentation.toJson(converter, cachedSpecies));
                }
                catch(JSONException itemJSONException)
                {
                    itemJSONException.printStackTrace();
                }
            }
        }
    }
}
