package app.search;

// SKELETON
public abstract class BaseFragment {
}
