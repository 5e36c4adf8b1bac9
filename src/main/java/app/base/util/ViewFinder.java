package app.base.util;

// SKELETON
public class ViewFinder {
}
