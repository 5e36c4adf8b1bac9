package lib.core.storage;

/**
 * Cache file paths (same as app.common.file.FileUtils2), for the channel covers.
 */
public class FileUtils2 extends app.common.file.FileUtils2 {
}
