/*
 * Maps an array of string keys to the LiveData of MarkData that the view model's page renderer
 * returns from loadBatch, and passes the application as the context.
 */
package app.reader.epub.ui;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import com.elnoren.reader.epub.EpubViewModel;

public class BatchLoader implements Function<String[], LiveData<Resource2<MarkData>>> {
    public final EpubViewModel viewModel;

    public BatchLoader(EpubViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public LiveData<Resource2<MarkData>> apply(String[] param) {
        // The renderer is fetched from the view model on every call, so each call uses whichever
        // renderer the view model holds at that moment.
        return EpubViewModel.getPageRenderer(viewModel).loadBatch(viewModel.getApplication(), param);
    }
}
