package lib.json;

// SKELETON
public class JsonConverter {
}
