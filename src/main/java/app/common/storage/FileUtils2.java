package app.common.storage;

/**
 * Cache file paths (same as app.common.file.FileUtils2), for the search result covers.
 */
public class FileUtils2 extends app.common.file.FileUtils2 {
}
