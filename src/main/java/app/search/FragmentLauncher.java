package app.search;

// SKELETON
public class FragmentLauncher {
}
