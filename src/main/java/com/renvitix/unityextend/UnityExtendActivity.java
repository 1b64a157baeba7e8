/*
 * Adds static helpers to the Unity player activity for the game to call. They compute the SHA-1
 * fingerprint of the app's first signing certificate, show a short toast, and open a URL through
 * an ACTION_VIEW intent. All three reach Android through UnityPlayer.currentActivity, so that
 * activity must be set before any of them is called.
 */
package com.renvitix.unityextend;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UnityExtendActivity extends com.unity3d.player.UnityPlayerActivity{

    /**
     * Hashes only signatures[0]. Returns null when the package is not found or the signature array
     * is empty.
     */
    public static String GetKeyHash() {
        final PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(UnityPlayer.currentActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // An empty array skips this block and falls through to the null return below.
            if (signatures.length != 0) {
                Signature sig = signatures[0];
                return computeFingerPrint(sig.toByteArray());
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e("GetKeyHash error", "NameNotFoundException e");
            return null;
        }
        Log.e("GetKeyHash error", "null");
        return null;
    }

    // Upper-case hex SHA-1 digest of the raw certificate bytes
    private static String computeFingerPrint(byte[] certRaw) {
        // If SHA1 is unavailable, the catch leaves this empty string as the result, so the caller
        // gets "" rather than null.
        String resultString = "";
        try
        {
            final MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(certRaw);
            final byte[] encodedCert = digest.digest();
            for (byte b : encodedCert) {
                // The & 0xff turns a signed byte such as -1 into 255, so toString gives "ff" and
                // not "-1".
                final String appendString = Integer.toString(b & 0xff, 16);
                // Pads single digits: byte 0x0A gives "a", which becomes "0a". Each byte then adds
                // two characters, and a 20-byte SHA-1 digest gives 40.
                if (appendString.length() == 1) {
                    resultString += "0";
                }
                resultString += appendString;
            }
            resultString = resultString.toUpperCase();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    public static void ShowToast(String content) {
        // Toasts must be shown on the UI thread, so this lets callers on other threads, such as
        // Unity's script thread, use it.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(UnityPlayer.currentActivity.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void RedirectUrl(String url) {
        Intent intent = new Intent();
        // With ACTION_VIEW the system chooses the handler from the URI scheme.
        // If no activity matches, startActivity throws.
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // Starting from the current activity, not an application context, means no new-task flag
        // is needed.
        UnityPlayer.currentActivity.startActivity(intent);
    }
}
