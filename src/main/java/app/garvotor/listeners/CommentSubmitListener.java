/*
 * Validates and submits the comment being edited. The editor item's text is checked in turn for
 * length, for a duplicate in the phrase list and for emptiness, and any failure shows a toast and
 * stops the click. In marking mode, selected phrases and the editor text become pairs at the
 * current mark position, and the screen resets for the next entry while staying open. Otherwise
 * the contents are stored through addContentAt when saving is enabled, the built comment list goes
 * back as JSON in the result intent, and the activity finishes.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.ElnorenPair;
import com.selnevio.garvotor.entity.PhraseBean;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import note.editor.adapter.PhraseTagAdapter.TagItem;
import com.alibaba.fastjson.JSON;

@NBSInstrumented
public class CommentSubmitListener implements View.OnClickListener {
    public final CommentActivity activity;

    public CommentSubmitListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each early return below calls onClickEventExit itself, so every enter call is matched by
        // exactly one exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        String uContent = CommentActivity.getEditorItem(activity).getText();
        // A null text passes this check. Only more than 100 characters is rejected, so exactly 100
        // is allowed.
        if(uContent!=null&&uContent.length()>100){
            Toast.makeText(activity, "评论字数不能超过100", Toast.LENGTH_SHORT).show();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Any phrase whose content equals the typed text causes a rejection, so text identical to
        // an existing phrase cannot be submitted.
        for (int i = 0; i < CommentActivity.getPhraseList(activity).size(); i++) {
            if (CommentActivity.getPhraseList(activity).get(i).getContent().equals(uContent)) {
                Toast.makeText(activity, "评论不可重复！", Toast.LENGTH_SHORT).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        }
        // Empty text is refused only when the item list holds a single entry, as after the reset
        // below where only the editor item remains. With selected phrases also in the list, an
        // empty editor is accepted.
        if (TextUtils.isEmpty(uContent)&&CommentActivity.getItems(activity).size()==1) {
            Toast.makeText(activity, "评论不可为空!", Toast.LENGTH_SHORT).show();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if(CommentActivity.isMarking(activity)){
            CommentActivity.buildComments(activity,CommentActivity.getMode(activity));
            // Non-empty selected phrases and a non-empty editor text each become a pair at the
            // current mark position, and each one is also recorded.
            for (int i = 0; i < CommentActivity.getItems(activity).size(); i++) {

                if(CommentActivity.getItems(activity).get(i) instanceof PhraseBean&&!TextUtils.isEmpty(((PhraseBean) CommentActivity.getItems(activity).get(i)).getContent())) {
                    final ElnorenPair pair = new ElnorenPair(CommentActivity.getMarkPosition(activity),((PhraseBean) CommentActivity.getItems(activity).get(i)).getContent());
                    CommentActivity.getMarks(activity).add(pair);
                    CommentActivity.recordContent(activity,((PhraseBean) CommentActivity.getItems(activity).get(i)).getContent());
                }
                // An item of type TagItem contributes the editor item's text rather than its own,
                // and only when that text is non-empty.
                if(CommentActivity.getItems(activity).get(i) instanceof TagItem&&!TextUtils.isEmpty(CommentActivity.getEditorItem(activity).getText())){
                    final ElnorenPair pair = new ElnorenPair(CommentActivity.getMarkPosition(activity),CommentActivity.getEditorItem(activity).getText());
                    CommentActivity.getMarks(activity).add(pair);
                    CommentActivity.recordContent(activity,CommentActivity.getEditorItem(activity).getText());
                }
            }
            // The marks list is not cleared in this handler, so the count is cumulative; for
            // example, 3 earlier marks plus 2 new ones show 5.
            CommentActivity.getMarkCountView(activity).setText(CommentActivity.getMarks(activity).size()+"");
            CommentActivity.getInputView(activity).setText("");
            // Clearing the items and re-adding only the editor item returns the list to its
            // single-entry state, which the empty check above relies on.
            CommentActivity.getItems(activity).clear();
            CommentActivity.getEditorItem(activity).setText("");
            CommentActivity.getItems(activity).add(CommentActivity.getEditorItem(activity));
            // Each phrase is deselected and written back at the same index, so the tag adapter
            // redraws all of them as unselected.
            for(int i=0;i<CommentActivity.getPhraseList(activity).size();i++){
                PhraseBean bean=CommentActivity.getPhraseList(activity).get(i);
                bean.setSelected(false);
                CommentActivity.getPhraseList(activity).set(i,bean);
            }
            CommentActivity.getPhraseTagAdapter(activity).notifyDataSetChanged();
            CommentActivity.getItemAdapter(activity).notifyDataSetChanged();
        }else{
            // Outside marking mode, each phrase item and a non-empty editor text are passed to
            // addContentAt with position -1, but only while saving is enabled.
            for (int i = 0; i < CommentActivity.getItems(activity).size(); i++) {
                if (CommentActivity.getItems(activity).get(i) instanceof PhraseBean&&CommentActivity.isSaveEnabled(activity)) {
                    CommentActivity.addContentAt(activity, ((PhraseBean) CommentActivity.getItems(activity).get(i)).getContent(), -1);
                }
                if(CommentActivity.getItems(activity).get(i) instanceof TagItem&&!TextUtils.isEmpty(CommentActivity.getEditorItem(activity).getText())&&CommentActivity.isSaveEnabled(activity)){
                    CommentActivity.addContentAt(activity, CommentActivity.getEditorItem(activity).getText(), -1);
                }
            }
            // The built list is serialized with fastjson and returned under the key "1103" with
            // RESULT_OK just before the activity closes.
            List commentList=CommentActivity.buildComments(activity,CommentActivity.getMode(activity));
            Intent intent = new Intent();
            Bundle b = new Bundle();
            VoiceNoteItem item = new VoiceNoteItem();
            item.setFileType(VoiceNoteItem.Type.DOUBT);
            b.putString("1103",JSON.toJSONString(commentList));
            intent.putExtras(b);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
