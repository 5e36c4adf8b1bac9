/*
 * Guice module that binds two constants for injection: the SharedPreferences name RoboGuice uses
 * and the device's unique id as a string. getSharedPreferences opens the same ssreader file
 * directly, without injection.
 */
package com.elnoren.mobile;

import android.content.Context;
import android.content.SharedPreferences;

import app.profile.UniqueIdProvider;

import com.google.inject.AbstractModule;
import com.google.inject.name.Names;

import roboguice.inject.SharedPreferencesName;

public class ElnoRenMobileModule extends AbstractModule {

    @Override
    public void configure() {
        bindConstant().annotatedWith(SharedPreferencesName.class).to("ssreader");
        // Reads the cached UniqueIdProvider, so it depends on that singleton already existing,
        // which onCreate ensures early on; the int is bound as its decimal string.
        bindConstant().annotatedWith(Names.named("uniqueId")).to(UniqueIdProvider.getCachedInstance().getUniqueInt() + "");
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("ssreader", Context.MODE_PRIVATE);
    }

}
