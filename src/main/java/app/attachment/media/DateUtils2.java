package app.attachment.media;

// SKELETON
public class DateUtils2 {
}
