/*
 * Adds view(id), a short form of findViewById that returns a plain View for the caller to cast.
 */
package app.cover.base;

import android.view.View;

/**
 * Base screen of the cover module whose subclasses look their views up by id.
 */
public class BaseActivity extends BaseActivity2 {

    public View view(int id) {
        return findViewById(id);
    }
}
