package app.cover.base;

// SKELETON
public abstract class BaseFragment2 {
}
