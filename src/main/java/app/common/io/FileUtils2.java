package app.common.io;

// SKELETON
public class FileUtils2 {
}
