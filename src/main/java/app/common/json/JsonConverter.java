package app.common.json;

// SKELETON
public class JsonConverter {
}
