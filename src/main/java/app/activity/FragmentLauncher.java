package app.activity;

// SKELETON
public class FragmentLauncher {
}
