/*
 * When StudentOnLineHelper reports this client offline, the fragment shows its one-client-only
 * dialog.
 */
package app.melvoza;

public class ActionCallback implements StudentOnLineHelper.Callback {

    public final KnowledgePagerFragment host;

    public ActionCallback(KnowledgePagerFragment host) {
        this.host = host;
    }

    @Override
    public void onOffline() {
        host.showOnlyOneClientDialog();
    }
}
