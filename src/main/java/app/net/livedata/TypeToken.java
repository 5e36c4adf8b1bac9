package app.net.livedata;

// SKELETON
public abstract class TypeToken<T> {
}
