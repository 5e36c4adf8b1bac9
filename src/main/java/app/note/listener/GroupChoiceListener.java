/*
 * Handles item picks in a ShareTargetPopup list, remembers the choice in preferences and reports
 * it to the popup's listener. Picking the row that is already selected only closes the window. Row
 * 0 clears the stored group and reports the notebook. Any other row stores the popup's group as
 * JSON under "dynamic_new_group" and reports that group. The window is dismissed after every pick.
 */
package app.note.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.Group;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.attachment.media.PreferenceUtils;
import ui.popup.GsonHelper;

@NBSInstrumented
public class GroupChoiceListener implements AdapterView.OnItemClickListener {
    public final ShareTargetPopup sortPopup;
    public final PopupWindow popupWindow;
    public final Context context;

    public GroupChoiceListener(ShareTargetPopup sortPopup, PopupWindow popupWindow, Context context) {
        this.sortPopup = sortPopup;
        this.popupWindow = popupWindow;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(v, position, this);
        // This early return skips both the preference write and the listener. It makes its own
        // instrumentation exit call because the exit at the end is not reached.
        if (ShareTargetPopup.getSelectedIndex(sortPopup) == position) {
            // 和之前选的是一样的
            popupWindow.dismiss();
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        if (position == 0) {
            // Removing the key means no group is remembered when position 0 is chosen.
            PreferenceUtils.remove(context, "dynamic_new_group");
            if (ShareTargetPopup.getListener(sortPopup) != null) {
                ShareTargetPopup.getListener(sortPopup).onNoteBookSelected(ShareTargetPopup.getNoteBook(sortPopup));
            }
        } else {
            Gson gson = GsonHelper.getGson();
            Group group = ShareTargetPopup.getGroup(sortPopup);
            // When the shared instance is a Gson, the group is serialized through the
            // instrumentation helper; otherwise toJson is called directly. Either way the JSON
            // string is stored under the key.
            PreferenceUtils.putString(context, "dynamic_new_group",
                    !(gson instanceof Gson) ? gson.toJson(group) : NBSGsonInstrumentation.toJson(gson, group));
            // The listener is optional; when none is set, the preference is still written.
            if (ShareTargetPopup.getListener(sortPopup) != null) {
                ShareTargetPopup.getListener(sortPopup).onGroupSelected(ShareTargetPopup.getGroup(sortPopup));
            }
        }
        popupWindow.dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}
