/*
 * Holds the stored settings: only a privacy-policy flag, which is false until it is set.
 */
package ru.brivinor.auto.ui.webview.repositories;

public class AppSettings
{
    boolean mPrivacyPolicySubmitted;

    public void setPrivacyPolicySubmitted(boolean privacyPolicySubmitted) {
        mPrivacyPolicySubmitted = privacyPolicySubmitted;
    }

    public boolean isPrivacyPolicySubmitted() {
        return mPrivacyPolicySubmitted;
    }
}
