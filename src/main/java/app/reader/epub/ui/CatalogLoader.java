/*
 * Maps one string key to the LiveData of MarkData that the view model's page renderer returns from
 * loadCatalog, with the application as context.
 */
package app.reader.epub.ui;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import com.elnoren.reader.epub.EpubViewModel;

public class CatalogLoader implements Function<String, LiveData<Resource2<MarkData>>> {
    public final EpubViewModel viewModel;

    public CatalogLoader(EpubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LiveData<Resource2<MarkData>> apply(String param) {
        // The renderer is looked up through the view model on every call, so no renderer reference
        // is kept in this object.
        return EpubViewModel.getPageRenderer(viewModel).loadCatalog(viewModel.getApplication(), param);
    }
}
