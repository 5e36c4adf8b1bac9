/*
 * Hosts one fragment in the activity's content area. The fragment inflates the introduction
 * layout, fills in its text and hands its start button to IntroFinishClickListener, which is given
 * the fragment itself.
 */
package com.elnoren.mobile.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.settings.ui.IntroFinishClickListener;

import com.elnoren.mobile.R;

/**
 * Introduces what is new in this version of the app; the start button closes it.
 */
public class IntroducedFunctionActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // replacing again would build a fresh copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new IntroducedFunctionFragment())
                    .commit();
        }
    }

    /**
     * The page of the introduction with its start button.
     */
    public static class IntroducedFunctionFragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the view itself; the
            // container only supplies layout parameters.
            View view = inflater.inflate(R.layout.fragment_introduced_function, container, false);
            ((TextView) view.findViewById(R.id.tv_intro_text)).setText(R.string.intro_text);
            view.findViewById(R.id.btn_intro_finish).setOnClickListener(new IntroFinishClickListener(this));
            return view;
        }
    }
}
