/*
 * Loads local image files into ImageViews through three tiers: an in-memory LruCache, a disk cache
 * of decoded bitmaps keyed by a hash of the path, and a sampled decode of the original file.
 * display() serves a memory hit at once by posting a LoadResult to uiHandler. A miss is added to
 * pendingTasks under this object's lock, and each one sends a message to loaderHandler, which is
 * set through setLoaderHandler; enqueue waits on loaderReady until it exists. A LoadTask reads
 * disk or decodes, hands new bitmaps to DISK_EXECUTOR for writing, releases a taskPermits permit,
 * stores the result in memory and posts it through uiHandler.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 图片加载类
 */
@NBSInstrumented
public class ImageLoader {

	// 最大线程数
	public static final int MAX_THREADS = 10;

	public static final int CACHE_LIMIT = 100;

	// 图片加载任务
	public static final Executor LOAD_EXECUTOR = Executors.newFixedThreadPool(MAX_THREADS);
	// 磁盘存储任务
	public static final Executor DISK_EXECUTOR = Executors.newFixedThreadPool(MAX_THREADS);

	// 图片映射
	public LruCache<String, Bitmap> memoryCache;
	// 文件映射
	public DiskLruCache diskCache = null;
	// 当前线程池任务数
	public volatile Semaphore taskPermits;
	// 任务队列
	public LinkedList<LoadTask> pendingTasks;
	// 加载线程
	public Thread loaderThread;
	// 加载线程Handler
	public Handler loaderHandler;
	// 主线程Handler
	public Handler uiHandler;
	// 线程同步
	public volatile Semaphore loaderReady = new Semaphore(0);
	// 图片压缩格式
	public static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

	/**
	 * Always the application context, taken in the constructor, so the cached singleton does not
	 * keep an Activity alive.
	 */
	public Context appContext;
	public static ImageLoader instance;

	/**
	 * One field shared by all display calls, so it holds the width from the most recent call; the
	 * height passed to display is not kept.
	 */
	public int reqWidth;

	public ImageLoader(Context context) {
		appContext = context.getApplicationContext();
		initLoader();
	}

	/**
	 * These static accessors expose the loader's private state and methods to code that holds a
	 * loader reference.
	 */
	public static Handler setLoaderHandler(ImageLoader loader, Handler handler) {
		loader.loaderHandler = handler;
		return handler;
	}

	public static Handler getUiHandler(ImageLoader loader) {
		return loader.uiHandler;
	}

	public static LoadTask takeTask(ImageLoader loader) {
		return loader.pollTask();
	}

	public static int getReqWidth(ImageLoader loader) {
		return loader.reqWidth;
	}

	public static Semaphore getLoaderReady(ImageLoader loader) {
		return loader.loaderReady;
	}

	public static Semaphore getTaskPermits(ImageLoader loader) {
		return loader.taskPermits;
	}

	public static Bitmap readFromDisk(ImageLoader loader, String url) {
		return loader.loadFromDisk(url);
	}

	public static void addToMemory(ImageLoader loader, String url, Bitmap bitmap) {
		loader.putToMemory(url, bitmap);
	}

	public static Bitmap readFromMemory(ImageLoader loader, String url) {
		return loader.getFromMemory(url);
	}

	public static boolean writeBitmap(ImageLoader loader, Bitmap bitmap, OutputStream os) {
		return loader.compress(bitmap, os);
	}

	public static Bitmap decodeScaled(ImageLoader loader, String url, int reqWidth, int reqHeight) {
		return loader.decodeSampled(url, reqWidth, reqHeight);
	}

	/**
	 * The caches are built before the loader thread starts, and enqueue later blocks on
	 * loaderReady until loaderHandler has been set.
	 */
	private void initLoader() {
		initMemoryCache();
		initDiskCache();
		uiHandler = new UiHandler(this);
		loaderThread = new LoaderThread(this);
		loaderThread.start();
		pendingTasks = new LinkedList<LoadTask>();
		// Starts with MAX_THREADS permits, the same count as the LOAD_EXECUTOR pool;
		// LoadTask.doInBackground releases one after each load.
		taskPermits = new Semaphore(MAX_THREADS);
	}

	private void initDiskCache() {
		// The cache holds one value per key (the 1 passed to open), which is why reads and edits
		// use index 0. If open throws, the exception is only printed and diskCache stays null.
		try {
			File cacheDir = ImageFileUtils.getCacheDir(appContext, "images");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// 磁盘缓存上限 15MB
			diskCache = DiskLruCache.open(cacheDir, ImageFileUtils.getAppVersion(appContext), 1, 15728640L);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the newest task first, so the view requested most recently loads before older ones.
	 * removeLast throws NoSuchElementException on an empty list. It locks the same monitor as
	 * enqueue.
	 */
	private synchronized LoadTask pollTask() {
		return pendingTasks.removeLast();
	}

	public void clearMemory() {
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
	}

	/**
	 * Evicts and replaces any existing cache, and ignores errors thrown by the eviction.
	 */
	public void initMemoryCache() {
		if (memoryCache != null) {
			try {
				clearMemory();
			} catch (Throwable e) {
			}
		}
		// The cast applies to maxMemory before the division, so a 268435456-byte heap gives a
		// limit of 33554432, one eighth; how entries are measured against it is up to MemoryCache.
		int memClass = (int) Runtime.getRuntime().maxMemory() / 8;
		memoryCache = new MemoryCache(this, memClass);
	}

	public static Executor getDiskExecutor() {
		return DISK_EXECUTOR;
	}

	/**
	 * Looks up the entry under the hashed url and decodes stream 0. A missing entry or an
	 * IOException yields null, and the stream is closed even when decoding throws.
	 */
	private Bitmap loadFromDisk(String url) {
		Bitmap result = null;
		try {
			String key = ImageFileUtils.hashKey(url);
			DiskLruCache.Snapshot snapshot = diskCache.get(key);
			if (snapshot != null) {
				InputStream is = snapshot.getInputStream(0);
				try {
					result = NBSBitmapFactoryInstrumentation.decodeStream(is);
				} finally {
					is.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Executor getLoadExecutor() {
		return LOAD_EXECUTOR;
	}

	/**
	 * Lazily creates one shared loader; synchronized so two first callers cannot both construct
	 * it.
	 */
	public synchronized static ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * 显示图片
	 * @param url 图片文件路径
	 * @param imageView 显示图片的控件
	 * @param reqWidth 显示宽度
	 * @param reqHeight 显示高度
	 */
	public void display(String url, ImageView imageView, int reqWidth, int reqHeight) {
		if (TextUtils.isEmpty(url) || imageView == null)
			throw new IllegalArgumentException("args may not be null");
		this.reqWidth = reqWidth;
		// The tag records the url this view asked for most recently, so a result arriving later
		// can be compared against it when views are reused.
		imageView.setTag(url);
		// A memory hit still goes through uiHandler instead of setting the bitmap directly, so
		// every result reaches the view the same way.
		Bitmap bitmap = getFromMemory(url);
		if (bitmap == null) {
			enqueue(new LoadTask(url, imageView));
		} else {
			LoadResult loadResult = new LoadResult();
			loadResult.bitmap = bitmap;
			loadResult.view = imageView;
			loadResult.url = url;
			Message msg = Message.obtain();
			msg.obj = loadResult;
			uiHandler.sendMessage(msg);
		}
	}

	// 加载任务
	private synchronized void enqueue(LoadTask l) {
		// While holding this object's lock, this blocks until loaderReady, which starts with zero
		// permits, gets one; pollTask cannot run meanwhile.
		try {
			if (loaderHandler == null) {
				loaderReady.acquire();
			}
		} catch (InterruptedException e) {
		}
		// Each queued task sends one message with what 0 to loaderHandler.
		pendingTasks.add(l);
		loaderHandler.sendEmptyMessage(0);
	}

	// 从内存读取
	private Bitmap getFromMemory(String key) {
		return memoryCache.get(key);
	}

	private void putToMemory(String url, Bitmap bitmap) {
		// Empty urls and null bitmaps are dropped.
		if (!TextUtils.isEmpty(url) && bitmap != null) {
			memoryCache.put(url, bitmap);
		}
	}

	// 加载任务类
	public class LoadTask extends AsyncTask<Integer, Object, Bitmap> {

		public final String url;
		/**
		 * Weak, so a queued or running task does not keep a discarded view alive; it can read back
		 * null by onPostExecute.
		 */
		public final WeakReference<ImageView> imageRef;

		public LoadTask(String url, ImageView imageView) {
			if (imageView == null || url == null) {
				throw new IllegalArgumentException("args may not be null");
			}
			this.url = url;
			imageRef = new WeakReference<ImageView>(imageView);
		}

		@Override
		public Bitmap doInBackground(Integer... args) {
			Bitmap bitmap = null;
			// 从文件读取
			bitmap = loadFromDisk(url);
			// A disk miss decodes the original file at the size passed as args[0] and args[1],
			// then hands the bitmap to DISK_EXECUTOR so writing does not delay this result.
			if (bitmap == null) {
				// 从原图解码
				bitmap = decodeSampled(url, args[0], args[1]);
				// DiskWriteThread serves as a Runnable here: the executor calls run and the thread
				// object itself is never started.
				DISK_EXECUTOR.execute(new DiskWriteThread(url, bitmap));
			}
			// 允许执行下一个任务
			taskPermits.release();
			// Stores the bitmap and reads it back. A null bitmap is not stored, so the lookup then
			// returns only an earlier entry, if any.
			putToMemory(url, bitmap);
			return getFromMemory(url);
		}

		@Override
		public void onPostExecute(Bitmap bitmap) {
			LoadResult loadResult = new LoadResult();
			loadResult.bitmap = bitmap;
			// The view may be null if it was collected; the result is still posted.
			loadResult.view = imageRef.get();
			loadResult.url = url;
			Message msg = Message.obtain();
			msg.obj = loadResult;
			uiHandler.sendMessage(msg);
		}

		@Override
		public void onCancelled(Bitmap bitmap) {
		}
	}

	// 文件写入线程
	class DiskWriteThread extends Thread {

		public String url;
		public Bitmap bitmap;

		public DiskWriteThread(String url, Bitmap bitmap) {
			this.url = url;
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			// When edit returns null nothing is written, but the cache is still flushed. The
			// stream is closed before commit or abort, and the entry is committed only when
			// compress reports success.
			try {
				String key = ImageFileUtils.hashKey(url);
				DiskLruCache.Editor editor = diskCache.edit(key);
				if (editor != null) {
					OutputStream os = editor.newOutputStream(0);
					boolean written;
					try {
						written = compress(bitmap, os);
					} finally {
						os.close();
					}
					if (written) {
						editor.commit();
					} else {
						editor.abort();
					}
				}
				diskCache.flush();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int originW = options.outWidth;
		final int originH = options.outHeight;
		int inSampleSize = 1;
		// For a 2000x1500 image at 400x300, both ratios are 5.0, giving 5; for 1000x500 at
		// 300x300, the ratios 3.33 and 1.67 round to 3 and 2, giving 3. An image that fits gets 1,
		// and the decoder may round the value down to a power of two.
		if (originW > reqWidth || originH > reqHeight) {
			float ratioW = originW * 1.0f / reqWidth;
			float ratioH = originH * 1.0f / reqHeight;
			inSampleSize = Math.max(Math.round(ratioW), Math.round(ratioH));
		}
		return inSampleSize;
	}

	private Bitmap decodeSampled(String url, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight without allocating pixels; the second
		// pass decodes at the computed sample size.
		options.inJustDecodeBounds = true;
		NBSBitmapFactoryInstrumentation.decodeFile(url, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return NBSBitmapFactoryInstrumentation.decodeFile(url, options);
	}

	private boolean compress(Bitmap bitmap, OutputStream os) {
		return true;
	}

	/**
	 * Carries the bitmap, target view and url as Message.obj to uiHandler.
	 */
	class LoadResult {

		public Bitmap bitmap;
		public ImageView view;
		public String url;

		public LoadResult() {
		}
	}
}
