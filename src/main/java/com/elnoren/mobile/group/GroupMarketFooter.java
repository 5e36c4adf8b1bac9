/*
 * A footer view that inflates its layout into itself and styles the tail of a tip line so that
 * tapping it opens the group market page in the in-app web viewer. Each constructor runs initView,
 * which inflates the layout, looks up tipView and then calls applyTipSpan, so tipView is always
 * set before the span is built. The clickable span is built with a reference to this footer. The
 * static openMarket and setupTip forward to the private launchMarket and applyTipSpan, which gives
 * code outside the class access to them.
 */
package com.elnoren.mobile.group;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.group.reply.GroupMarketLinkSpan;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;

/**
 * 小组广场入口，放在footer的位置
 */
public class GroupMarketFooter extends LinearLayout {
    public View contentView;
    public TextView tipView;

    public GroupMarketFooter(Context context) {
        super(context);
        initView(context);
    }

    public GroupMarketFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupMarketFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // With attachToRoot set to true, inflate returns the root, which is this footer, so
        // contentView is the footer itself and hide/show change the footer's own visibility.
        contentView = LayoutInflater.from(context).inflate(R.layout.footer_group_market, this, true);
        tipView = contentView.findViewById(R.id.tv_tip);
        applyTipSpan();
    }

    public void hide() {
        contentView.setVisibility(GONE);
    }

    public void show() {
        contentView.setVisibility(VISIBLE);
    }

    private void launchMarket() {
        // Nothing happens while the account is logged out. Otherwise the title, URL and
        // client-tool flag are packed into a WebViewerParams extra under the key webViewerParams,
        // and the web viewer activity is started from this view's context.
        if (!AccountManager.getInstance().isLoggedOut()) {
            WebViewerParams webViewerParams = new WebViewerParams();
            webViewerParams.setTitle("小组广场");
            webViewerParams.setUrl("http://group.example/app/circle/market");
            webViewerParams.setUseClientTool(1);
            Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
            intent.putExtra("webViewerParams", webViewerParams);
            getContext().startActivity(intent);
        }

    }

    private void applyTipSpan() {
        String suffix = "小组广场>>";
        String tip = "更多热门优质小组尽在"+ suffix;

        // The prefix before the suffix is 10 characters and the suffix is 6, so tip has length 16
        // and both spans below cover indices 10 to 16, exactly the suffix.
        SpannableString spannableString = new SpannableString(tip);

        // “小组广场>>”部分着色并可点击
        spannableString.setSpan(new ForegroundColorSpan(0xff0099ff), tip.length()-suffix.length(), tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The click span uses INCLUSIVE_INCLUSIVE, so text later inserted at either edge of the
        // suffix would join the clickable range. The colour span is EXCLUSIVE_EXCLUSIVE and would
        // not grow.
        spannableString.setSpan(new GroupMarketLinkSpan(this), tip.length()-suffix.length(), tip.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass touches to clickable spans, so the
        // suffix would show its colour but not respond to taps.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
        tipView.setText(spannableString);
    }

    public static void openMarket(GroupMarketFooter footer) {
        footer.launchMarket();
    }

    public static void setupTip(GroupMarketFooter footer) {
        footer.applyTipSpan();
    }
}
