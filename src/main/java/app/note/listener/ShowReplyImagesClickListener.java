/*
 * Click handler for one image in a reply. It opens the item's image preview over the whole image
 * list, starting at the tapped image.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class ShowReplyImagesClickListener implements View.OnClickListener{
    public final NoteReplyItem item;
    public final ArrayList list;
    /**
     * The index of the tapped image within list. It is passed unchanged to the preview as its
     * starting position.
     */
    public final int position;

    public ShowReplyImagesClickListener(NoteReplyItem item, ArrayList list, int position) {
        this.item = item;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NoteReplyItem.callPreviewImages(item, list, position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
