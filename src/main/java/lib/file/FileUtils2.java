package lib.file;

/**
 * File helpers (same as app.common.file.FileUtils2).
 */
public class FileUtils2 extends app.common.file.FileUtils2 {
}
