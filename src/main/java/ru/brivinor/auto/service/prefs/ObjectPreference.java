/*
 * Stores one object of a given class as a JSON string in preferences, leaving the key and default
 * to BasePreference and only converting between object and text here.
 */
package ru.brivinor.auto.service.prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Object-valued preference, kept as JSON under its key with the Gson it is given. The default
 * object itself is returned while nothing is stored.
 */
public class ObjectPreference<T> extends BasePreference<T> {

    private final Class<T> mClass;
    private final Gson mGson;

    public ObjectPreference(Class<T> clazz, Gson gson, SharedPreferences sp, String key, T defVal) {
        super(sp, key, defVal);
        mClass = clazz;
        mGson = gson;
    }

    public T getObject() {
        return get();
    }

    public void setObject(T value) {
        set(value);
    }

    @Override
    protected T acquire(SharedPreferences sp, String key, T defVal) {
        String json = sp.getString(key, null);
        // Only an absent key yields defVal: storing null writes the JSON text null, and reading
        // that back gives null, not the default. Text that is not valid JSON for mClass makes
        // fromJson throw.
        return json == null ? defVal : mGson.fromJson(json, mClass);
    }

    @Override
    protected void update(SharedPreferences.Editor toEdit, String key, T value) {
        // toJson writes every non-null field, so the stored form follows the Gson's field naming
        // policy.
        toEdit.putString(key, mGson.toJson(value));
    }
}
