package app.common.task;

// SKELETON
public class FlowerFetchTask<T> {
}
