/*
 * Supplies the ObjectPreference that stores AppSettings in SharedPreferences under
 * PREF_APP_SETTINGS, with Gson for conversion and a new AppSettings passed as the default object.
 */
package ru.brivinor.auto.ui.webview.modules;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import ru.brivinor.auto.service.prefs.ObjectPreference;
import ru.brivinor.auto.ui.webview.repositories.AppSettings;

public class DataModule {

    public static final String PREF_APP_SETTINGS = "pref_app_settings";

    public ObjectPreference<AppSettings> providesAppSettings(Gson gson, SharedPreferences sharedPreferences) {
        return new ObjectPreference<>(AppSettings.class, gson, sharedPreferences, PREF_APP_SETTINGS, new AppSettings());
    }

}
