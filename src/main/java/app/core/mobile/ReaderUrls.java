package app.core.mobile;

// SKELETON
public class ReaderUrls {
}
