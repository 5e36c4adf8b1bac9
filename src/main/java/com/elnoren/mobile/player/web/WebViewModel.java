/*
 * Holds a string in LiveData for the UI and starts a cached download of a URL through a
 * FileDownloader, passing a WebResultCallback built around this model. Screens observe the text
 * via getText.
 */
package com.elnoren.mobile.player.web;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import player.web.video.FileDownloader;
import player.web.video.WebResultCallback;

public class WebViewModel extends ViewModel  {

    public MutableLiveData<String> textData = new MutableLiveData<>();

    public FileDownloader loader = new FileDownloader();

    // Lets the load callback reach the text data of a model.
    public static MutableLiveData getTextData(WebViewModel model) {
        return model.textData;
    }

    public void load(Context context, String url) {
        loader.downloadToCache(context, url, new WebResultCallback(this));
    }

    public LiveData<String> getText() {
        // The field is public and can be reassigned to null, so a fresh holder is made here.
        // Observers on an earlier instance would not see values set on the new one.
        if(textData==null) textData = new MutableLiveData<>();
        return textData;
    }
}
