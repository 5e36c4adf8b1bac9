/*
 * Handles the result of a message-species fetch. On result 1 it saves the sign data, filters the
 * list and stores it in MessageSpeciesManager. Any non-null result then triggers another fetch
 * through triggerFetch. A ConversationChangedEvent is posted on every call, including a null
 * result.
 */
package app.chat.group;

import app.common.task.BaseAsyncTask;

import app.chat.event.ConversationChangedEvent;

import com.elnoren.mobile.chat.MessageSpecies;
import com.fanzhou.to.TDataList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpeciesListCallback extends BaseAsyncTask {
    public final MessageSpeciesManager presenter;

    public SpeciesListCallback(MessageSpeciesManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPostExecute(Object result) {
        if (result != null) {
            TDataList<MessageSpecies> data = (TDataList<MessageSpecies>) result;
            if (data.getResult() == 1) {
                MessageSpeciesManager.saveSign(presenter, data.getJsonData());

                List<MessageSpecies> content = data.getData().getList();
                // The loop walks backwards so that removing index i does not shift entries still
                // to be visited; e.g. removing index 3 of 5 leaves indices 0–2 where they were.
                for (int i = content.size() - 1; i >= 0; i--) {
                    MessageSpecies species = content.get(i);
                    // Species of type 2, 3, 7 or 13 are dropped from the list that gets stored.
                    if (species.getType() == 2
                            || species.getType() == 3
                            || species.getType() == 7
                            || species.getType() == 13
                    ) {
                        content.remove(i);
                    } else if (MessageSpeciesManager.getSpeciesList() != null
                            && species.getUpdateTime() <= 0l) {
                        // A kept species with an update time of zero or less takes the time of the
                        // first previously stored species of the same type, so a zero from the
                        // server does not replace a known time.
                        for (int x = 0; x < MessageSpeciesManager.getSpeciesList().size(); x++) {
                            MessageSpecies temp = MessageSpeciesManager.getSpeciesList().get(x);
                            if (temp.getType() == species.getType()) {
                                species.setUpdateTime(temp.getUpdateTime());
                                break;
                            }
                        }
                    }
                }
                // The filtered list replaces the stored one only when result is 1.
                MessageSpeciesManager.setSpeciesList(content);
            }
            MessageSpeciesManager.triggerFetch(presenter);
        }
        EventBus.getDefault().post(new ConversationChangedEvent());
    }
}
