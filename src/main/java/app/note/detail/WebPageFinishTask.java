package app.note.detail;

/**
 * Runs shortly after a page finishes: marks web loading, finishes it, then applies state using the
 * same-domain flag.
 */
public class WebPageFinishTask implements Runnable {
    public final CustomWebViewClient host;

    public WebPageFinishTask(CustomWebViewClient host) {
        this.host = host;
    }

    @Override
    public void run() {
        NoteDetailPresenter.setWebLoading(host.owner, true);
        NoteDetailPresenter.finishWebLoad(host.owner);
        NoteDetailPresenter.applyState(host.owner, host.sameDomainOnly);
    }
}
