package app.video.util;

// SKELETON
public class CommitLogger {
}
