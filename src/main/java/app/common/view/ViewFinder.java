package app.common.view;

// SKELETON
public class ViewFinder {
}
