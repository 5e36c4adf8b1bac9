/*
 * Loader completion hook for the profile fragment's subject loader: in the background step it has
 * DataParser.parseList4 parse the loaded Result into PersonalPrivacy items.
 */
package app.group.callbacks;

import android.content.Context;

import com.elnoren.mobile.main.Model.PersonalPrivacy;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class PersonalPrivacyParseListener implements DataLoader.OnCompleteListener {
    public final HisActivesFragment.SubjectLoaderCallback callback;

    public PersonalPrivacyParseListener(HisActivesFragment.SubjectLoaderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleteInBackground(Context ctx, int id, Result result) {
        DataParser.parseList4(ctx, result, PersonalPrivacy.class);
    }
}
