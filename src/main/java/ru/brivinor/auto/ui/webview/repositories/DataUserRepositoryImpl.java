/*
 * Reads and writes AppSettings through one shared ObjectPreference. Each method returns an
 * Observable that does its work when subscribed, emits one value and completes.
 */
package ru.brivinor.auto.ui.webview.repositories;

import ru.brivinor.auto.service.prefs.ObjectPreference;

import rx.Observable;

public class DataUserRepositoryImpl implements DataUserRepository
{
    private final ObjectPreference<AppSettings> mAppSettingsPref;

    public DataUserRepositoryImpl(ObjectPreference<AppSettings> appSettingsPreference) {
        mAppSettingsPref = appSettingsPreference;
    }

    @Override
    public Observable<Boolean> setPrivacyPolicy(boolean policy) {
        // This is a read-modify-write: the stored object is loaded, changed and saved. The emitted
        // value comes from the changed object and is not read again from storage.
        return Observable.unsafeCreate(subscriber -> {
            // A subscriber that has already unsubscribed skips the work, so no write happens.
            if (subscriber.isUnsubscribed()) return;

            AppSettings appSettings = mAppSettingsPref.getObject();
            appSettings.setPrivacyPolicySubmitted(policy);
            mAppSettingsPref.setObject(appSettings);
            subscriber.onNext(appSettings.isPrivacyPolicySubmitted());
            subscriber.onCompleted();
        });
    }

    @Override
    public Observable<Boolean> isPrivacyPolicySubmitted() {
        // Reuses getAppSettings, so both read paths load settings the same way.
        return getAppSettings().map(AppSettings::isPrivacyPolicySubmitted);
    }

    @Override
    public Observable<AppSettings> getAppSettings() {
        return Observable.unsafeCreate(subscriber -> {
            if (subscriber.isUnsubscribed()) return;

            AppSettings settings = mAppSettingsPref.getObject();
            subscriber.onNext(settings);
            subscriber.onCompleted();
        });
    }
}
