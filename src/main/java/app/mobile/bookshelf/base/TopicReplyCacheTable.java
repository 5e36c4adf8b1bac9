/*
 * Subclasses supply the intent through createIntent. start always adds token under "token" and fid
 * as an int under "fid", replacing any extras of the same names, and then passes the intent to
 * launch with the stored context.
 */
package app.mobile.bookshelf.base;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a screen for a scanned code: start() builds the screen's intent (createIntent), puts the
 * token and the fid in it, and launches it (launch, a plain start unless a subclass starts it for
 * a result).
 */
public abstract class TopicReplyCacheTable {

    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_FID = "fid";

    public final Context context;
    public final String token;
    public final int fid;

    public TopicReplyCacheTable(Context context, String token, int fid) {
        this.context = context;
        this.token = token;
        this.fid = fid;
    }

    public abstract Intent createIntent();

    public void launch(Context context, Intent intent) {
        // Uses the context passed in; start always passes the one given to the constructor.
        context.startActivity(intent);
    }

    public void start() {
        Intent intent = createIntent();
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_FID, fid);
        launch(context, intent);
    }
}
