/*
 * Bound service that keeps lists of lib image info per catalog tag in memory, which clients in the
 * same process reach through LibImageBinder. A publisher stores a list under a tag with
 * publishLibImages, which then runs the load callback registered for that tag; readers fetch the
 * stored list, and cancel only runs the tag's cancel callback. The binder and all maps are created
 * in onCreate.
 */
package com.elnoren.mobile.weldalio.ui;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.elnoren.mobile.weldalio.BestLibsInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.service.RoboService;

public class WeldaLioLibImageService extends RoboService {

	private LibImageBinder binder;

	/**
	 * Keyed by catalog tag; publishing the same tag again replaces the earlier list.
	 */
	private Map<String, List<Map<String, BestLibsInfo>>> libImages;

	/**
	 * At most one load callback per tag; registering another for the same tag replaces it.
	 */
	private Map<String, LoadCallback> loadCallbacks;

	private Map<String, CancelCallback> cancelCallbacks;

	@Override
	public IBinder onBind(Intent intent) {
		// Every client gets the same binder instance.
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new LibImageBinder();
		libImages = new HashMap<String, List<Map<String, BestLibsInfo>>>();
		loadCallbacks = new HashMap<String, LoadCallback>();
		cancelCallbacks = new HashMap<String, CancelCallback>();
	}

	public interface LoadCallback {
		void onLoad();
	}

	public interface CancelCallback {
		void onCancel();
	}

	public class LibImageBinder extends Binder {

		public void publishLibImages(String catalogTag, List<Map<String, BestLibsInfo>> images) {
			libImages.put(catalogTag, images);
			// The list is stored before the callback runs, so onLoad can fetch it at once; with no
			// callback registered the data just waits to be fetched.
			if (loadCallbacks.get(catalogTag) != null) {
				loadCallbacks.get(catalogTag).onLoad();
			}
		}

		public void cancel(String catalogTag) {
			// Only notifies; stored images and registered callbacks are kept.
			if (cancelCallbacks.get(catalogTag) != null) {
				cancelCallbacks.get(catalogTag).onCancel();
			}
		}

		public List<Map<String, BestLibsInfo>> fetchLibImages(String catalogTag) {
			// Returns null for a tag that was never published.
			return libImages.get(catalogTag);
		}

		public void registerLoadCallback(String catalogTag, LoadCallback callback) {
			loadCallbacks.put(catalogTag, callback);
		}

		public void registerCancelCallback(String catalogTag, CancelCallback callback) {
			cancelCallbacks.put(catalogTag, callback);
		}
	}
}
