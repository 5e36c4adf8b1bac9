/*
 * Handles taps on text stickers. A tap on a sticker that is not selected hides the help boxes of
 * all other stickers and selects it. A tap on the sticker already selected opens the text editor,
 * prefilled with that sticker's text and color.
 */
package app.editimage.listener;

import android.os.Bundle;
import android.view.View;

import com.elnoren.imageeditlibrary.editimage.AddTextActivity;
import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import com.elnoren.imageeditlibrary.editimage.view.TextStickerView;

public class TextStickerSelectListener implements TextStickerView.OnStickerSelectListener {
    public final  EditImageActivity activity;
    public TextStickerSelectListener(EditImageActivity editImageActivity) {
        activity = editImageActivity;
    }

    @Override
    public void onStickerSelected(View sticker) {
        // The cast assumes this listener is attached only to text sticker views; any other view
        // type throws here.
        TextStickerView tsv = (TextStickerView) sticker;

        if (EditImageActivity.getCurrentTextSticker(activity) == null || !EditImageActivity.getCurrentTextSticker(activity).equals(tsv)) {
            for (TextStickerView item : activity.textStickers) {
                if (!item.equals(tsv)) {
                    item.setShowHelpBox(false);
                    // Invalidating makes each sticker redraw without its help box straight away.
                    item.invalidate();
                }
            }
            EditImageActivity.selectTextSticker(activity,tsv);
        } else {
            // Tapping the already selected sticker reopens it for editing
            Bundle bundle = new Bundle();
            // These keys match the arguments TextEditFragment reads, and operation type 1 makes it
            // prefill the input with this text.
            bundle.putString("inputText", tsv.getText());
            bundle.putInt("textColor", tsv.getTextColor());
            bundle.putInt("operationType", 1);
            AddTextActivity.start(
                    activity,
                    bundle,
                    65280);
        }
    }
}
