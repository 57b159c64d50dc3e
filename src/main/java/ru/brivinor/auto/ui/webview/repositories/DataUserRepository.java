/*
 * Exposes the privacy-policy flag and the whole AppSettings as RxJava Observables.
 */
package ru.brivinor.auto.ui.webview.repositories;

import rx.Observable;

public interface DataUserRepository
{
    Observable<Boolean> setPrivacyPolicy(boolean policy);
    Observable<Boolean> isPrivacyPolicySubmitted();
    Observable<AppSettings> getAppSettings();
}
