package app.search;

// SKELETON
public class ActivityStack {
}
