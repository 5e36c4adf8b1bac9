/*
 * Edits the selected phrases on the comment screen. These handlers treat the last entry of the
 * selected list as the input item, with chosen phrases before it. A text change rewrites that
 * item. Adding inserts a new selected bean just before it and passes the bean with the user id to
 * CommentActivity.addPhrase. Delete removes the phrase just before the input item and unmarks it
 * in the full phrase list.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.PhraseBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import note.editor.adapter.PhraseTagAdapter;

@NBSInstrumented
public class PhraseEditListener implements PhraseTagAdapter.OnPhraseActionListener {

    public final CommentActivity activity;

    public PhraseEditListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String content) {
        CommentActivity.getInputItem(activity).setText(content);
        // Writing the item back into the last slot keeps that slot pointing at the input item.
        // This needs the list to be non-empty.
        CommentActivity.getSelectedList(activity).set(CommentActivity.getSelectedList(activity).size() - 1, CommentActivity.getInputItem(activity)); //将EditText替换
    }

    @Override
    public void onAddPhrase(String content) {
        PhraseBean bean = new PhraseBean(content);
        bean.setSelected(true);
        // Inserting at size-1 puts the bean before the input item; for example, [A, input] becomes
        // [A, new, input].
        CommentActivity.getSelectedList(activity).add(CommentActivity.getSelectedList(activity).size() - 1, bean); //将bean放在EditText前面
        // The text has just become a phrase, so the input is cleared and put back in the last
        // slot.
        CommentActivity.getInputItem(activity).setText("");
        CommentActivity.getSelectedList(activity).set(CommentActivity.getSelectedList(activity).size() - 1, CommentActivity.getInputItem(activity)); //将EditText替换
        // One full refresh covers both the insert and the cleared input.
        CommentActivity.getSelectedAdapter(activity).notifyDataSetChanged();
        // The server-side add is requested only after the local list and adapter are already
        // updated.
        CommentActivity.addPhrase(activity, CommentActivity.getUserId(activity), bean);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click does nothing beyond the instrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDelete() {
        if (CommentActivity.getSelectedList(activity).size() > 1) { //最后一位为增加的EditText，倒数第二位为选中的标签，按下删除将“选中”设为否，将删除的标签设置为未选中，默认可以删除
            // Index size-2 is the phrase right before the input item; with [A, B, input] it picks
            // B.
            PhraseBean lastBean = CommentActivity.getSelectedList(activity).get(CommentActivity.getSelectedList(activity).size() - 2);
            //遍历短语列表找到匹配项，设置选中为false.
            for (int i = 0; i < CommentActivity.getPhraseList(activity).size(); i++) {
                // Matching is by phrase id and stops at the first hit. The flag is cleared only
                // when a match is found, but the bean is removed from the selected list either
                // way.
                if (CommentActivity.getPhraseList(activity).get(i).getPhraseid().equals(lastBean.getPhraseid())) {
                    lastBean.setSelected(false);
                    // The full list's entry is replaced by the selected bean itself, so that
                    // position then holds the same object.
                    CommentActivity.getPhraseList(activity).set(i, lastBean);
                    CommentActivity.getPhraseTagAdapter(activity).notifyItemChanged(i);
                    break;
                }
            }
            // With [A, B, input] this removes B, leaving [A, input], so the input item stays last.
            CommentActivity.getSelectedList(activity).remove(CommentActivity.getSelectedList(activity).size() - 2);
            CommentActivity.getSelectedAdapter(activity).notifyDataSetChanged();
        }
    }
}
