/*
 * Opens the detail screen for a tapped activity item. Type 2 opens the note viewer with the note's
 * id and notebook. Type 1 opens the topic body screen with a bundle that describes the topic and
 * its group. Any other type does nothing. In both branches the isRecom flag picks the source code
 * that is passed along: code22 when it equals 1, code23 otherwise.
 */
package app.group.callbacks;

import android.content.Intent;
import android.os.Bundle;

import app.datalist.IntentExtras;
import app.group.listener.TopicManager;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.ShowNoteActivity;

public class DynamicClickHandler implements DynamicAdapter2.DynamicClickListener {
    public final PersonDynamicFragment feed;

    public DynamicClickHandler(PersonDynamicFragment feed) {
        this.feed = feed;
    }

    @Override
    public void onDynamicClick(DynamicDataInfo dynamicInfo) {
        // A null item is ignored.
        if (dynamicInfo == null) return;
        int type = dynamicInfo.getType();
        if (type == 2) { // 笔记
            NoteInfo note = dynamicInfo.getNote();
            Intent intent = new Intent(PersonDynamicFragment.getHostActivityJ(feed), ShowNoteActivity.class);
            intent.putExtra("noteId", note.getCid());
            // Recommended items (isRecom 1) are tagged code22 as their source; all others get
            // code23.
            if (dynamicInfo.getIsRecom() == 1) {
                intent.putExtra(IntentExtras.extraFrom, IntentExtras.code22);
            } else {
                intent.putExtra(IntentExtras.extraFrom, IntentExtras.code23);
            }
            intent.putExtra("notebookCid", note.getNotebookCid());
            intent.putExtra("notebookName", note.getNotebookName());
            feed.startActivity(intent);
        } else if (type == 1) { // 话题
            Topic4Newest topic = dynamicInfo.getTopic();
            // A Group is rebuilt from the topic's circle id and name; the numeric id becomes a
            // string through concatenation.
            Group group = new Group();
            group.setId("" + topic.getCircleId());
            group.setName(topic.getCircleName());
            TopicArgsBean bean = new TopicArgsBean(group, topic, 5);
            if (dynamicInfo.getIsRecom() == 1) {
                bean.setExtraFrom(IntentExtras.code22);
            } else {
                bean.setExtraFrom(IntentExtras.code23);
            }
            TopicManager.getInstance().createBodyIntent(feed.getActivity(), bean);
            // The topic screen reads its inputs from one bundle stored under the "args" extra. The
            // from value 5 matches the one given to the TopicArgsBean above.
            Bundle args = new Bundle();
            args.putParcelable("topic", dynamicInfo.getTopic());
            args.putLong("topicId", dynamicInfo.getTopic().getId());
            args.putString("groupId", "" + dynamicInfo.getTopic().getCircleId());
            args.putString("groupName", dynamicInfo.getTopic().getCircleName());
            args.putInt("from", 5);
            if (dynamicInfo.getIsRecom() == 1) {
                args.putInt(IntentExtras.extraFrom, IntentExtras.code22);
            } else {
                args.putInt(IntentExtras.extraFrom, IntentExtras.code23);
            }
            Intent intent = new Intent(PersonDynamicFragment.getHostActivityM(feed), TopicBodyActivity.class);
            intent.putExtra("args", args);
            // This branch starts the intent from the fragment's host activity, while the note
            // branch starts it from the fragment.
            PersonDynamicFragment.getHostActivityV(feed).startActivity(intent);
        }
    }
}
