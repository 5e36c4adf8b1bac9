/*
 * Click handler tied to one chapter row: a tap looks up the listener held by the adapter and
 * passes this chapter to its onChapterAdd callback, leaving any further work to that listener.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;

public class ChapterSelectClickListener implements View.OnClickListener {
    public final ChapterAdapter adapter;
    public final Chapter chapter;

    public ChapterSelectClickListener(ChapterAdapter adapter, Chapter chapter) {
        this.adapter = adapter;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        ChapterAdapter.getListener(adapter).onChapterAdd(chapter);
    }
}
