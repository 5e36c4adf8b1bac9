/*
 * Shows the country code list and returns the entry the user taps. onCreate loads the rows from a
 * string array resource, builds one label per row in the same order and binds the labels to a
 * ListView. onItemClick turns the tapped position back into the NationalCode at that index and
 * finishes with RESULT_OK. The labels and codes lists must stay in step, since position is the
 * only link between them.
 */
package com.elnoren.mobile.study.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.account.login.listeners.NationalCodeComparator;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Picks the country or region of a phone number; the chosen code goes back to the caller as the
 * "nationalCode" extra.
 */
public class NationalCodeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public ListView listView;
    public List<NationalCode> codes = new ArrayList<>();

    /**
     * The caller receives the picked code in onActivityResult under the requestCode it passes
     * here; launchForResult does the same for a Fragment.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, NationalCodeActivity.class), requestCode);
    }

    public static void launchForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), NationalCodeActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_national_code);
        listView = (ListView) findViewById(R.id.lv_national_code);
        codes = loadCodes();
        // Compares language codes only, so any Chinese locale, whatever its country, shows the zh
        // names; all other locales show en.
        boolean chinese = Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
        List<String> names = new ArrayList<>();
        for (NationalCode code : codes) {
            // A label is the name, two spaces, a plus sign and the code, e.g. "Name  +12".
            names.add((chinese ? code.getZh() : code.getEn()) + "  +" + code.getCode());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    /**
     * Reads the "code|English|Chinese|pinyin" rows of the national_codes array, sorted by the
     * initials of their pinyin.
     */
    private List<NationalCode> loadCodes() {
        List<NationalCode> list = new ArrayList<>();
        for (String row : getResources().getStringArray(R.array.national_codes)) {
            // The bar is escaped because split takes a regex; split also drops trailing empty
            // strings, so a row ending in an empty pinyin has three parts and is skipped.
            String[] parts = row.split("\\|");
            if (parts.length < 4) {
                continue;
            }
            NationalCode code = new NationalCode();
            code.setCode(parts[0]);
            code.setEn(parts[1]);
            code.setZh(parts[2]);
            code.setPinyin(parts[3]);
            StringBuilder initials = new StringBuilder();
            // Takes the first letter of each space-separated pinyin word; empty words from doubled
            // spaces are skipped, so "ab  cd" still gives "AC".
            for (String word : parts[3].split(" ")) {
                if (word.length() > 0) {
                    initials.append(Character.toUpperCase(word.charAt(0)));
                }
            }
            code.setInitials(initials.toString());
            list.add(code);
        }
        Collections.sort(list, new NationalCodeComparator());
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("nationalCode", codes.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}
