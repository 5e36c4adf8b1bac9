package app.common.io;

/**
 * Cache file paths of this package; the same as app.common.file.FileUtils2.
 */
public class FileUtils2 extends app.common.file.FileUtils2 {
}
