/*
 * Declares an empty class with no fields or methods.
 */
package app.note.ui;

public class EmptyNoteStub
{
}
