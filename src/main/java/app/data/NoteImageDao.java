package app.data;

// SKELETON
public class NoteImageDao {
}
