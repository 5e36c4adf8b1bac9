package app.location;

// SKELETON
public class WebViewerLauncher {
}
