/*
 * Checks a neighbouring chapter off the main thread, then continues on the UI thread. When the
 * fragment is navigating forward, run takes the chapter before index; otherwise it takes the one
 * after. It passes that chapter's id, with the fragment's context, network listener, course and
 * class, to ApiCallbackHost.checkChapter. The result goes to a ChapterSwitchRunnable on the UI
 * thread.
 */
package app.melvoza;

import app.common.config.ApiCallbackHost;

import com.elnoren.misavio.common.model.Knowledge;

/**
 * Background thread that checks the neighbouring chapter,
 * then continues on the UI thread.
 */
public class ChapterLoadThread extends Thread {
    public final KnowledgePagerFragment owner;
    public final int index;
    public final Knowledge knowledge;

    public ChapterLoadThread(KnowledgePagerFragment owner, int index, Knowledge knowledge) {
        this.owner = owner;
        this.index = index;
        this.knowledge = knowledge;
    }

    @Override
    public void run() {
        if (KnowledgePagerFragment.getCourse(owner) == null) return;
        // index needs a neighbour on the chosen side: index - 1 >= 0 going forward, otherwise
        // index + 1 inside chapterList.
        String chapterId = KnowledgePagerFragment.isNavigatingForward(owner) ? KnowledgePagerFragment.getCourse(owner).chapterList.get(index - 1).id : KnowledgePagerFragment.getCourse(owner).chapterList.get(index + 1).id;
        boolean loadResult = ApiCallbackHost.checkChapter(
                KnowledgePagerFragment.getHostContext(owner),
                chapterId,
                KnowledgePagerFragment.getNetworkListener(owner),
                KnowledgePagerFragment.getCourse(owner),
                KnowledgePagerFragment.getClazz(owner)
        );
        // Stops before touching the UI if the fragment is finishing by the time the check returns.
        if (owner.isFinishing()) return;
        owner.getActivity().runOnUiThread(new ChapterSwitchRunnable(this, loadResult));
    }
}
