package app.keyboard;

// SKELETON
public class PageTracker {
}
