/*
 * Skeleton for typed preferences: get and set supply the fixed key and default, and leave the
 * typed read and write to acquire and update, which each subclass fills in for its value type.
 */
package ru.brivinor.auto.service.prefs;

import android.content.SharedPreferences;

/**
 * One value kept under one key. Subclasses say how the value is read and written; reads return
 * defVal when the key is absent.
 */
public abstract class BasePreference<T> {

    private final SharedPreferences mPreferences;
    private final String mKey;
    /**
     * Returned by get when nothing is stored; it is held by reference, not copied.
     */
    private final T mDefaultValue;

    public BasePreference(SharedPreferences sp, String key, T defVal) {
        mPreferences = sp;
        mKey = key;
        mDefaultValue = defVal;
    }

    protected T get() {
        return acquire(mPreferences, mKey, mDefaultValue);
    }

    /**
     * apply writes the memory copy at once, so the next get sees the value; the disk write follows.
     */
    protected void set(T value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // update only stages the change in the editor; nothing reaches the preferences until
        // apply.
        update(editor, mKey, value);
        editor.apply();
    }

    protected abstract T acquire(SharedPreferences sp, String key, T defVal);

    protected abstract void update(SharedPreferences.Editor toEdit, String key, T value);
}
