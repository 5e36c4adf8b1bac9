package app.search;

// SKELETON
public abstract class SearchResultFragment {
}
