/*
 * Builds the attachment panel, a paged grid of actions where each entry pairs a string resource
 * with a drawable, eight entries per page. onCreateView finds the ViewPager and indicator.
 * onActivityCreated, which the fragment lifecycle runs after it, builds the item list and then
 * calls initPages, which needs both views. initPages inflates one GridView page per slice of the
 * list and keeps every page in memory. The inner PagerAdapter only attaches and detaches those
 * prebuilt views. Item clicks go to a BookItemClickListener given this fragment and that page's
 * adapter, and the callback stored by setCallback is read back through the static getCallback.
 */
package app.note.detail;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import app.base.util.ViewFinder;
import chat.info.Point2;
import app.chat.group2.ExpressionPanelCallback;
import app.chat.group2.OperationItemAdapter;
import app.common.AppConfig;
import app.search.BaseFragment;

import com.fanzhou.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class AttachmentPagerFragment extends BaseFragment {

    public ViewPager viewPager;
    public CirclePageIndicator indicator;

    public ExpressionPanelCallback callback;
    public List<View> pages;

    /**
     * Filled in onActivityCreated. The page adapters hold subList views backed by this list, so it
     * must not be structurally changed once initPages has run.
     */
    public List<Point2> attachItems;

    private void initPages() {
        pages = new ArrayList<View>();

        int itemsInPage = 8;

        // Ceiling division: 16 items give 15 / 8 + 1 = 2 pages, and 17 items (with the red packet
        // entry) give 16 / 8 + 1 = 3 pages, the last holding one item.
        int pageNum = (attachItems.size() - 1) / itemsInPage + 1;

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // the page index is advanced inside the subList call
        for (int i = 0; i < pageNum; ) {
            View view = inflater.inflate(R.layout.fra_operation_sub, null);
            GridView gvOperation = (GridView) ViewFinder.find(view, R.id.gv_operation);

            // The start index is evaluated with the old i before ++i advances it. With 17 items, i
            // = 2 yields subList(16, min(17, 24)), which holds one item, and the loop ends once i
            // reaches pageNum.
            OperationItemAdapter adapter = new OperationItemAdapter(getActivity(), 1,
                    attachItems.subList(i * itemsInPage, Math.min(attachItems.size(), ++i * itemsInPage)));
            gvOperation.setAdapter(adapter);
            gvOperation.setOnItemClickListener(new BookItemClickListener(this, adapter));
            pages.add(view);
        }

        AttachmentPagerAdapter adapter = new AttachmentPagerAdapter();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);

        // INVISIBLE rather than GONE keeps the indicator's space in the layout when there is only
        // a single page.
        if (pageNum == 1) {
            indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        attachItems = buildAttachItems();
        initPages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fra_operation, null);
        viewPager = (ViewPager) ViewFinder.find(convertView, R.id.viewPager);
        indicator = (CirclePageIndicator) ViewFinder.find(convertView, R.id.vIndicator);
        return convertView;
    }

    /**
     * Before onCreateView has run, the indicator is still null, so the call is dropped rather than
     * remembered.
     */
    public void setCurrentItem(int position) {
        if (indicator != null) {
            indicator.setCurrentItem(position);
        }
    }

    /**
     * The order here is the order on the grid across pages. The red packet entry is added only
     * when AppConfig.showRedPacket is set, which shifts every later entry by one slot and can
     * change the page count.
     */
    public List<Point2> buildAttachItems() {
        List<Point2> result = new ArrayList<Point2>();
        result.add(new Point2(com.elnoren.mobile.R.string.attach_picture, R.drawable.image_icon));
        result.add(new Point2(com.elnoren.mobile.R.string.attach_take_pic, R.drawable.photograph_icon));
        result.add(new Point2(com.elnoren.mobile.R.string.attach_voice, R.drawable.item_voice));
        result.add(new Point2(com.elnoren.mobile.R.string.attach_video, R.drawable.item_chat_video));

        result.add(new Point2(R.string.attach_yun_pan, R.drawable.item_att_cloud_file));
        result.add(new Point2(com.elnoren.mobile.R.string.attach_local_file, R.drawable.item_att_file));

        result.add(new Point2(com.elnoren.mobile.R.string.attach_qa, R.drawable.item_chat_qa));
        result.add(new Point2(com.elnoren.mobile.R.string.attach_my, R.drawable.item_chat_my));
        if (AppConfig.showRedPacket) {
            result.add(new Point2(com.elnoren.mobile.R.string.attach_red_packet, R.drawable.item_chat_red_packet));
        }
        result.add(new Point2(com.elnoren.mobile.R.string.attach_note, R.drawable.item_chat_note));
        result.add(new Point2(com.elnoren.mobile.R.string.attach_chat_group, R.drawable.item_chat_chat_group));
        result.add(new Point2(com.elnoren.mobile.R.string.attach_group, R.drawable.item_chat_group));
        result.add(new Point2(com.elnoren.mobile.R.string.attach_live, R.drawable.item_chat_live));
        result.add(new Point2(com.elnoren.mobile.R.string.attach_location, R.drawable.item_chat_location));
        result.add(new Point2(com.elnoren.mobile.R.string.attach_linker, R.drawable.item_chat_linkers));
        result.add(new Point2(com.elnoren.mobile.R.string.attach_grade, R.drawable.item_chat_grade));
        result.add(new Point2(com.elnoren.mobile.R.string.attach_microcourse, R.drawable.item_chat_weike));
        return result;
    }

    public void setCallback(ExpressionPanelCallback callback) {
        this.callback = callback;
    }

    /**
     * Serves the views already built by initPages instead of creating them, so getCount is the
     * page count and destroying a page only detaches its view. isViewFromObject compares identity
     * because instantiateItem returns the view itself as the page key.
     */
    class AttachmentPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }
    }

    public static ExpressionPanelCallback getCallback(AttachmentPagerFragment f) {
        return f.callback;
    }
}
