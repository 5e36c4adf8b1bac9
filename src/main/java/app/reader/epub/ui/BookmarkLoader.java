/*
 * Maps one string key to the LiveData of MarkData that the view model's page renderer returns from
 * loadBookmarks, with the application as context.
 */
package app.reader.epub.ui;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import com.elnoren.reader.epub.EpubViewModel;

public class BookmarkLoader implements Function<String, LiveData<Resource2<MarkData>>> {
    public final EpubViewModel viewModel;

    public BookmarkLoader(EpubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<Resource2<MarkData>> apply(String param) {
        // The renderer is fetched from the view model on each call rather than stored here, so
        // this loader always follows the view model's current renderer.
        return EpubViewModel.getPageRenderer(viewModel).loadBookmarks(viewModel.getApplication(), param);
    }
}
