/*
 * Builds the paged attachment panel of a chat screen: a list of icon and label entries chosen by
 * the host activity, split into grid pages of eight, shown in a ViewPager with a dot indicator.
 * onCreateView finds the pager and indicator, then onActivityCreated builds the entry list, picks
 * up the host as the listener and fills the pager. The pages are inflated once and handed out
 * again by the inner PageAdapter. The listener is shared with click handling through
 * getSelectable, and the host or setListener may set it.
 */
package app.chat.group2;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.search.BaseFragment;
import app.common.view.ViewFinder;
import app.common.AppConfig;
import chat.info.Point2;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.fanzhou.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class AttachPanelFragment extends BaseFragment {
    /**
     * One inflated grid page per eight entries. The pages are built once by populatePages and
     * reused by PageAdapter, so their order matches the pager positions.
     */
    public List<View> pages;
    public List<Point2> items;
    public ViewPager pager;
    public CirclePageIndicator indicator;
    /**
     * Stays null unless the host activity implements ChatRoomView or setListener is called.
     * Callers of getSelectable must expect null.
     */
    public ChatRoomView listener;

    private void populatePages(){
        pages = new ArrayList<>();
        // eight operation entries per page
        int pageCount = (items.size() - 1) / 8 + 1;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int i = 0;
        while (i < pageCount){
            View pageView = inflater.inflate(R.layout.fra_operation_sub, null);
            GridView list = (GridView) ViewFinder.findView(pageView, R.id.gv_operation);
            // The arguments are evaluated left to right, so the start index i*8 is read before ++i
            // advances the loop. For 13 entries, page 0 gets subList(0, 8) and page 1 gets
            // subList(8, 13). This increment is the loop's only step, so taking it out would make
            // the loop run forever.
            OperationItemAdapter adapter = new OperationItemAdapter(getActivity(), 1, items.subList(i * 8, Math.min(items.size(), ++i * 8)));
            list.setAdapter(adapter);
            list.setOnItemClickListener(new SelectItemClickListener(this, adapter));
            pages.add(pageView);
        }

        PageAdapter adapter = new PageAdapter();
        pager.setAdapter(adapter);
        // The indicator is bound only after the pager has an adapter, so that it can read the page
        // count.
        indicator.setViewPager(pager);
        if(pageCount == 1){
            // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the grid
            // keeps the same position whether it has one page or several.
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here. populatePages reads items, and it relies on pager and indicator,
        // which onCreateView has already assigned earlier in the fragment lifecycle.
        items = buildOperationList();
        if(getActivity() instanceof ChatRoomView){
            // An explicit setListener value is overwritten only when the host implements
            // ChatRoomView.
            listener = (ChatRoomView) getActivity();
        }
        populatePages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the views that populatePages needs are looked up here. populatePages runs later, in
        // onActivityCreated.
        View v = inflater.inflate(R.layout.fra_operation, null);
        pager = (ViewPager) ViewFinder.findView(v, R.id.viewPager);
        indicator = (CirclePageIndicator) ViewFinder.findView(v, R.id.vIndicator);
        return v;
    }

    public void setCurrentItem(int index){
        // Guards calls made before onCreateView has assigned the indicator. Such calls are
        // ignored.
        if(indicator != null){
            indicator.setCurrentItem(index);
        }
    }

    /**
     * The host activity type decides the entries and their order, and that order sets the grid and
     * page positions. Without a red packet, the course chat has 13 entries (2 pages), the group
     * chat 18 (3 pages), the one-to-one chat 14 (2 pages) and any other host 11 (2 pages). The red
     * packet adds one entry. If the fragment is detached, getActivity() is null, instanceof is
     * false, and the last branch is used.
     */
    public List<Point2> buildOperationList() {
        List<Point2> items = new ArrayList<>();
        items.add(new Point2(com.elnoren.mobile.R.string.attach_picture, R.drawable.image_icon));
        items.add(new Point2(com.elnoren.mobile.R.string.attach_take_pic, R.drawable.photograph_icon));
        if(getActivity() instanceof CourseChatActivity){
            items.add(new Point2(com.elnoren.mobile.R.string.attach_video, R.drawable.item_chat_video));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_live, R.drawable.item_chat_live));
            items.add(new Point2(R.string.attach_yun_pan, R.drawable.item_att_cloud_file));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_local_file, R.drawable.item_att_file));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_voice_input, R.drawable.icon_voice_input));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_my, R.drawable.item_chat_my));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_note, R.drawable.item_chat_note));
            // Each branch adds the red packet entry only when this flag is set, so the entries
            // after it shift by one place.
            if (AppConfig.redPacketEnabled) {
                items.add(new Point2(com.elnoren.mobile.R.string.attach_red_packet, R.drawable.item_chat_red_packet));
            }
            items.add(new Point2(com.elnoren.mobile.R.string.attach_chat_group, R.drawable.item_chat_chat_group));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_group, R.drawable.item_chat_group));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_location, R.drawable.item_chat_location));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_microcourse, R.drawable.item_chat_weike));
        }else if(getActivity() instanceof ChattingActivity){
            if(((ChattingActivity)getActivity()).isGroupChat()){
                items.add(new Point2(com.elnoren.mobile.R.string.attach_video, R.drawable.item_chat_video));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_live, R.drawable.item_chat_live));
                items.add(new Point2(R.string.attach_yun_pan, R.drawable.item_att_cloud_file));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_local_file, R.drawable.item_att_file));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_voice_input, R.drawable.icon_voice_input));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_qa, R.drawable.item_chat_qa));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_my, R.drawable.item_chat_my));
                if(AppConfig.redPacketEnabled){
                    items.add(new Point2(com.elnoren.mobile.R.string.attach_red_packet, R.drawable.item_chat_red_packet));
                }
                items.add(new Point2(com.elnoren.mobile.R.string.attach_note, R.drawable.item_chat_note));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_chat_group, R.drawable.item_chat_chat_group));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_group, R.drawable.item_chat_group));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_sign_in, R.drawable.item_chat_sign_in));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_preemptive_answer, R.drawable.item_chat_preemptive_answer));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_sel_person, R.drawable.item_chat_sel_person));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_grade, R.drawable.item_chat_grade));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_location, R.drawable.item_chat_location));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_microcourse, R.drawable.item_chat_weike));
            }else{
                items.add(new Point2(com.elnoren.mobile.R.string.attach_note, R.drawable.item_chat_note));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_video, R.drawable.item_chat_video));
                items.add(new Point2(R.string.attach_yun_pan, R.drawable.item_att_cloud_file));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_local_file, R.drawable.item_att_file));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_voice_input, R.drawable.icon_voice_input));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_voice_call, R.drawable.item_chat_voice));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_my, R.drawable.item_chat_my));
                if(AppConfig.redPacketEnabled){
                    items.add(new Point2(com.elnoren.mobile.R.string.attach_red_packet, R.drawable.item_chat_red_packet));
                }
                items.add(new Point2(com.elnoren.mobile.R.string.attach_chat_group, R.drawable.item_chat_chat_group));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_group, R.drawable.item_chat_group));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_live, R.drawable.item_chat_live));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_location, R.drawable.item_chat_location));
                items.add(new Point2(com.elnoren.mobile.R.string.attach_microcourse, R.drawable.item_chat_weike));
            }
        }else{
            items.add(new Point2(com.elnoren.mobile.R.string.attach_note, R.drawable.item_chat_note));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_video, R.drawable.item_chat_video));
            items.add(new Point2(R.string.attach_yun_pan, R.drawable.item_att_cloud_file));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_local_file, R.drawable.item_att_file));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_my, R.drawable.item_chat_my));
            if (AppConfig.redPacketEnabled) {
                items.add(new Point2(com.elnoren.mobile.R.string.attach_red_packet, R.drawable.item_chat_red_packet));
            }
            items.add(new Point2(com.elnoren.mobile.R.string.attach_chat_group, R.drawable.item_chat_chat_group));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_group, R.drawable.item_chat_group));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_location, R.drawable.item_chat_location));
            items.add(new Point2(com.elnoren.mobile.R.string.attach_microcourse, R.drawable.item_chat_weike));
        }
        return items;
    }

    public void setListener(ChatRoomView listener) {
        this.listener = listener;
    }

    /**
     * Serves the prebuilt views in pages directly. Each view is both the page and the key object
     * returned to the ViewPager.
     */
    class PageAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the very view it adds.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A view must be detached from the container before the pager can add it again,
            // because Android rejects adding a child that already has a parent.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View v = pages.get(position);
            container.addView(v);
            return v;
        }
    }

    /**
     * Static accessor that returns the owner's current listener. It is null when neither the host
     * nor setListener supplied one.
     */
    public static ChatRoomView getSelectable(AttachPanelFragment owner) {
        return owner.listener;
    }
}
