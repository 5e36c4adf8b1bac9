/*
 * Ends the comment screen and returns the chosen phrases to the screen that started it. The
 * selected entries of the phrase list and the selected tags of the tag layout are merged into one
 * list. Each text becomes a new PHRASE item, and the items go back as a JSON string in the result
 * Intent.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnevio.garvotor.activity.CommentActivityBa;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.common.json.JsonUtils;

@NBSInstrumented
public class PhraseSelectClickListener implements View.OnClickListener {

    public final CommentActivityBa activity;

    public PhraseSelectClickListener(CommentActivityBa activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        List<String> texts = CommentActivityBa.collectSelected(activity, CommentActivityBa.getPhraseList(activity));
        // Tag texts come after the phrases, so the result lists phrases first and then tags; two
        // checked phrases and one tag give three items in that order.
        texts.addAll(CommentActivityBa.getTagLayout(activity).getSelectedTagViewText());
        List<VoiceNoteItem> asset = new ArrayList<VoiceNoteItem>();
        for (String text : texts) {
            VoiceNoteItem item = new VoiceNoteItem();
            // The random UUID loses its four hyphens, which leaves a 32-character hex id.
            item.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            item.setFileContent(text);
            item.setFileType(VoiceNoteItem.Type.PHRASE);
            asset.add(item);
        }
        //返回短语结果
        Intent intent = new Intent();
        Bundle bd = new Bundle();
        bd.putString("1103", JsonUtils.toJSONString(asset));
        intent.putExtras(bd);
        // The result is set before finish so the caller receives it. An empty selection still
        // returns RESULT_OK, with no items.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
