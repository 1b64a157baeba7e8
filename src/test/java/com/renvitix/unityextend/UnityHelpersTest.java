/*
 * Checks the helpers Unity calls outside the account and payment flow, with the main activity
 * started for each test. Where a helper reads the device, the test first shapes what Robolectric
 * reports through the package, Wi-Fi or connectivity manager, then compares the helper's answer
 * with the expected value.
 */
package com.renvitix.unityextend;

import static com.renvitix.plugin.wrapper4399.UnityLog.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.briredex.renvitix.NetworkStuff;
import com.lanvelor.fnsdk.platform.FNBaiduDJApplication;
import com.renvitix.plugin.wrapper4399.ActivityWrapper4399;
import com.renvitix.plugin.wrapper4399.SpecialApi4399;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The helpers Unity calls, with the app's main activity started. */
@RunWith(RobolectricTestRunner.class)
public class UnityHelpersTest {
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(ActivityWrapper4399.class).setup().get();
    }

    @Test
    public void appStartRunsTheBaiduApplication() {
        // Starting the activity also creates the Baidu DJ application, which logs its Baidu init
        // with the package name.
        assertTrue(activity.getApplication() instanceof FNBaiduDJApplication);
        assertTrue(logs("DKPlatform").contains("invokeBDInitApplication " + activity.getPackageName()));
    }

    @Test
    public void keyHashIsTheFirstCertificatesSha1() {
        // The mutable package info lets the test set the signatures that GetKeyHash reads.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.signatures = new Signature[0];
        // With no signatures, there is no hash.
        assertNull(UnityExtendActivity.GetKeyHash());
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, (byte) 0xfe}), new Signature(new byte[]{9})};
        // With two signatures only the first is hashed, and the answer is its SHA-1 in upper-case
        // hex.
        assertEquals("001242CA6CC03037AECDC91D84C4962EBB0A95A8", UnityExtendActivity.GetKeyHash());
    }

    @Test
    public void toastAndUrl() throws Exception {
        UnityExtendActivity.ShowToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // A call from a thread other than the main one is seen only after the main looper runs, so
        // the toast is handed to the main thread.
        Thread engine = new Thread(() -> UnityExtendActivity.ShowToast("from the engine"));
        engine.start();
        engine.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from the engine", ShadowToast.getTextOfLatestToast());
        UnityExtendActivity.RedirectUrl("https://example.com/news");
        // RedirectUrl opens the address with an ACTION_VIEW intent.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/news"), view.getData());
    }

    @Test
    public void statusBarAndNoCutout() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = activity.getResources().getDimensionPixelSize(id);
        assertTrue(height > 0);
        // Both CutOutUtil classes return the system status_bar_height, and with no cutout on this
        // device the cutout height is 0.
        assertEquals(height, com.dallania.cutout.CutOutUtil.getStatusBarHeight());
        assertEquals(height, com.dallania.directorypicker.CutOutUtil.getStatusBarHeight());
        assertEquals(0, com.dallania.cutout.CutOutUtil.getCutOutHeight());
        assertEquals(0, com.dallania.directorypicker.CutOutUtil.getCutOutHeight());
    }

    @Test
    public void networkInfo() {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 192 | 168 << 8 | 1 << 16 | 23 << 24;
        dhcp.netmask = 255 | 255 << 8 | 255 << 16;
        dhcp.gateway = 192 | 168 << 8 | 1 << 16 | 1 << 24;
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        assertEquals("192.168.1.23", NetworkStuff.getIPAddress());
        assertEquals("255.255.255.0", NetworkStuff.getSubnet());
        assertEquals("192.168.1.1", NetworkStuff.getGateway());

        // The default device has an active network; with none, the check returns false.
        assertTrue(NetworkStuff.isNetworkConnected());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetworkStuff.isNetworkConnected());
    }

    @Test
    public void assiFuncNames() {
        // A known id maps to its name, and an unknown id, 9999, to a fallback name.
        assertEquals("论坛", SpecialApi4399.AssiFunc.getNameById(SpecialApi4399.AssiFunc.WEB_BBS));
        assertEquals("新东西?", SpecialApi4399.AssiFunc.getNameById(9999));
    }
}
