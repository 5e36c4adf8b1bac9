package app.common;

// SKELETON
public class AppConfig {
}
