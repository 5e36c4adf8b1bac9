/*
 * Deletes the selected quick phrases in WordManageActivity. It removes each selected item from the
 * activity's phrase list while collecting its id, refreshes the adapter, and passes the ids to
 * deletePhrases for the user. When nothing is left it switches to the empty view. The local list
 * changes before any request result is known.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.view.View;

import com.selnevio.garvotor.activity.WordManageActivity;
import com.selnevio.garvotor.entity.PhraseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class WordManageDeleteSelectedClickListener implements View.OnClickListener {
    public final WordManageActivity activity;
    public final String userId;

    public WordManageDeleteSelectedClickListener(WordManageActivity act, String userId) {
        this.activity = act;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Ids of removed phrases. If nothing was selected the list stays empty, and deletePhrases
        // is still called with it.
        List<String> selected = new ArrayList<>();
        List<PhraseBean> temp = WordManageActivity.getPhrases(activity);
        // Removal goes through the iterator so the list can shrink while it is being walked.
        for (Iterator<PhraseBean> it = temp.iterator(); it.hasNext(); ) {
            PhraseBean item = it.next();
            if (item.isSelected()) {
                selected.add(item.getPhraseid());
                it.remove();
            }
        }
        WordManageActivity.getAdapter(activity).notifyDataSetChanged();
        // 发起请求删除选中的短语
        WordManageActivity.deletePhrases(activity, userId, selected);
        // When the list is empty, both bars hide and the empty view shows; deleting all 3 of 3
        // phrases, for example, leads here.
        if (WordManageActivity.getPhrases(activity).size() == 0) {
            WordManageActivity.getBottomBar(activity).setVisibility(View.GONE);
            WordManageActivity.getDeleteBar(activity).setVisibility(View.GONE);
            WordManageActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
        }
        // Sets RESULT_OK without finishing, so it is delivered whenever the activity later closes.
        activity.setResult(Activity.RESULT_OK);
        NBSActionInstrumentation.onClickEventExit();
    }
}
