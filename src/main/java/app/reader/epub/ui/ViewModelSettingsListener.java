/*
 * After each finished task, calls the view model's complete listener only when its loaded count is
 * 0 and a listener is set. It fires again each time the count returns to 0.
 */
package app.reader.epub.ui;

import app.reader.marks.ui.Loader;

import com.elnoren.reader.epub.EpubViewModel;

/**
 * Tells the view model's complete listener once neither loader has a task left.
 */
public class ViewModelSettingsListener implements Loader.SettingsListener {
    public final EpubViewModel viewModel;

    public ViewModelSettingsListener(EpubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onTaskFinished() {
        if (viewModel.getLoadedCount() == 0 && viewModel.completeListener != null) {
            viewModel.completeListener.onComplete();
        }
    }
}
