package app.common.cache;

// SKELETON
public class FileUtils2 {
}
