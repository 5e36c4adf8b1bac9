/*
 * Acts on a Boolean flag: true starts loading the book in the held activity, and false finishes
 * the activity.
 */
package app.reader.pages;

import com.elnoren.reader.pdz.PdgActivity;

import io.reactivex.functions.Consumer;

public class CloseOrLoadConsumer implements Consumer<Boolean> {
    public final PdgActivity activity;

    public CloseOrLoadConsumer(PdgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean isLoading) throws Exception {
        if (isLoading) {
            PdgActivity.loadBook(activity);
        } else {
            activity.finish();
        }
    }
}
