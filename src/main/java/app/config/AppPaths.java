package app.config;

// SKELETON
public class AppPaths {
}
