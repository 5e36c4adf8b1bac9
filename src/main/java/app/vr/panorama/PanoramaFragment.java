/*
 * Hosts a spherical panorama whose pictures and hotspots come from an API URL loaded through
 * LoaderManager, or from a raw data string in the arguments parsed on a RawDataThread. Both paths
 * parse into VrPicData and renumber every area's id, then replace picList and show the first
 * picture. showPic takes the image from a disk cache or downloads it through Glide. addHotspots
 * adds a hotspot per area at angles derived from its pixel coordinate, using the area id as
 * identifier so HotspotClickListener can find the area again. Static helpers let the other classes
 * reach the fragment's fields and private methods.
 */
package app.vr.panorama;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.file.FileUtils2;
import app.common.util.StringUtils3;
import app.search.BaseFragment;

import com.bumptech.glide.Glide;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.mobile.vr.VrActivity;
import com.elnoren.mobile.vr.model.AreaData;
import com.elnoren.mobile.vr.model.VrPicData;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.panoramagl.PLImage;
import com.panoramagl.PLManager;
import com.panoramagl.PLSphericalPanorama;
import com.panoramagl.hotspots.PLHotspot;
import com.panoramagl.utils.PLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PanoramaFragment extends BaseFragment {
    /**
     * Every panorama bitmap is stretched to this width and height by scaleBitmap before it reaches
     * the viewer, whatever its own aspect ratio.
     */
    public final int maxWidth = 2048;
    public final int maxHeight = 1024;
    /**
     * A fixed id, so loadFromApi and onLoadFinished can destroy the same loader that initLoader
     * registered.
     */
    public final int loaderId = 43521;
    public Activity activity;
    public PLManager panoManager;
    public View loadingView;
    public PLSphericalPanorama panorama;
    public LoaderManager mLoaderManager;
    /**
     * Pictures of the last applied result. findAreaById and findPicById search only this list, so
     * it stays empty until the first successful load.
     */
    public List<VrPicData> picList = new ArrayList<>();
    /**
     * The last picture shown successfully; PanoramaImageTarget falls back to it when a download
     * fails.
     */
    public VrPicData currentPic;
    /**
     * A Handler built with no arguments posts to the looper of the thread that created the
     * fragment; RawDataThread sends its result back through it.
     */
    public Handler handler = new Handler();

    public static PLManager getPanoManager(PanoramaFragment fragment) {
        return fragment.panoManager;
    }

    public static VrPicData getCurrentPic(PanoramaFragment fragment) {
        return fragment.currentPic;
    }

    public static PLSphericalPanorama getPanorama(PanoramaFragment fragment) {
        return fragment.panorama;
    }

    public static View getLoadingView(PanoramaFragment fragment) {
        return fragment.loadingView;
    }

    public static LoaderManager getHostLoaderManager(PanoramaFragment fragment) {
        return fragment.mLoaderManager;
    }

    public static Handler getHandler(PanoramaFragment fragment) {
        return fragment.handler;
    }

    public static Activity getHostActivity(PanoramaFragment fragment) {
        return fragment.activity;
    }

    private void fetchRawData(String rawData) {
        loadingView.setVisibility(View.VISIBLE);
        // Parsing runs on the new thread, and LoadCompleteRunnable later applies the result and
        // hides the loading view again.
        RawDataThread thread = new RawDataThread(this, rawData);
        thread.start();
    }

    private void loadFromApi(String vrUrl) {
        // Destroying first makes initLoader build a new DataLoader with these arguments instead of
        // reusing a loader already registered under the same id.
        mLoaderManager.destroyLoader(loaderId);
        loadingView.setVisibility(View.VISIBLE);

        Bundle args = new Bundle();
        args.putString("apiUrl", vrUrl);
        mLoaderManager.initLoader(loaderId, args, new PanoramaLoaderCallbacks());
    }

    private void openWebPage(String url) {
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setUseClientTool(1);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }

    private void initPanoListener() {
        HotspotClickListener listener = new HotspotClickListener(this);
        panoManager.setListener(listener);
    }

    /**
     * Scans the areas of every picture in order and returns the first one with the given id, or
     * null. Ids are unique across pictures because assignAreaIds numbered them in one sequence.
     */
    public AreaData findAreaById(int areaId) {
        for (VrPicData item : picList) {
            if (item.getAreas() == null || item.getAreas().isEmpty()) {
                continue;
            }

            for (AreaData area : item.getAreas()) {
                if (areaId == area.getId()) {
                    return area;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first picture with the id, or null, which showPic treats as nothing to show.
     */
    public VrPicData findPicById(int picId) {
        for (VrPicData item : picList) {
            if (item.getId() == picId) {
                return item;
            }
        }

        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String vrUrl = null;
        String vrRawData = null;
        Bundle arg = getArguments();
        if (arg != null) {
            vrUrl = arg.getString("vrUrl");
            vrRawData = arg.getString("vrParam");
        }

        // A non-empty vrUrl takes priority over vrParam; with neither, nothing is loaded and the
        // panorama stays blank.
        if (!StringUtils3.isEmpty(vrUrl)) {
            loadFromApi(vrUrl);
        } else if (!StringUtils3.isEmpty(vrRawData)) {
            fetchRawData(vrRawData);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
        // Both are needed before onCreateView, which builds PLManager from this activity, and
        // before onActivityCreated starts a load.
        mLoaderManager = getLoaderManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        panoManager = new PLManager(activity);
        panoManager.setContentView(R.layout.fragment_vr_view);
        panoManager.onCreate();

        // 初始化初始视角
        panorama = new PLSphericalPanorama();
        panorama.getCamera().lookAt(10, -30);

        panoManager.setPanorama(panorama);

        // 添加热点事件监听
        initPanoListener();

        View view = panoManager.getContentView();
        loadingView = view.findViewById(R.id.rlLoading);

        // The host activity gets a forwarder that passes its touch events to panoManager; hosts
        // other than these two get none.
        if (activity instanceof MainTabActivity) {
            ((MainTabActivity) activity).setTouchListener(new MainTabTouchForwarder(this));
        } else if (activity instanceof VrActivity) {
            ((VrActivity) activity).setTouchListener(new VrTouchForwarder(this));
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The forwarders are removed before panoManager is destroyed, so no forwarded touch
        // reaches a destroyed manager.
        if (activity instanceof MainTabActivity) {
            ((MainTabActivity) activity).setTouchListener(null);
        } else if (activity instanceof VrActivity) {
            ((VrActivity) activity).setTouchListener(null);
        }

        panoManager.onDestroy();

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        panoManager.onPause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        panoManager.onResume();
    }

    public static void showPicFor(PanoramaFragment fragment, VrPicData pic) {
        fragment.showPic(pic);
    }

    public static VrPicData setCurrentPic(PanoramaFragment fragment, VrPicData pic) {
        return fragment.currentPic = pic;
    }

    public static void openWebPageFor(PanoramaFragment fragment, String url) {
        fragment.openWebPage(url);
    }

    public static void addHotspotsFor(PanoramaFragment fragment, VrPicData pic, int width, int height) {
        fragment.addHotspots(pic, width, height);
    }

    public static void parseResultFor(PanoramaFragment fragment, Result result) {
        fragment.parseResult(result);
    }

    public static void handleResultFor(PanoramaFragment fragment, Result result) {
        fragment.applyResult(result);
    }

    /**
     * Numbers areas from 1 across the whole list in order, replacing the ids from the data. For
     * two pictures with 2 and 3 areas, the ids become 1, 2 and 3, 4, 5; pictures without areas use
     * up no numbers.
     */
    private void assignAreaIds(List<VrPicData> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        int idx = 1;
        for (VrPicData item : list) {
            if (item.getAreas() == null || item.getAreas().isEmpty()) {
                continue;
            }

            for (AreaData area : item.getAreas()) {
                area.setId(idx++);
            }
        }
    }

    private void parseResult(Result result) {
        Class<VrPicData> clazz = VrPicData.class;
        // Fills result in place; its data is read as a ListData of VrPicData only when the status
        // is 1.
        DataParser.parseList(activity, result, clazz);
        if (result.getStatus() == 1) {
            assignAreaIds(((ListData<VrPicData>) result.getData()).getList());
        }
    }

    /**
     * 将Bitmap缓存到本地目标
     */
    public void saveBitmapJpeg(Bitmap bitmap, String sourcePath) {
        if (bitmap == null) {
            return;
        }

        // An existing file is deleted and recreated so the JPEG (quality 60) replaces it. Any
        // failure is printed and otherwise ignored, so callers get no signal.
        try {
            File df = new File(sourcePath);
            if (df.exists()) {
                df.delete();
            }
            df.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(df);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将Bitmap缓存到本地目标
     */
    public void saveBitmapPng(Bitmap bitmap, String sourcePath) {
        if (bitmap == null) {
            return;
        }

        // Same steps as saveBitmapJpeg but in PNG, which keeps the icon's transparency.
        try {
            File df = new File(sourcePath);
            if (df.exists()) {
                df.delete();
            }
            df.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(df);
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将解析的结果, 应用到UI上
     */
    private void applyResult(Result result) {
        // Any status other than 1, or an empty list, leaves picList and the shown picture
        // untouched.
        if (result.getStatus() != 1) {
            return;
        }

        ListData<VrPicData> data = (ListData<VrPicData>) result.getData();
        List<VrPicData> source = data.getList();
        if (source == null || source.isEmpty()) {
            return;
        }

        // picList is replaced only here, so hotspot lookups refer to the latest applied list.
        picList.clear();
        picList.addAll(source);
        VrPicData start = picList.get(0);
        showPic(start);
    }

    private void showPic(VrPicData vrPic) {
        if (vrPic == null) {
            return;
        }

        String vrPicUrl = vrPic.getImgUrl();
        String targetPath = FileUtils2.getCachePath(vrPicUrl);
        // Cleared before either branch so the previous picture's hotspots never stay on the new
        // one, even while a download is pending.
        panorama.removeAllHotspots();
        String imageUrl = "file://" + targetPath;
        // Decoding is tried only when the cache file exists; a null bitmap sends the picture to
        // the download branch.
        Bitmap source = new File(targetPath).exists() ? PLUtils.getBitmap(activity, imageUrl) : null;
        if (source != null) {
            PLImage image = new PLImage(scaleBitmap(source, maxWidth, maxHeight), false);
            panorama.setImage(image);

            // Angles come from the unscaled size, matching the pixel coordinates stored in the
            // areas.
            addHotspots(vrPic, source.getWidth(), source.getHeight());
            currentPic = vrPic;
        } else {
            // Not cached yet, or the cached file can't be decoded: the image downloads in the
            // background, and PanoramaImageTarget caches it and sets currentPic once it is ready.
            Glide.with(this)
                    .asBitmap()
                    .load(vrPicUrl)
                    .into(new PanoramaImageTarget(this, targetPath, vrPic));
        }
    }

    private void addHotspots(VrPicData vrPic, int picWidth, int picHeight) {
        List<AreaData> list = vrPic.getAreas();
        if (list == null || list.isEmpty()) {
            return;
        }

        for (AreaData it : list) {
            // 计算偏移角度
            float[] angels = parseCoord(it.getCoord(), picWidth, picHeight);
            // 初始化热点
            String iconUrl = it.getIcon();
            String iconPath = FileUtils2.getCachePath(iconUrl);
            // A missing icon is downloaded and HotspotIconTarget adds its hotspot later, so
            // downloaded hotspots may appear after cached ones, which are added right away.
            if (!new File(iconPath).exists()) {
                Glide.with(this)
                        .asBitmap()
                        .load(iconUrl)
                        .into(new HotspotIconTarget(this, it, angels, iconPath));
            } else {
                // The Y-derived angle is passed before the X-derived one, in the same order
                // HotspotIconTarget uses.
                PLHotspot hot = new PLHotspot(it.getId(),
                        new PLImage(iconPath, Bitmap.Config.ARGB_8888),
                        angels[1], angels[0], 0.04f, 0.04f);
                panorama.addHotspot(hot);
            }
        }
    }

    /**
     * 解析 "x,y" 像素坐标, 并转换为偏移角度
     */
    private float[] parseCoord(String coord, float picWidth, float picHeight) {
        // Expects at least two comma-separated numbers, such as "3000,500"; fewer parts or a
        // non-number throws and stops addHotspots at that area.
        String[] arr = coord.split(",");
        float x = Float.parseFloat(arr[0]);
        float y = Float.parseFloat(arr[1]);
        return toAngles(picWidth, picHeight, x, y);
    }

    private float[] toAngles(float picWidth, float picHeight, float offsetX, float offsetY) {
        // Maps the image centre to 0 degrees. For a 4000x2000 image, x 3000 gives
        // 360*(3000-2000)/4000 = 90 and y 500 gives 180*(500-1000)/2000 = -45; the edges map to
        // -180..180 and -90..90.
        float degreeX = 360 * (offsetX - picWidth / 2) / picWidth;
        float degreeY = 180 * (offsetY - picHeight / 2) / picHeight;
        return new float[]{degreeX, degreeY};
    }

    /**
     * Scales each axis on its own to the exact target size. A 4000x2000 source is scaled by 0.512
     * both ways, while a 3000x2000 one is scaled unevenly. Returns null if the bitmap can't be
     * created, and returns null input as is.
     */
    public Bitmap scaleBitmap(Bitmap source, int targetWidth, int targetHeight) {
        if (source == null) {
            return source;
        }

        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap res = null;
        Matrix matrix = new Matrix();
        matrix.postScale((float) targetWidth / (float) width, (float) targetHeight / (float) height);

        try {
            res = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Builds the DataLoader for loadFromApi and applies its result once it is delivered.
     */
    class PanoramaLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        final PanoramaFragment owner = PanoramaFragment.this;

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(getHostActivity(owner), args);
            // Parsing is hooked to the loader's completion callback, so onLoadFinished only
            // applies the result.
            loader.setOnCompleteListener(new LoaderCompleteForwarder(this));
            return loader;
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loader is destroyed once it delivers, so it won't hand this result over again.
            getHostLoaderManager(owner).destroyLoader(loaderId);
            PanoramaFragment.handleResultFor(owner, result);
            View loadingView = PanoramaFragment.getLoadingView(owner);
            loadingView.setVisibility(View.GONE);
        }
    }
}
