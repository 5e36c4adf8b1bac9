package app.activity;

// SKELETON
public class ActivityTracker {
}
