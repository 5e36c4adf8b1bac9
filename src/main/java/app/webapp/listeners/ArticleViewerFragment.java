/*
 * Adds a bottom toolbar with a favourite toggle to a web page. After each page load, onPageLoaded
 * calls initBottomBar, which binds the bar views once, reads the current favourite state from
 * FavouritesManager and slides the bar in. A tap on the favourite button removes or adds the
 * record built by applyTheme, and setFavourite keeps the collected flag, icon and toast in step.
 * Both applyTheme and initBottomBar key a page by the absolute value of its URL's hash code,
 * written in decimal.
 */
package app.webapp.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import app.common.favorites.FavouritesManager;
import app.common.util.StringUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.fanzhou.document.RssFavoriteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 带底部收藏工具栏的网页浏览Fragment
 */
@NBSInstrumented
public class ArticleViewerFragment extends WebAppViewerFragment implements View.OnClickListener {

    public static final String TAG2 = "A";
    public View bottomBar;
    public ImageView textSizeButton;
    public ImageView shareButton;
    public ImageView favouriteButton;
    public ImageView backButton;
    public ImageView homeButton;

    /**
     * True when the current URL is already a favourite. initBottomBar and setFavourite set it, and
     * onClick reads it to choose between remove and add.
     */
    public boolean collected;
    /**
     * Assigned in initBottomBar in the same block that installs the click listeners, so onClick
     * only runs once this is set.
     */
    public FavouritesManager favouritesManager;

    /**
     * Hands params to the parent's attachParams, so the parent class holds them rather than this
     * method.
     */
    public static ArticleViewerFragment newInstance(WebViewerParams params) {
        ArticleViewerFragment fragment = new ArticleViewerFragment();
        attachParams(fragment, params);
        return fragment;
    }

    /**
     * 根据当前链接生成收藏信息，链接为空时返回null
     */
    public RssFavoriteInfo applyTheme() {
        // With no URL no record is built and null is returned.
        if (webViewerParams.getUrl() == null) return null;
        RssFavoriteInfo item = new RssFavoriteInfo();
        // Uses the same key as initBottomBar; for example, a hash of -42 gives "42".
        // Math.abs(Integer.MIN_VALUE) stays negative, so that one hash keeps its minus sign.
        item.setNewsId("" + Math.abs(webViewerParams.getUrl().hashCode()));
        item.setTitle(webViewerParams.getTitle());
        item.setDetailUrl(webViewerParams.getUrl());
        item.setResourceType(webViewerParams.getFavoritesType());
        return item;
    }

    /**
     * Runs after every page load. Views and favourite state are looked up only on the first call
     * that finds the bar, while the back and home listeners, visibility and slide-in animation are
     * reapplied on each call.
     */
    public void initBottomBar() {
        // 链接为空时不显示此工具栏
        if (webViewerParams.getUrl() == null ||
                webViewerParams.getUrl().trim().equals("")) {
            // A null or whitespace-only URL, such as "  ", returns here, so the bar is neither set
            // up nor shown on this call.
            return;
        }

        // With no root view or no bottom_bar view nothing is bound and bottomBar stays null, so
        // the next page load tries again.
        if (rootView == null) return;
        if (bottomBar == null) {
            bottomBar = rootView.findViewById(R.id.bottom_bar);
            if (bottomBar == null) return;
            textSizeButton = bottomBar.findViewById(R.id.ivTextSize);
            textSizeButton.setOnClickListener(this);
            shareButton = bottomBar.findViewById(R.id.ivShare);
            shareButton.setOnClickListener(this);
            favouriteButton = bottomBar.findViewById(R.id.ivFavourites);
            favouriteButton.setOnClickListener(this);
            backButton = bottomBar.findViewById(R.id.ivBarBack);
            // Back and home get their listeners below, on every call, not in this one-time block.
            homeButton = bottomBar.findViewById(R.id.ivBarHome);

            String urlKey = "" + Math.abs(webViewerParams.getUrl().hashCode());
            favouritesManager = FavouritesManager.getInstance();
            // Sets the starting icon from the store, so it is right before the first tap.
            if (favouritesManager.contains(urlKey)) {
                collected = true;
                favouriteButton.setImageResource(R.drawable.rss_collected);
            } else {
                collected = false;
                favouriteButton.setImageResource(R.drawable.rss_uncollected);
            }
        }
        // Fresh listener objects are created on each call and replace the previous ones.
        backButton.setOnClickListener(new BackClickListener2(this));
        homeButton.setOnClickListener(new HomeClickListener(this));
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.startAnimation(AnimationUtils.loadAnimation(bottomBar.getContext(), R.anim.slide_in_bottom));
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        // The parent's page-loaded handling runs first, then the bar is shown.
        super.onPageLoaded(view, url);
        initBottomBar();
    }

    @Override
    public void onClick(View view) {
        // The enter and exit hooks wrap the whole handler for the instrumentation agent.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // The text-size button is matched but does nothing, and share has no branch, so only the
        // favourite button changes state.
        if (id == R.id.ivTextSize) {
            // 字号按钮暂不处理
        } else if (id == R.id.ivFavourites) {
            // The store is changed first, then setFavourite brings the flag, icon and toast in
            // line with it.
            if (collected) {
                favouritesManager.remove(applyTheme());
                setFavourite(false);
            } else {
                // 不能收藏空内容
                if (!StringUtils2.isEmpty(webViewerParams.getUrl())) {
                    favouritesManager.add(applyTheme());
                    setFavourite(true);
                } else {
                    ToastUtils2.show(getActivity(), "内容为空，暂不支持收藏");
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Changes only the flag, the icon and a string-resource toast, not the favourites store, so
     * callers update the store before calling it.
     */
    public void setFavourite(boolean fave) {
        if (fave) {
            collected = true;
            favouriteButton.setImageResource(R.drawable.rss_collected);
            ToastUtils2.show(getActivity(), getActivity().getString(R.string.message_add_to_favorite));
        } else {
            collected = false;
            favouriteButton.setImageResource(R.drawable.rss_uncollected);
            ToastUtils2.show(getActivity(), getActivity().getString(R.string.message_remove_from_favorite));
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain bottom_bar and its buttons, or initBottomBar binds nothing.
        return R.layout.fragment_web_app_viewer_with_bar;
    }
}
