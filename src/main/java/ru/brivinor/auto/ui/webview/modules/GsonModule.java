/*
 * Supplies a Gson that maps field names to lower case with underscores and reads and writes dates
 * in one fixed pattern.
 */
package ru.brivinor.auto.ui.webview.modules;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonModule {

    /**
     * Field names map to lower case with underscores (mPrivacyPolicySubmitted becomes
     * m_privacy_policy_submitted), the same mapping AppPreferenceManager uses for the "prefs" file.
     */
    public Gson provideLowerCaseGson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();
    }
}
