/*
 * When run, asks the adapter to show the captured image list at the captured index. Both values
 * are fixed at construction.
 */
package app.chat.group;

import java.util.ArrayList;

public class ListDispatchTask implements Runnable {
    public final ChatRecordAdapter owner;
    public final int index;
    public final ArrayList images;

    public ListDispatchTask(ChatRecordAdapter owner, int index, ArrayList images) {
        this.owner = owner;
        this.index = index;
        this.images = images;
    }

    @Override
    public void run() {
        owner.showImagesFor(index, images);
    }
}
