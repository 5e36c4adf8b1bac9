package app.common.util;

// SKELETON
public class FileUtils2 {
}
