/*
 * Two checks on the chapter list's video cache state. The first creates a knowledge's target and
 * temp video files and a pending-download entry, then clicks the delete listener on a row showing
 * loading. It expects the files gone, the entry removed and the row back to its idle view. The
 * second shows that a row first used for a layer-2 video and then reused for a layer-1 heading
 * hides the idle cache view. pendingDownloads is static and shared by every adapter.
 */
package app.course.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stopping the caching of a knowledge's videos removes their files and its progress, and the row
 * offers the download again.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDeleteClickListenerTest {

    @Test
    public void stoppingACacheRemovesItsFilesAndShowsTheDownloadAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Attachment attachment = new Attachment();
        attachment.objectid = "video-1";
        Knowledge knowledge = new Knowledge();
        knowledge.id = "k-1";
        knowledge.attachmentList = new ArrayList<>();
        knowledge.attachmentList.add(attachment);
        List<Knowledge> knowledges = new ArrayList<>();
        knowledges.add(knowledge);
        // The adapter holds the single knowledge whose cache the listener deletes.
        ChapterListAdapter adapter = new ChapterListAdapter(context, knowledges);

        // Both paths come from the adapter's own helpers, so the test creates exactly the files
        // the listener is expected to remove.
        File target = ChapterListAdapter.targetFileOf(attachment);
        File temp = ChapterListAdapter.tempFileOf(attachment);
        // Parent folders are made first, because createNewFile throws when its folder is missing.
        target.getParentFile().mkdirs();
        temp.getParentFile().mkdirs();
        // Both files must be newly created, so that their absence afterwards is caused by the
        // click.
        assertTrue(target.createNewFile());
        assertTrue(temp.createNewFile());
        // Progress is keyed by knowledge id and then by attachment objectid. The inner map stays
        // empty, as only the outer key is checked.
        Map<String, Map<String, Integer>> progress = new HashMap<>();
        progress.put(attachment.objectid, new HashMap<String, Integer>());
        ChapterListAdapter.pendingDownloads.put(knowledge.id, progress);

        View row = LayoutInflater.from(context).inflate(R.layout.item_knowledge_chapter, null);
        ChapterListAdapter.ChapterViewHolder holder = new ChapterListAdapter.ChapterViewHolder(row);
        // The row starts in the loading state, as it would during a download.
        holder.loadingView.setVisibility(View.VISIBLE);
        // The listener gets the adapter, the knowledge and the row's holder; the clicked view is
        // the loading view.
        new VideoDeleteClickListener(adapter, knowledge, holder).onClick(holder.loadingView);

        assertFalse(target.exists());
        assertFalse(temp.exists());
        // Removing the whole entry for the knowledge id, not just the attachment's map, is what
        // the check expects.
        assertFalse(ChapterListAdapter.pendingDownloads.containsKey(knowledge.id));
        assertEquals(View.VISIBLE, holder.idleView.getVisibility());
        assertEquals(View.GONE, holder.loadingView.getVisibility());
        assertEquals(View.GONE, holder.doneView.getVisibility());
    }

    @Test
    public void aChapterHeadingReusingAVideoRowShowsNoCacheState() {
        Context context = RuntimeEnvironment.getApplication();
        Attachment attachment = new Attachment();
        attachment.objectid = "video-2";
        Knowledge video = new Knowledge();
        video.id = "k-2";
        // A layer-2 entry with an attachment shows the cache controls, while a layer-1 entry
        // without one is a heading.
        video.layer = 2;
        video.attachmentList = new ArrayList<>();
        video.attachmentList.add(attachment);
        Knowledge heading = new Knowledge();
        heading.id = "k-3";
        heading.layer = 1;
        List<Knowledge> knowledges = new ArrayList<>();
        knowledges.add(video);
        knowledges.add(heading);
        ChapterListAdapter adapter = new ChapterListAdapter(context, knowledges);
        ListView list = new ListView(context);

        // With no view to reuse, the adapter inflates a row and stores its holder in the tag,
        // which the test reads back.
        View row = adapter.getView(0, null, list);
        ChapterListAdapter.ChapterViewHolder holder = (ChapterListAdapter.ChapterViewHolder) row.getTag();
        assertEquals(View.VISIBLE, holder.idleView.getVisibility());

        // Passing the same row as convertView must return it unchanged, so the holder read above
        // is the one updated for the heading.
        assertEquals(row, adapter.getView(1, row, list));
        // The idle view left visible by the video must be hidden for the heading.
        assertEquals(View.GONE, holder.idleView.getVisibility());
    }
}
