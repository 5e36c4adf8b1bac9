/*
 * Connects taps and long taps on note images and text to the note detail presenter, either
 * selecting an index or opening an image.
 */
package app.note.detail;

import app.note.DynamicDataActionListener;

import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteText;

public class NoteItemTapCallback extends DynamicDataActionListener {
    public final NoteDetailPresenter replyController;

    public NoteItemTapCallback(NoteDetailPresenter replyController) {
        this.replyController = replyController;
    }

    @Override
    public void onImageClick(NoteImage image, int index) {
        // Image taps select the index as given, while text taps below subtract one first.
        replyController.selectIndex(index);
    }

    @Override
    public void onImageLongClick(NoteImage image, int index) {
        // The index is mapped with integer division by (index - 1) / 2. For example, index 5 gives
        // 2 and index 1 gives 0. Index 0 also gives 0, because -1 / 2 truncates toward zero.
        replyController.openImageAt((index - 1) / 2, image);
    }

    @Override
    public boolean onTextClick(NoteText text, int index) {
        // Returning true marks the text tap as handled.
        replyController.selectIndex(index - 1);
        return true;
    }

    @Override
    public void onTextLongClick(NoteText text, int index) {
        // Text long clicks count as consumed; images can be removed and moved, and the content is
        // editable.
    }

    @Override
    public boolean canRemoveImage(NoteImage image, int index) {
        return true;
    }

    @Override
    public boolean canMoveImage(NoteImage image, int index) {
        return true;
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
