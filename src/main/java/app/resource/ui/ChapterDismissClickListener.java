/*
 * Click handler tied to one chapter row: a tap looks up the listener held by the adapter and
 * passes this chapter to that listener's onChapterSettings callback.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;

public class ChapterDismissClickListener implements View.OnClickListener {
    public final ChapterAdapter adapter;
    public final Chapter chapter;

    public ChapterDismissClickListener(ChapterAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        ChapterAdapter.getListener(adapter).onChapterSettings(chapter);
    }
}
