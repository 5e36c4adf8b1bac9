/*
 * Shows a list of reading fonts and saves the chosen one in the user's preference. onCreate puts
 * the built-in font at index 0 of the fonts list, builds the adapter on that list and starts an
 * asynchronous request handled by FontSettingCallback. handleFontList takes the reply JSON and
 * appends the server's fonts after the built-in one on the UI thread. Because the built-in font
 * always sits at index 0, selectFont treats position 0 as having no font id.
 */
package com.elnoren.reader.epub;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.reader.epub.ui.FontAdapter;
import app.reader.epub.ui.FontSettingCallback;
import app.reader.marks.ReaderRepository;

import com.elnoren.reader.CReader;
import com.elnoren.reader.R;
import com.elnoren.reader.db.Preference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The reader's font screen: the built-in font first, then the fonts the server offers, each to
 * download; a picked font becomes the user's reading font.
 */
public class FontSettingActivity extends AppCompatActivity {
    public static final String FONT_LIST_URL = "https://fonts.example/apis/font/getFontList";

    public RecyclerView recyclerView;
    public FontAdapter adapter;
    /**
     * The adapter is built on this list itself, so handleFontList only has to add to it and notify
     * the adapter.
     */
    public List<BookFont> fonts = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lib_reader_font_setting);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);

        // The built-in font gets a name only and no object id, and it is always the first entry.
        BookFont systemFont = new BookFont();
        systemFont.setName(getString(R.string.lib_reader_font_system));
        fonts.add(systemFont);
        adapter = new FontAdapter(fonts, getResources().getDisplayMetrics().density);
        adapter.setSelectListener(position -> selectFont(position));
        recyclerView.setAdapter(adapter);

        // enqueue runs the request off the main thread, so until the reply arrives the list shows
        // only the built-in font.
        new OkHttpClient().newCall(new Request.Builder().url(FONT_LIST_URL).build())
                .enqueue(new FontSettingCallback(this));
    }

    /** The server's answer: {"data": [font, ...]}; the fonts are added after the built-in one. */
    public static void handleFontList(final FontSettingActivity activity, String json) {
        // Parsing and the Gson mapping run on the calling thread. Only the list change and the
        // notify are posted to the UI thread, where the adapter reads fonts. A reply without a
        // data key leaves the list unchanged.
        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
        if (!root.has("data")) {
            return;
        }
        final BookFont[] list = new Gson().fromJson(root.get("data"), BookFont[].class);
        activity.runOnUiThread(() -> {
            activity.fonts.addAll(Arrays.asList(list));
            activity.adapter.notifyDataSetChanged();
        });
    }

    private void selectFont(int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        String userId = CReader.get().getCallback().getUserId();
        // If no preference is stored for this user, a new one keyed by the user id is made, so the
        // upsert inserts it.
        Preference preference = ReaderRepository.getInstance(this).loadPreference(userId).getValue();
        if (preference == null) {
            preference = new Preference();
            preference.setUserId(userId);
        }
        // Example: position 0 stores null, meaning the built-in font; position 2 stores the
        // objectId of the second font from the server.
        preference.setFontId_ZH(position == 0 ? null : fonts.get(position).getObjectId());
        ReaderRepository.getInstance(this).upsertPreference(preference);
    }
}
