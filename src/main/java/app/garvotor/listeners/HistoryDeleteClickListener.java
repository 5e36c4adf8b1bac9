/*
 * Deletes the selected history tags. It removes their texts from the set stored under
 * history_datas, removes the selected tag views from the layout, and commits the smaller set back
 * to the preferences. Positions in the history list are taken to match positions in the tag
 * layout.
 */
package app.garvotor.listeners;

import android.content.SharedPreferences;
import android.view.View;

import com.selnevio.garvotor.activity.HistoryManagementActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @描述： 删除已选择的标签
 */
@NBSInstrumented
public class HistoryDeleteClickListener implements View.OnClickListener {
    public final HistoryManagementActivity activity;

    public HistoryDeleteClickListener(HistoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Positions are read once, before any tag is removed, so they still index the history list
        // as it was shown.
        List<Integer> selViewPositions = HistoryManagementActivity.getTagLayout(activity).getSelectedTagViewPositions();
        // 复制一份，直接修改 getStringSet 返回的集合不会被写回
        Set<String> configList = new HashSet<String>(HistoryManagementActivity.getHistoryPrefs(activity).getStringSet("history_datas", new HashSet<String>()));
        //从配置中移除选中的历史记录
        if (selViewPositions != null && HistoryManagementActivity.getHistoryList(activity) != null && configList != null) {
            for (int i = 0; i < selViewPositions.size(); i++) {
                int posi = selViewPositions.get(i);
                if (posi <= HistoryManagementActivity.getHistoryList(activity).size()) {
                    // Entries are removed from the set by their text, and removing a text that is
                    // already absent changes nothing.
                    configList.remove(HistoryManagementActivity.getHistoryList(activity).get(posi));
                }
            }
            //移除选中的标签
            while (HistoryManagementActivity.getTagLayout(activity).getSelectedTagViewPositions().size() > 0) {
                HistoryManagementActivity.getTagLayout(activity).removeTag(HistoryManagementActivity.getTagLayout(activity).getSelectedTagViewPositions().get(0));
            }

            SharedPreferences.Editor editor = HistoryManagementActivity.getHistoryPrefs(activity).edit();
            editor.putStringSet("history_datas", configList);
            // commit writes synchronously, so the set is stored before the handler returns.
            editor.commit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
