/*
 * Routes the image-select adapter's tile actions to ImageSelectFragment: the add and gallery tiles
 * open the album, the camera tile opens the options popup, and delete and preview act on the
 * tapped holder's position.
 */
package app.group.topic.ui;

import android.support.v4.app.FragmentActivity;

import app.group.listener2.ImageSelectAdapter;

public class FolderCallbacks implements ImageSelectAdapter.ImageSelectListener {

    private final ImageSelectFragment fragment;

    public FolderCallbacks(ImageSelectFragment imageSelectFragment) {
        this.fragment = imageSelectFragment;
    }

    @Override
    public void onAddClick() {
        FragmentActivity activity = fragment.getActivity();
        // The add tile keeps the fragment's original-image flag, while the gallery entry below
        // always passes 0 (no original image).
        fragment.openAlbum(activity, fragment, ImageSelectFragment.getOriginalImgFlag(fragment));
    }

    @Override
    public void onCameraClick() {
        ImageSelectFragment.openOptionsPopup(fragment);
    }

    @Override
    public void onGalleryClick() {
        fragment.openAlbum(fragment.getActivity(), fragment, 0);
    }

    @Override
    public void onDeleteClick(ImageSelectAdapter.ImageViewHolder holder) {
        // Uses the holder's current adapter position, so the index still matches after earlier
        // removals have shifted the list.
        ImageSelectFragment.removeAt(fragment, holder.getAdapterPosition());
    }

    @Override
    public void onPreviewClick(ImageSelectAdapter.ImageViewHolder holder) {
        ImageSelectFragment.openGalleryAt(fragment, holder.getAdapterPosition());
    }
}
