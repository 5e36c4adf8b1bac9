package app.common.task;

// SKELETON
public class ApiRequestTask<T> {
}
