package app.readsubject;

// SKELETON
public class ChapterDialogs {
}
