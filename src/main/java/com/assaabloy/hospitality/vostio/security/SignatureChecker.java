/*
 * Compares the running app's signing certificates with a fixed set of SHA-256 fingerprints and
 * publishes the verdict through LiveData. verifySignature posts a loading value, then takes the
 * signing-info path on Android P and later or the legacy signatures path on older versions. It
 * posts success on a match and a CERTIFICATE_MISMATCH error otherwise. A missing package or
 * missing SHA-256 support ends in that same error. Rejected fingerprints are collected in a
 * StringBuilder and logged as a SecurityException.
 */
package com.assaabloy.hospitality.vostio.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Base64;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.core2.Resource;

import logging.Logger;

/**
 * Checks that the installed apk is signed with one of the expected certificates,
 * compared by their Base64 encoded SHA-256 hashes.
 */

public class SignatureChecker {
    private final Context context;
    private final MutableLiveData<Resource<SecurityErrorType>> result;

    public SignatureChecker(Context context) {
        this.context = context;
        result = new MutableLiveData<>();
    }

    private boolean checkSigningInfoSignatures(StringBuilder stringBuilder)
            throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                                                                             PackageManager.GET_SIGNING_CERTIFICATES);
        // One digest instance is reused across each loop. digest() resets it after every
        // signature, so each hash covers only that signature's bytes.
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        String sha256Sig;
        SigningInfo signingInfo = packageInfo.signingInfo;

        if (signingInfo.hasMultipleSigners()) {
            // Every signer has to be one of the expected certificates
            for (Signature signature : signingInfo.getApkContentsSigners()) {
                sha.update(signature.toByteArray());

                // NO_WRAP keeps the Base64 string on a single line so it can equal a stored
                // fingerprint. The comparison ignores case.
                sha256Sig = Base64.encodeToString(sha.digest(), Base64.NO_WRAP);
                if (!"inyjgmY70nBdSp/tVAzk18bfQwOLtDdeKQX8UmW2QQQ=".equalsIgnoreCase(sha256Sig) &&
                    !"IwCOEFUuIdMyigbR34M25XEg7QsJX1xXk4hNyCGaEEI=".equalsIgnoreCase(sha256Sig) &&
                    !"l+Yy7I79ClUfRYwXa/2NmxiPOe7R8QH/12Jss+KYS0k=".equalsIgnoreCase(sha256Sig)) {
                    // Only the first rejected fingerprint is recorded, and the remaining signers
                    // are not checked.
                    stringBuilder.append(sha256Sig);
                    return false;
                }
            }
            return true;
        } else {
            // One expected certificate in the signing history is enough
            for (Signature signature : signingInfo.getSigningCertificateHistory()) {
                sha.update(signature.toByteArray());

                sha256Sig = Base64.encodeToString(sha.digest(), Base64.NO_WRAP);
                if (!"inyjgmY70nBdSp/tVAzk18bfQwOLtDdeKQX8UmW2QQQ=".equalsIgnoreCase(sha256Sig) &&
                    !"IwCOEFUuIdMyigbR34M25XEg7QsJX1xXk4hNyCGaEEI=".equalsIgnoreCase(sha256Sig) &&
                    !"l+Yy7I79ClUfRYwXa/2NmxiPOe7R8QH/12Jss+KYS0k=".equalsIgnoreCase(sha256Sig)) {
                    // Rejected history entries are each followed by ';'. For example, two rejected
                    // entries give A;B;. This text is only logged when no entry in the history
                    // matches.
                    stringBuilder.append(sha256Sig).append(';');
                } else {
                    return true;
                }
            }
            // Reached only when no history entry matched, which includes an empty history.
            return false;
        }
    }

    /**
     * Before P only the first of the three fingerprints is accepted, and every listed signature
     * must match it. An empty signature array passes.
     */
    private boolean checkLegacySignatures(StringBuilder stringBuilder)
            throws NoSuchAlgorithmException, PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                                                                             PackageManager.GET_SIGNATURES);
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        String sha256Sig;
        Signature[] signatures = packageInfo.signatures;

        for (Signature signature : signatures) {
            sha.update(signature.toByteArray());

            sha256Sig = Base64.encodeToString(sha.digest(), Base64.NO_WRAP);
            if (!"inyjgmY70nBdSp/tVAzk18bfQwOLtDdeKQX8UmW2QQQ=".equalsIgnoreCase(sha256Sig)) {
                stringBuilder.append(sha256Sig);
                return false;
            }
        }
        return true;
    }

    void verifySignature() {
        result.postValue(Resource.loading("Checking certificate signature", null));

        try {
            int sdkInt = Build.VERSION.SDK_INT;
            StringBuilder stringBuilder = new StringBuilder();
            boolean matched;
            // Build.VERSION_CODES.P is API 28, the level that introduced GET_SIGNING_CERTIFICATES
            // and SigningInfo.
            if (sdkInt >= Build.VERSION_CODES.P) {
                matched = checkSigningInfoSignatures(stringBuilder);
            } else {
                matched = checkLegacySignatures(stringBuilder);
            }
            if (matched) {
                result.postValue(Resource.success());
            } else {
                result.postValue(Resource.error("Certificate mismatch",
                                        SecurityErrorType.CERTIFICATE_MISMATCH));
                // The error is posted before logging. The logged text holds the collected
                // fingerprints and is empty when the signing history had no entries.
                Logger.error(new SecurityException("signature hash: " + stringBuilder.toString()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Both exception paths post CERTIFICATE_MISMATCH, so observers can tell them apart
            // from a real mismatch only by the message, not by the error type.
            result.postValue(Resource.error("Our package was not found",
                                    SecurityErrorType.CERTIFICATE_MISMATCH));
            Logger.error(e);
        } catch (NoSuchAlgorithmException e) {
            result.postValue(Resource.error("SHA-256 not found", SecurityErrorType.CERTIFICATE_MISMATCH));
            Logger.error(e);
        }
    }

    LiveData<Resource<SecurityErrorType>> getResult() {
        // Every call reruns the check synchronously on the calling thread before returning the
        // shared LiveData. Its values arrive later through postValue.
        verifySignature();
        return result;
    }
}
