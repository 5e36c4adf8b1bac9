/*
 * Handles the chapter forward popup's choices for a KnowledgePagerFragment. The class choice opens
 * CreateNoticeActivity2 with a bundle holding the course's class list, id, name and mFrom 1, plus
 * the fragment's attachment list if one is built. The other choice shares the chapter through the
 * fragment.
 */
package app.melvoza;

import android.content.Intent;
import android.os.Bundle;

import app.course.ui.ChapterTransferPopup;
import app.datalist.IntentExtras;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.ArrayList;

/**
 * Callback for course notice send choice.
 */
public class CourseNoticeCallback implements ChapterTransferPopup.Listener {
    public final KnowledgePagerFragment owner;

    public CourseNoticeCallback(KnowledgePagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClassChoice() {
        Intent intent = new Intent(owner.getContext(), CreateNoticeActivity2.class);
        Bundle arg = new Bundle();
        arg.putSerializable("clazzList", KnowledgePagerFragment.getCourse(owner).clazzList);
        arg.putString("courseid", KnowledgePagerFragment.getCourse(owner).id);
        arg.putString("courseName", KnowledgePagerFragment.getCourse(owner).name);
        arg.putInt("mFrom", 1);
        ArrayList mateList = (ArrayList) KnowledgePagerFragment.buildAttachmentOf(owner);
        // The attachment extra is added only when buildAttachmentOf returns a list. The args
        // bundle and the extraFrom code are always sent.
        if (mateList != null) {
            intent.putExtra("attachmentList", mateList);
        }
        intent.putExtra("args", arg);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code6);
        owner.startActivity(intent);
    }

    @Override
    public void onOtherChoice() {
        KnowledgePagerFragment.shareChapterOf(owner);
    }
}
