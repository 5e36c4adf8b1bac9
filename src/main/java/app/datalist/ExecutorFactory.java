package app.datalist;

// SKELETON
public class ExecutorFactory {
}
