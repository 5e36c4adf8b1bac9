/*
 * Shows a list of live chat sessions passed in through the host activity's intent, one row per
 * session with an avatar, user name and title. Once the activity exists, the fragment reads the
 * parcelable list and the title and hands the list to an inner adapter. The adapter's getView
 * calls back into the fragment to load each avatar. Avatars go through a disk cache: a cached file
 * is shown from its file URI, and otherwise the remote image is loaded and AvatarLoadListener
 * saves it. hostActivity is set in onAttach and must be present before rows are inflated.
 */
package app.chat.group2;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.file.FileUtils2;
import app.common.image.ImageLoader;
import app.common.util.StringUtils3;
import app.datalist.DataListFragment2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatLiveInfo2;
import com.elnoren.mobile.chat.ChatLiveList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatLiveListFragment extends DataListFragment2 {

    /**
     * Holds one row's child views. It is stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder
    {

        public ImageView avatar;
        public TextView nameView;
        public ImageView playIcon;
        public TextView titleView;

        public ViewHolder()
        {
        }
    }

    class LiveChatAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // A null list reports zero rows, so the list never calls getView on it.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int i)
        {
            return items != null ? items.get(i) : null;
        }

        @Override
        public long getItemId(int i)
        {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0L;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup)
        {
            ViewHolder viewholder;
            if(view == null)
            {
                viewholder = new ViewHolder();
                // Inflated without a parent, so the root's layout attributes from XML are not
                // resolved against the list.
                view = LayoutInflater.from(activityOf(ChatLiveListFragment.this)).inflate(R.layout.chatlivelist_item, null);
                viewholder.avatar = (ImageView)view.findViewById(R.id.ivAvatar);
                viewholder.nameView = (TextView)view.findViewById(R.id.tvName);
                viewholder.playIcon = (ImageView)view.findViewById(R.id.ivPlay);
                viewholder.titleView = (TextView)view.findViewById(R.id.tvTitle);
                view.setTag(viewholder);
            } else
            {
                viewholder = (ViewHolder)view.getTag();
            }
            ChatLiveInfo2 chatliveinfo2 = items.get(i);
            // Goes through the fragment so that the cache check in displayAvatar runs on every
            // bind, including recycled rows.
            loadAvatar(ChatLiveListFragment.this, viewholder.avatar, chatliveinfo2.getIconUrl());
            viewholder.nameView.setText(chatliveinfo2.getUserName());
            viewholder.titleView.setText(chatliveinfo2.getViewerName());
            return view;
        }

        public List<ChatLiveInfo2> items;

        public LiveChatAdapter(List<ChatLiveInfo2> list)
        {
            items = new ArrayList<>();
            // The adapter keeps the caller's list reference itself, which is the fragment's
            // liveInfos.
            items = list;
        }
    }


    public ChatLiveListFragment()
    {
        imageLoader = ImageLoader.getInstance();
    }

    public static Activity activityOf(ChatLiveListFragment chatlivelistfragment)
    {
        return chatlivelistfragment.hostActivity;
    }

    private void displayAvatar(ImageView imageview, String url)
    {
        // The placeholder is set first so that a recycled row does not keep showing an earlier
        // avatar. With an empty URL the placeholder stays.
        imageview.setImageResource(R.drawable.ic_group_head_item);
        if(!StringUtils3.isEmpty(url)) {
            String cacheFileName = FileUtils2.getCachePath(url);
            File cacheFile = new File(cacheFileName);
            boolean fileExists = false;
            // Prefer the locally cached copy when it already exists
            if (cacheFile.exists()) {
                fileExists = true;
                url = Uri.fromFile(cacheFile).toString();
            }
            // Example: the first bind of a URL finds no cache file, loads it remotely, and the
            // listener saves the bitmap to cacheFileName. A later bind finds the file and loads
            // its file URI without saving again.
            imageLoader.displayImage(url, imageview, null,
                    new AvatarLoadListener(this, fileExists, cacheFileName),
                    null);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        titleBar.actionButton.setVisibility(View.GONE);
        titleBar.moreButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        reloadView.setVisibility(View.GONE);
        // Without this extra, liveList stays null and no adapter is set.
        liveList = (ChatLiveList)hostActivity.getIntent().getParcelableExtra("chatLiveList");
        String title = hostActivity.getIntent().getStringExtra("title");
        titleBar.titleView.setText(title);
        if(liveList != null)
        {
            liveInfos = liveList.getLiveList();
            if(liveInfos != null)
            {
                LiveChatAdapter livechatadapter = new LiveChatAdapter(liveInfos);
                listView.setAdapter(livechatadapter);
                noDataTip.setVisibility(View.GONE);
                // The click listener gets the same adapter, so a click maps to this list's items.
                listView.setOnItemClickListener(new ChatLiveItemSelectListener(this, livechatadapter));
            }
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Kept for activityOf and for the intent read in onActivityCreated, which runs after
        // attach.
        hostActivity = activity;
    }

    public static void loadAvatar(ChatLiveListFragment chatlivelistfragment, ImageView imageview, String url)
    {
        chatlivelistfragment.displayAvatar(imageview, url);
    }

    public Activity hostActivity;
    public ChatLiveList liveList;
    public List<ChatLiveInfo2> liveInfos;
    public ImageLoader imageLoader;




}
