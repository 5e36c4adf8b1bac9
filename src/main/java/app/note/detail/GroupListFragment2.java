package app.note.detail;

public class GroupListFragment2 {
}
