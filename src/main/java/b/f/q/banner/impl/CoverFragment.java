/*
 * Creates a bare ImageView as the fragment's view and fills it in onViewCreated, either straight
 * from a local file or by loading the address with a CoverLoadCallback that receives the target
 * path.
 */
package b.f.q.banner.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import app.common.image.loader.ImageLoader;

/**
 * A cover image: the file at "path" when it is there, else the image at "url", which is then kept
 * at "path".
 */
public class CoverFragment extends Fragment {

    private ImageView coverView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        coverView = new ImageView(inflater.getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return coverView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the fragment is shown; a missing "path" falls through to
        // loading from "url".
        String path = getArguments().getString("path");
        String url = getArguments().getString("url");
        if (path != null && new File(path).exists()) {
            ImageLoader.getInstance().displayImage(path, coverView);
        } else {
            ImageLoader.getInstance().loadImage(url, new CoverLoadCallback(this, path));
        }
    }

    public static void setCoverBitmap(CoverFragment fragment, Bitmap bitmap) {
        // coverView is null until onCreateView runs, so a bitmap that arrives earlier is dropped.
        if (fragment.coverView != null) {
            fragment.coverView.setImageBitmap(bitmap);
        }
    }
}
