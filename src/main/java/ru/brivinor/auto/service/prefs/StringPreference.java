/*
 * Adapts BasePreference to string values: it reads with getString and the given default, and
 * stages writes with putString on the editor it is handed.
 */
package ru.brivinor.auto.service.prefs;

import android.content.SharedPreferences;

public class StringPreference extends BasePreference<String> {

    public StringPreference(SharedPreferences sp, String key, String defVal) {
        super(sp, key, defVal);
    }

    @Override
    protected String acquire(SharedPreferences sp, String key, String defVal) {
        return sp.getString(key, defVal);
    }

    @Override
    protected void update(SharedPreferences.Editor toEdit, String key, String value) {
        toEdit.putString(key, value);
    }
}
