package app.common.file;

// SKELETON
public class FileUtils2 {
}
