/*
 * Adds only a constructor that passes the view model on to SelectorSearchFailed.
 */
package app.reader.epub.ui;

/**
 * Lays the open book out again into the document, after its settings changed.
 */
public class FolderFragment extends SelectorSearchFailed {

    public FolderFragment(ReaderViewModel viewModel) {
        super(viewModel);
    }
}
