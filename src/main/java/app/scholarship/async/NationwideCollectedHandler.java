/*
 * Handler that applies loading progress to the nationwide-collected screen. Message 1 shows the
 * loading view and refreshes the adapter. Message 2 hides the loading view, stores msg.obj as the
 * first or second list, then refreshes. Other message codes are ignored.
 */
package app.scholarship.async;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fanzhou.scholarship.ui.BookNationwideCollected;

import java.util.ArrayList;

public class NationwideCollectedHandler extends Handler {

    public final BookNationwideCollected collected;

    public NationwideCollectedHandler(BookNationwideCollected collected) {
        super();
        this.collected = collected;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1: {
                BookNationwideCollected.getLoadingView(collected).setVisibility(View.VISIBLE);
                BookNationwideCollected.getAdapter(collected).notifyDataSetChanged();
                break;
            }

            case 2: {
                BookNationwideCollected.getLoadingView(collected).setVisibility(View.GONE);
                // arg1 and arg2 must both name the same list, 1 or 2. Any other pair stores
                // nothing but still refreshes the adapter.
                if (msg.arg1 == 1 && msg.arg2 == 1) {
                    BookNationwideCollected.setFirstList(collected, (ArrayList) msg.obj);
                }
                else if (msg.arg1 == 2 && msg.arg2 == 2) {
                    BookNationwideCollected.setSecondList(collected, (ArrayList) msg.obj);
                }
                BookNationwideCollected.getAdapter(collected).notifyDataSetChanged();
                break;
            }

            default: {
                break;
            }

        }
    }
}
