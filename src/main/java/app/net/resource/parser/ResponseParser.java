package app.net.resource.parser;

// SKELETON
public abstract class ResponseParser<T> {
}
