package app.note.detail;

public class ReplyActions {
}
