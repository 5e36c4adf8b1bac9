package app.search;

import app.activity.ActivityTracker;

/**
 * The stack of open activities (the app's ActivityTracker): getTopActivity() is the one on top.
 */
public class ActivityStack extends ActivityTracker {
}
