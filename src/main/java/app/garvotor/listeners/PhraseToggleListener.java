/*
 * Toggles a phrase tag on the comment screen. A click reads the position from the view's tag and
 * flips that phrase's selected flag. It then adds the phrase to or removes it from the selected
 * list, whose last slot holds the input item. Both adapters are refreshed and the selected list
 * scrolls to its end. The text, add and delete callbacks do nothing here.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.PhraseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import note.editor.adapter.PhraseTagAdapter;

@NBSInstrumented
public class PhraseToggleListener implements PhraseTagAdapter.OnPhraseActionListener {
    public final CommentActivity activity;

    public PhraseToggleListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The view's tag must hold an Integer position; any other tag makes this cast fail.
        int position = (int) v.getTag();
        PhraseBean bean = CommentActivity.getPhraseList(activity).get(position);
        if (bean.isSelected()) {
            bean.setSelected(false);
            // remove(Object) goes by equals, so the entry is found only if the selected list holds
            // this bean or one equal to it.
            CommentActivity.getSelectedList(activity).remove(bean);
        } else {
            bean.setSelected(true);
            // The bean goes just before the last slot; for example, [A, input] becomes [A, bean,
            // input].
            CommentActivity.getSelectedList(activity).add(CommentActivity.getSelectedList(activity).size() - 1, bean);
        }
        // Writes the bean back at the same position after its flag has changed.
        CommentActivity.getPhraseList(activity).set(position, bean);
        CommentActivity.getPhraseTagAdapter(activity).notifyDataSetChanged();
        CommentActivity.getSelectedAdapter(activity).notifyDataSetChanged();
        CommentActivity.getSelectedRecyclerView(activity).smoothScrollToPosition(CommentActivity.getSelectedList(activity).size() - 1); //移动到最后
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onTextChanged(String content) {

    }

    @Override
    public void onAddPhrase(String content) {
    }

    @Override
    public void onDelete() {

    }
}
