/*
 * Once the source width is known, works out the crop height from the fragment's aspect settings
 * and starts the crop, storing the returned crop file on the fragment.
 */
package app.group.listener2;

public class UploadProgressCallback implements ImageCropHelper.LoadListener {
    public final AlbumPickerFragment host;
    public final String path;

    public UploadProgressCallback(AlbumPickerFragment host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public void onResult(int width) {
        int height;
        // Scale the crop height to the configured aspect ratio.
        if (AlbumPickerFragment.getAspectX(this.host) != AlbumPickerFragment.getAspectY(this.host)) {
            // For example, aspect 4:3 with width 800 gives 800 / 1.333 = 600. For 3:2 with width
            // 1000, the float result 666.67 is truncated by the int cast to 666.
            height = (int) (((float) width) / (((float) AlbumPickerFragment.getAspectX(this.host)) / ((float) AlbumPickerFragment.getAspectY(this.host))));
        } else {
            // An equal aspect pair gives a square crop, so the height is set to the width.
            height = width;
        }
        // The crop result is assigned to the fragment's public cropFile field. The last argument
        // is passed through as given.
        this.host.cropFile = ImageCropHelper.cropPhotoWithOptions(AlbumPickerFragment.getHostActivity(this.host), this.path, AlbumPickerFragment.getAspectX(this.host), AlbumPickerFragment.getAspectY(this.host), width, height, 45054);
    }
}
