/*
 * Channel list adapter that draws each row and wires up its add button. A row looks subscribed
 * based on the account's resource cache when the channel converts to a Resource, and based on add
 * state 2 otherwise. Each bound row gets a new ChannelAddClickListener, which calls back through
 * the static accessors here to subscribe, open the remove dialog or open the folder chooser.
 * Refreshes can be deferred: while deferNotify is set, notifyDataSetChanged only records a pending
 * refresh, which runs when deferral is turned off.
 */
package app.contentcenter.subscribe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.resource.ui.FolderChooser;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceCollectHelper;
import app.resource.ui.ResourceUtils2;
import app.ui2.BaseListAdapter;
import app.lib.image.loader.ImageLoader;
import app.lib.file.FileUtils2;
import rss.task.data.ChannelDao;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.study.account.AccountManager;

import java.util.List;

public class RssChannelAdapter extends BaseListAdapter<RssChannelInfo> {

    /**
     * Callbacks raised after a channel is removed or has finished being added; the adapter works
     * without a listener.
     */
    public interface ChannelActionListener {

        void onChannelRemoved(RssChannelInfo channelInfo);

        void onChannelAddStateChanged(RssChannelInfo channelInfo, long id);
    }

	public ImageLoader imageLoader;
	
	/**
	 * Optional; when null, unsubscribing a channel without a Resource skips the server call and
	 * the toast.
	 */
	public ChannelDao subscribeManager;

    public ChannelActionListener actionListener;

	/**
	 * When true, getView inflates a new row every time instead of recycling one.
	 */
	public boolean editMode;

	/**
	 * While true, refreshes are held back, and pendingNotify records that one was requested.
	 */
	public boolean deferNotify;

	public boolean pendingNotify;

	/**
	 * Type 3 also binds the cover logo and the owner label; other types bind only the name and the
	 * add button.
	 */
	public int displayType;

	public int layoutId;

	/**
	 * Uses the big list row layout and display type 0.
	 */
	public RssChannelAdapter(Context context, List<RssChannelInfo> rssChannelInfos) {
		super(context, rssChannelInfos);
		imageLoader = ImageLoader.getInstance();
		editMode = false;
		deferNotify = false;
		pendingNotify = false;
		layoutId = R.layout.rss_channel_big_list_item;
		displayType = 0;
    }

	public RssChannelAdapter(Context context, List<RssChannelInfo> rssChannelInfos, int layoutId) {
		super(context, rssChannelInfos);
		imageLoader = ImageLoader.getInstance();
		editMode = false;
		deferNotify = false;
		pendingNotify = false;
		this.layoutId = layoutId;
		displayType = 0;
	}

	// Accessors used by the listener classes of this package
	public static Context getCacheContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static ChannelActionListener getActionListener(RssChannelAdapter adapter) {
		return adapter.actionListener;
	}

	public static Context getLoginContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static Context getSubscribeContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static Context getSuccessContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static Context getAddContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static Context getRecordContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static Context getActivityContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static Context getHostActivityContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static Context getMessageContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static Context getErrorContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static Context getListContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static Context getViewContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static Context getItemContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static ChannelDao getSubscribeManager(RssChannelAdapter adapter) {
		return adapter.subscribeManager;
	}

	public static Context getCancelContext(RssChannelAdapter adapter) {
		return adapter.context;
	}

	public static Context getCancelMessageContext(RssChannelAdapter adapter) {
		return adapter.context;
	}
	
	/**
	 * ChannelAddClickListener reads the manager at click time, so it can be set after rows are
	 * bound.
	 */
	public void setSubscribeManager(ChannelDao manager) {
		this.subscribeManager = manager;
	}
	
	public void setEditMode(boolean mode) {
		this.editMode = mode;
	}
	
	public void setDisplayType(int type) {
		displayType = type;
	}

    public void setActionListener(ChannelActionListener callback) {
        this.actionListener = callback;
    }

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Edit mode bypasses recycling, so every bind pays for an inflate and the view lookups;
		// otherwise the holder in the tag is reused.
		if (view == null || isEditMode()) {
			holder = new ViewHolder();
			view = inflater.inflate(layoutId, null);
			holder.logo = (ImageView) view.findViewById(R.id.ivRssChannelLogo);
			holder.nameText = (TextView) view.findViewById(R.id.tvRssChannelName);
			holder.addButton = (ImageButton) view.findViewById(R.id.ibtnRssChannelAdd);
			holder.addedLabel = (TextView) view.findViewById(R.id.tvRssChannelAdded);
			holder.ownerLabel = (TextView) view.findViewById(R.id.tvVideoOwner);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		RssChannelInfo channelInfo = items.get(position);
		// Covers are looked up by the cache key of the image url; a miss gives a null bitmap,
		// which bindLogo shows as an empty logo.
		final String url = FileUtils2.getCacheKey(channelInfo.getImgUrl());
		Bitmap bitmap = imageLoader.getBitmap(url);
		holder.nameText.setText(channelInfo.getChannel());
		if (displayType == 3) {
			holder.logo.setBackgroundResource(R.drawable.default_cover_bg);
			bindLogo(holder, bitmap);
			holder.ownerLabel.setVisibility(View.VISIBLE);
			// An empty owner hides the label again right after it was made visible, so a recycled
			// row does not keep showing an old owner.
			if (!StringUtils3.isEmpty(channelInfo.getVideoOwner())) {
				holder.ownerLabel.setText("主讲人:" + channelInfo.getVideoOwner());
			} else {
				holder.ownerLabel.setVisibility(View.GONE);
			}
		}
		// For channels that convert to a Resource, the account's resource cache decides the state;
		// a hit shows the unadd icon.
		Resource r = ResourceUtils2.toResource(channelInfo);
		if (r != null) {
			ResourceCache cache = ResourceCache.initForAccount(context);
			if (cache.findResourceByKey(r.getCataid(), r.getKey()) != null) {
				holder.addButton.setImageResource(R.drawable.channel_btn_unadd);
				holder.addedLabel.setVisibility(View.GONE);
			} else {
				holder.addedLabel.setVisibility(View.GONE);
				holder.addButton.setImageResource(com.fanzhou.R.drawable.channel_btn_add);
			}
		} else {
			// Other channels rely on add state 2, which ChannelSubscribeListener sets after a
			// folder is chosen.
			if (channelInfo.getAddState() == 2) {
				holder.addButton.setImageResource(R.drawable.channel_btn_unadd);
				holder.addedLabel.setVisibility(View.GONE);
			} else {
				holder.addedLabel.setVisibility(View.GONE);
				holder.addButton.setImageResource(com.fanzhou.R.drawable.channel_btn_add);
			}
		}
		
		// A new listener on each bind captures this row's channel, resource and button, so a
		// recycled view never acts on its old channel.
		holder.addButton.setOnClickListener(new ChannelAddClickListener(this, r, channelInfo, holder.addButton));
		return view;
	}

	/**
	 * add changes the list without refreshing; addItem also refreshes.
	 */
	public void add(RssChannelInfo channelInfo) {
		items.add(channelInfo);
	}

	public void addItem(RssChannelInfo channelInfo) {
		items.add(channelInfo);
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Example: with deferral on, clear followed by two addItem calls makes three requests that
	 * only set pendingNotify; setDeferNotify(false) then runs a single real refresh.
	 */
	@Override
	public void notifyDataSetChanged() {
		if (!deferNotify) {
			super.notifyDataSetChanged();
			// Reset after a real refresh so that a later setDeferNotify(false) does not refresh
			// again.
			pendingNotify = false;
		} else {
			pendingNotify = true;
		}
	}

	public void setDeferNotify(boolean value) {
		deferNotify = value;
		// Turning deferral on never refreshes; turning it off refreshes only if a request came in
		// while it was on.
		if (!deferNotify && pendingNotify) {
			notifyDataSetChanged();
		}
	}
	
	public int getDisplayType() {
		return displayType;
	}

    public ChannelActionListener getListener() {
        return actionListener;
    }

	public boolean isEditMode() {
		return editMode;
	}

	public boolean isDeferNotify() {
		return deferNotify;
	}

    /**
     * A null bitmap clears any image left over from a recycled row, leaving the default cover
     * background visible.
     */
    private void bindLogo(ViewHolder holder, Bitmap bitmap) {

        if (bitmap != null) {
            holder.logo.setImageBitmap(bitmap);
        } else {
            holder.logo.setImageBitmap(null);
        }
    }

    /**
     * These static entry points let the click and dialog listeners reach the private subscribe,
     * remove-dialog and chooser steps.
     */
    public static void subscribeChannel(RssChannelAdapter adapter, Resource resource) {
        adapter.subscribe(resource);
    }

    public static void unsubscribeChannel(RssChannelAdapter adapter, Resource resource) {
        adapter.showRemoveDialog(resource);
    }

    public static void verifyChannel(RssChannelAdapter adapter, Resource resource, FolderChooser.OnFolderChosenListener chosenListener) {
        adapter.verify(resource, chosenListener);
    }

    /**
     * The outcome goes to SubscribeResultListener, which shows a toast only while the host
     * activity is still alive.
     */
    private void subscribe(Resource resource) {
        ResourceCollectHelper.collectResource(context, resource, new SubscribeResultListener(this));
    }

    private void verify(Resource resource, FolderChooser.OnFolderChosenListener chosenListener) {
        // The context must be an Activity, or the cast throws ClassCastException.
        FolderChooser.openChooser((Activity) context, chosenListener);
    }

    private void showRemoveDialog(Resource resource) {
        CustomDialog dlg = new CustomDialog(context);
        // The default message is replaced when the resource's catalog id equals the constant and
        // the puid taken from its content matches the current account's puid.
        String msg = context.getString(R.string.something_xuexitong_isremoveclloction, "(>﹏<)");
        if (StringUtils3.isEqual(resource.getCataid(), "100000001")) {
            if (StringUtils3.isEqual(ResourceUtils2.extractPuid(resource.getContent()), AccountManager.getInstance().getCurrentAccount().getPuid())) {
                msg = context.getString(R.string.something_xuexitong_isdeleteclloction, "(>﹏<)");
            }
        }
        dlg.setMessageText(msg);
        // Cancel only dismisses the dialog; OK goes through ConfirmRemoveListener to
        // subscribeChannel.
        dlg.setCancelButton(context.getString(R.string.something_xuexitong_cancle), new CancelDialogListener(this));
        dlg.setOkButton(context.getString(R.string.something_xuexitong_ok), new ConfirmRemoveListener(this, resource));
        dlg.show();
    }

    /**
     * itemView的ViewHolder
     *
     */
	private class ViewHolder {
		public ImageView logo;
		
		public TextView nameText;
		
		public ImageButton addButton;
		
		public TextView addedLabel;
		
		public TextView ownerLabel;
	}
}
