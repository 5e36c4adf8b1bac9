package app.group.reply;

// SKELETON
public interface ReplyCallback {
}
