package app.activity;

// SKELETON
public class ActivityListener {
}
