package app.common.task;

// SKELETON
public class ApiLoaderTask<T> {
}
