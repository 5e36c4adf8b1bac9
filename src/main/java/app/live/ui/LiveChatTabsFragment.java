/*
 * Builds the pages under a live and keeps the tab titles and underline in step with the ViewPager.
 * onCreate reads LiveParams from the arguments, and onCreateView builds the page list and wires up
 * the pager and titles. Every page change goes through selectTab, which moves the underline and
 * recolours the titles. The static accessors give the separate tab, indicator and danmaku classes
 * access to this fragment's private state.
 */
package app.live.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;

import java.util.ArrayList;
import java.util.List;

import app.search.BaseFragment;

/**
 * The tabs under a live: its chat room, the live's web page (when it has one) and its
 * introduction, switched by the three tab titles or by swiping, with an underline under the
 * current one.
 */
public class LiveChatTabsFragment extends BaseFragment {

    /** Gives the play time that the danmakus of the chat are shown at. */
    public interface DanmuTimeSource {
        String getDanmuTime();
    }

    public LiveParams liveParams;
    /**
     * Null until setCallback runs; it is read only through getCallback.
     */
    public DanmuTimeSource callback;
    public ViewPager viewPager;
    public TextView chatTab;
    public TextView webTab;
    public TextView introTab;
    public View underline;
    /**
     * Page order is fixed: chat at 0, the web page at 1 when shown, and the introduction last;
     * selectTab relies on this order.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * True only for a non-empty viewer URL; it controls both the web page and the web title.
     */
    public boolean webTabShown;

    public static LiveChatTabsFragment newInstance(LiveParams params) {
        LiveChatTabsFragment fragment = new LiveChatTabsFragment();
        Bundle args = new Bundle();
        args.putParcelable("liveParams", params);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(DanmuTimeSource callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no arguments were set; the chat and intro pages are then built without params.
        liveParams = getArguments() == null ? null : (LiveParams) getArguments().getParcelable("liveParams");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_chat_tabs, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.vp_live_chat);
        chatTab = (TextView) view.findViewById(R.id.tv_tab_chat);
        webTab = (TextView) view.findViewById(R.id.tv_tab_web);
        introTab = (TextView) view.findViewById(R.id.tv_tab_intro);
        underline = view.findViewById(R.id.tab_underline);

        // Cleared because onCreateView runs again whenever the view is recreated, and the list
        // would otherwise gain a second set of pages.
        fragments.clear();
        LiveCximFragment chat = LiveCximFragment.newInstance(liveParams);
        chat.setDanMuTimeProvider(new DanmuTimeProvider(this));
        fragments.add(chat);
        String webUrl = liveParams == null ? null : liveParams.getViewerUrl();
        // Example: a null or empty viewer URL gives two pages, chat and intro, so intro is at
        // position 1.
        webTabShown = !TextUtils.isEmpty(webUrl);
        if (webTabShown) {
            WebViewerParams webParams = new WebViewerParams();
            webParams.setUrl(webUrl);
            fragments.add(WebAppViewerFragment.newInstance(webParams));
        }
        LiveIntroFragment intro = new LiveIntroFragment();
        Bundle args = new Bundle();
        args.putParcelable("liveParams", liveParams);
        intro.setArguments(args);
        fragments.add(intro);
        webTab.setVisibility(webTabShown ? View.VISIBLE : View.GONE);

        // A limit equal to the page count keeps every page loaded while another is shown, so the
        // chat page survives a switch to the other tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        chatTab.setOnClickListener(new FirstTabListener(this));
        webTab.setOnClickListener(new SecondTabListener(this));
        introTab.setOnClickListener(new ThirdTabListener(this));
        // Posted to the underline so that it runs only once the view is attached.
        underline.post(new TabIndicatorAnimator(this));
        return view;
    }

    /** Moves the underline under the tab of the page and colours the titles. */
    private void selectTab(int position) {
        // Tabs split the screen width evenly. On a 1080 px screen with three pages each tab is 360
        // px, so position 2 slides the underline to 720 px over 150 ms; with two pages the step is
        // 540 px.
        int tabWidth = getScreenWidth(this) / fragments.size();
        underline.animate().translationX(tabWidth * position).setDuration(150).start();
        int selected = R.color.tab_live_chat;
        int normal = com.fanzhou.R.color.color_333333;
        // Without the web page, position 1 is the last page and marks the introduction: two pages
        // and position 1 give chat and web the normal colour and intro the selected one.
        boolean web = webTabShown && position == 1;
        boolean intro = position == fragments.size() - 1;
        setTabColorsOf(this, position == 0 ? selected : normal, web ? selected : normal, intro ? selected : normal);
    }

    private void setTabColors(int chatColor, int webColor, int introColor) {
        Context context = getActivity();
        // Skipped once detached, since the colour lookup needs a context; the titles then keep
        // their last colours.
        if (context == null) {
            return;
        }
        chatTab.setTextColor(ContextCompat.getColor(context, chatColor));
        webTab.setTextColor(ContextCompat.getColor(context, webColor));
        introTab.setTextColor(ContextCompat.getColor(context, introColor));
    }

    private void hideKeyboard() {
        // The window token comes from this fragment's view, so nothing happens before the view
        // exists or after detach.
        if (getActivity() == null || getView() == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * These static accessors add no checks: the view fields are null before onCreateView, and the
     * callback is null before setCallback.
     */
    public static ViewPager getViewPager(LiveChatTabsFragment fragment) {
        return fragment.viewPager;
    }

    public static void hideKeyboardOf(LiveChatTabsFragment fragment) {
        fragment.hideKeyboard();
    }

    public static boolean isWebTabShown(LiveChatTabsFragment fragment) {
        return fragment.webTabShown;
    }

    public static int getScreenWidth(LiveChatTabsFragment fragment) {
        return fragment.getResources().getDisplayMetrics().widthPixels;
    }

    public static List<Fragment> getFragments(LiveChatTabsFragment fragment) {
        return fragment.fragments;
    }

    public static View getUnderline(LiveChatTabsFragment fragment) {
        return fragment.underline;
    }

    public static void setTabColorsOf(LiveChatTabsFragment fragment, int chatColor, int webColor, int introColor) {
        fragment.setTabColors(chatColor, webColor, introColor);
    }

    public static DanmuTimeSource getCallback(LiveChatTabsFragment fragment) {
        return fragment.callback;
    }
}
