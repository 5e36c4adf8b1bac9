/*
 * Web page viewer opened with "url" and "title" extras. onCreate sets the layout, wires up the
 * title and back button, and builds a WebClient whose page events come back through
 * WebViewerClientAdapter. Those events reach the onPage*, onLoadError and onSslError hooks, which
 * do nothing here. Back presses step through page history before closing, while the back button
 * and a fling close the viewer at once.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.cover.base.ResourceUtil;

import com.fanzhou.ui.WebClient;

public class WebViewerActivity extends SwipeBackActivity implements
		GestureDetector.OnGestureListener {
	public final String TAG = WebViewerActivity.class.getSimpleName();

	public WebClient webClient;
	public Button backButton;
	public TextView titleView;
	public String url;
	/**
	 * Created at field initialisation, so it exists before onCreate hands it to the WebClient.
	 */
	public WebViewClientListener webClientListener = new WebViewerClientAdapter(
			this);

	/**
	 * Overridden link loads come through here and open in the same WebView.
	 */
	public void loadUrl(WebView webView, String url) {
		webView.loadUrl(url);
	}

	public void injectViews() {
		backButton = (Button) this.findViewById(ResourceUtil.getResId(this,
				"id", "btnBack"));
		titleView = (TextView) this.findViewById(ResourceUtil.getResId(this,
				"id", "tvTitle"));
		titleView.setText(getIntent().getStringExtra("title"));
		titleView.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(new BackButtonClickListener(this));
	}

	public void loadUrlFromIntent() {
		url = getIntent().getStringExtra("url");
	}

	public void closeViewer() {
		// Goes back one page while history allows; only when no history is left does it finish
		// with the exit animations.
		if (webClient.canGoBack()) {
			webClient.goBack();
		} else {
			finish();
			overridePendingTransition(ResourceUtil.getResId(this, "anim",
					"scale_in_left"), ResourceUtil.getResId(this, "anim",
					"slide_out_right"));
		}
	}

	@Override
	public void onBackPressed() {
		closeViewer();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before injectViews looks up btnBack and tvTitle.
		setupLayout();
		injectViews();

		webClient = new WebClient(this);
		webClient.setWebViewClientListener(webClientListener);

		loadUrlFromIntent();
		// Without a "url" extra, nothing is loaded.
		if (url != null) {
			webClient.loadUrl(url);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The WebClient is released after the superclass teardown.
		webClient.destroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 判断是否在水平滑动
		boolean isHorizontal = (e2.getX() - e1.getX()) > Math.abs(e2.getY()
				- e1.getY());

		// A move from (100,300) to (220,320) is 120 px right, which beats the 20 px vertical drift
		// and the 50 px threshold, so with a horizontal speed above 50 the screen finishes.
		// Leftward flings fail isHorizontal because the x difference is negative.
		if (((e2.getX() - e1.getX()) > 50) && (Math.abs(velocityX) > 50)
				&& isHorizontal) {

			finish();
			overridePendingTransition(
					ResourceUtil.getResId(this, "anim", "scale_in_left"),
					ResourceUtil.getResId(this, "anim", "slide_out_right"));
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void setupLayout() {
		this.setContentView(ResourceUtil.getResId(this, "layout", "webviewer"));
	}

	public void onPageEnd(WebView view, final String url) {
	}

	public void onPageStart(WebView view, final String url, Bitmap favicon) {
	}

	public void onLoadError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

	public void onSslError(WebView view, SslErrorHandler handler,
			SslError error) {
	}

}
