package app.cover.config;

// SKELETON
public class AppPaths {
}
