/*
 * Applies grid image actions to AttachmentActivity. Delete removes the item at the given position
 * from its image list and refreshes the list; preview hides the keyboard for the input view and
 * then opens the preview at that position.
 */
package app.chat.forward;

import app.common.util.ImageLoader;

public class ImageListActions implements ImageGridAdapter.ImageActionListener {

    public final AttachmentActivity owner;

    public ImageListActions(AttachmentActivity attachmentActivity) {
        this.owner = attachmentActivity;
    }

    @Override
    public void onDelete(int position) {
        AttachmentActivity.getImageList(owner).remove(position);
        AttachmentActivity.refreshImageList(owner);
    }

    @Override
    public void onPreview(int position) {
        ImageLoader.hideKeyboard(owner, AttachmentActivity.getInputView(owner));
        AttachmentActivity.previewImage(owner, AttachmentActivity.getImageList(owner), position);
    }

}
