package app.cover.core;

/**
 * Bound by HttpModule so that one instance is handed to each class that injects it; nothing in
 * the app calls a member of it.
 */
public class MeetingEventListener {
}
