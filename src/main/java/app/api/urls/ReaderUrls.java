package app.api.urls;

// SKELETON
public class ReaderUrls {
}
