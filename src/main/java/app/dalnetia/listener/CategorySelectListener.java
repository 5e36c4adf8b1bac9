/*
 * Handles a pick in the category popup by comparing the chosen option text with each localized
 * category label, opening the matching category list in the fragment and then closing the popup.
 */
package app.dalnetia.listener;

import app.dalnetia.CategoryPopup;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;

public class CategorySelectListener implements CategoryPopup.OptionSelectedListener {

    public final CloudFragment fragment;
    public final CategoryPopup presenter;

    public CategorySelectListener(CloudFragment fragment, CategoryPopup presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    @Override
    public void onOptionSelected(String option, CategoryPopup.CategoryOptionAdapter adapter) {
        // The title icon is reset with the same call the dismiss callback makes, and the adapter
        // is refreshed so the option rows rebind.
        CloudFragment.updateTitleIcon(fragment, 0);
        adapter.notifyDataSetChanged();
        // Matching is by display string from resources, and each label maps to a Category enum
        // name: the music label opens audio and the document label opens doc. An option that
        // matches no label opens nothing.
        if (StringUtils3.isEqual(option, fragment.getContext().getString(R.string.cloud_category_all))){
            CloudFragment.openCategoryList(fragment, CloudFragment.Category.all.name());

        }else if (StringUtils3.isEqual(option, fragment.getContext().getString(R.string.cloud_category_image))){
            CloudFragment.openCategoryList(fragment, CloudFragment.Category.image.name());
        }else if (StringUtils3.isEqual(option, fragment.getContext().getString(R.string.cloud_category_music))){
            CloudFragment.openCategoryList(fragment, CloudFragment.Category.audio.name());
        }else if (StringUtils3.isEqual(option, fragment.getContext().getString(R.string.cloud_category_video))){
            CloudFragment.openCategoryList(fragment, CloudFragment.Category.video.name());
        }else if (StringUtils3.isEqual(option, fragment.getContext().getString(R.string.cloud_category_document))){
            CloudFragment.openCategoryList(fragment, CloudFragment.Category.doc.name());
        }else if (StringUtils3.isEqual(option, fragment.getContext().getString(R.string.cloud_category_other))){
            CloudFragment.openCategoryList(fragment, CloudFragment.Category.other.name());
        }
        // Runs on every path, including an unmatched option.
        presenter.dismiss();
    }
}
