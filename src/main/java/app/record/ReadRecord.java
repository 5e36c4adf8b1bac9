package app.record;

// SKELETON
public class ReadRecord {
}
