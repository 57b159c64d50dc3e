// Stand-in for com.vk.sdk.util.VKUtil (the old VK Android SDK 1.x, not on Maven Central): the SHA-1
// fingerprints of the package's signing certificates, in hex.
package com.vk.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class VKUtil {

    /**
     * Empty when the package or its signatures can't be read.
     */
    public static String[] getCertificateFingerprint(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            String[] result = new String[info.signatures.length];
            for (int i = 0; i < info.signatures.length; i++) {
                Signature signature = info.signatures[i];
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02X", b));
                }
                result[i] = hex.toString();
            }
            return result;
        } catch (Exception e) {
            return new String[0];
        }
    }
}
