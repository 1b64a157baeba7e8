/*
 * Calls ActivityWrapper4399's static methods the way Unity's C# would, against a main activity
 * built fresh for each test, and checks the replies Unity receives as Plugin4399 messages. Other
 * effects are read from log tags: "fnsdk" for SDK and stats lines, "DKPlatform" for the Baidu
 * platform and "unity4399" for the plug-in itself. The next* fields on DKPlatform.getInstance()
 * choose what the next init, login or payment answers, so a test reaches a failure branch by
 * setting one before the call. Building a second activity inside a test runs initialisation again,
 * which the init and auto-login cases rely on.
 */
package com.renvitix.plugin.wrapper4399;

import static com.renvitix.plugin.wrapper4399.UnityLog.last;
import static com.renvitix.plugin.wrapper4399.UnityLog.logs;
import static com.renvitix.plugin.wrapper4399.UnityLog.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.duoku.platform.single.DKPlatform;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.share.FNShare;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

/** The account and SDK jobs, from the started main activity through the Baidu DJ adapter. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWrapper4399Test {
    /**
     * Kept so tests can pause the activity and reach its system services.
     */
    private ActivityController<ActivityWrapper4399> app;

    @Before
    public void start() {
        app = Robolectric.buildActivity(ActivityWrapper4399.class).setup();
    }

    private String[] login() {
        ActivityWrapper4399.login();
        // The limit of 3 keeps the third field, the JSON extra, whole even if it holds semicolons;
        // the parts are the uid, a second login value and that JSON.
        return last("onLoginSucceed").split(";", 3);
    }

    @Test
    public void initSucceedsAndLoadsTheSharePlugin() {
        // Setup's initialisation leaves exactly one message, and the share plug-in it loads
        // supports only "tencent".
        assertEquals(Collections.singletonList("Plugin4399.onInitSucceed()"), messages());
        assertEquals(Collections.singletonList("tencent"), FNShare.getInstance().getSurportList());
    }

    @Test
    public void failedChannelInitIsReported() {
        // 5002 makes the next channel init fail, and the second activity re-runs init so that this
        // code is used.
        DKPlatform.getInstance().nextInitCode = 5002;
        Robolectric.buildActivity(ActivityWrapper4399.class).setup();
        // An empty string means the message came with no argument; last() returns null only when
        // the message never came.
        assertEquals("", last("onInitFailed"));
    }

    @Test
    public void loginSignsInAndTheNextStartLogsTheSameAccountIn() throws Exception {
        String[] user = login();
        JSONObject ext = new JSONObject(user[2]);
        assertEquals(user[0], ext.getString("uid"));
        // The sign is the MD5 of the second login value, the uid, the channel id 340 and a fixed
        // number, concatenated in that order.
        assertEquals(SsjjFNUtility.md5(user[1] + user[0] + "340" + "1486722022207260"), ext.getString("sign"));
        // A first login is not automatic, so the auto-login success line is absent.
        assertFalse(logs("fnsdk").contains("自动登录成功"));

        // Starting the activity again lets the SDK sign the remembered account in automatically,
        // which gives the same uid and the auto-login log line.
        Robolectric.buildActivity(ActivityWrapper4399.class).setup();
        assertEquals(user[0], login()[0]);
        assertTrue(logs("fnsdk").contains("自动登录成功"));
    }

    @Test
    public void cancelledAndFailedLogins() {
        // 7002 answers as a cancel and 7001 as a failure; neither produces onLoginSucceed.
        DKPlatform.getInstance().nextLoginCode = 7002;
        ActivityWrapper4399.login();
        assertEquals("", last("onLoginCancel"));
        DKPlatform.getInstance().nextLoginCode = 7001;
        ActivityWrapper4399.login();
        assertEquals("", last("onLoginFailed"));
        assertNull(last("onLoginSucceed"));
    }

    @Test
    public void authPassesTheLoginAndRefusesAChangedUidOrSignOrALostConnection() throws Exception {
        // Auth talks to the login server over HTTP, which it reaches through the proxy properties
        // this sets.
        HttpServer server = UnityLog.startLoginServer();
        String[] user = login();
        try {
            ActivityWrapper4399.auth(user[0], user[1], user[2]);
            String body = last("onAuthSuccess");
            assertEquals(user[0], new JSONObject(body).getString("uid"));
            assertTrue(logs("fnsdk").contains("oauth data: " + body));

            ActivityWrapper4399.auth(user[0] + "1", user[1], user[2]);
            // Two forgeries: a uid with "1" appended, and a sign with "0" put in front. Each
            // fails, and neither logs the oauth data again.
            ActivityWrapper4399.auth(user[0], user[1], user[2].replace("\"sign\":\"", "\"sign\":\"0"));
            assertEquals(2, Collections.frequency(messages(), "Plugin4399.onAuthFailed()"));
            assertEquals(1, Collections.frequency(logs("fnsdk"), "oauth data: " + body));
        } finally {
            // Stopped in finally so a failing assertion does not leave the server running.
            server.stop(0);
        }
        // The proxy properties still point at the stopped server, so even the unchanged login
        // fails here: this is the lost-connection case and the third failure.
        ActivityWrapper4399.auth(user[0], user[1], user[2]);
        assertEquals(3, Collections.frequency(messages(), "Plugin4399.onAuthFailed()"));
    }

    @Test
    public void logoutAndSwitchUser() throws Exception {
        String[] user = login();
        ActivityWrapper4399.logout();
        assertEquals("", last("onLogout"));
        // A switch answers in the login format, with a different uid that matches the uid inside
        // its own JSON.
        ActivityWrapper4399.switchUser();
        String[] other = last("onSwitchUser").split(";", 3);
        assertNotEquals(user[0], other[0]);
        assertEquals(other[0], new JSONObject(other[2]).getString("uid"));
    }

    @Test
    public void checkUpdateAnswersNoNewVersionOrNetworkError() {
        ActivityWrapper4399.checkUpdate();
        assertEquals("", last("onNotNewVersion"));
        ConnectivityManager cm = (ConnectivityManager) app.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same call takes the network-error branch.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityWrapper4399.checkUpdate();
        assertEquals("", last("onNetWorkError"));
    }

    @Test
    public void channelInfo() {
        assertEquals("340", ActivityWrapper4399.channelId());
        assertEquals("baidu_dj", ActivityWrapper4399.channelTag());
        // The Baidu DJ channel reports id 340 and tag baidu_dj, and needs no account button.
        assertFalse(ActivityWrapper4399.isAccountButtonRequired());
    }

    @Test
    public void eventLogsReachTheStatsServerThroughTheAdapter() {
        // Log in first, because every stats line carries this uid.
        String uid = login()[0];
        ActivityWrapper4399.logLoginFinish(uid);
        // No role data is ever given, so the lines carry the default_role_* values and server 1.
        ActivityWrapper4399.logSelectServer("bob");
        ActivityWrapper4399.logCreateRole();
        ActivityWrapper4399.logEnterGame();
        ActivityWrapper4399.logRoleLevel();
        ActivityWrapper4399.logBiliCreateRole(uid, "bob");
        List<String> stats = logs("fnsdk");
        assertTrue(stats.contains("logLoginFinish uid=" + uid));
        assertTrue(stats.contains("logSelectServer roleLevel=default_role_level uid=" + uid + " userName=bob serverId=1"));
        assertTrue(stats.contains("logCreateRole roleName=default_role_name uid=" + uid + " serverId=1"));
        assertTrue(stats.contains("logEnterGame roleId=default_role_id roleName=default_role_name"
                + " roleLevel=default_role_level uid=" + uid + " serverId=1"));
        assertTrue(stats.contains("logRoleLevel roleLevel=default_role_level uid=" + uid + " serverId=1"));
        // The Bili create-role call writes no stats line at all on this channel.
        assertFalse(stats.toString().contains("biliCreateRole"));
    }

    @Test
    public void exitDialogThenExit() {
        ActivityWrapper4399.showExitDialog();
        assertEquals("", last("onGameExit"));
        // exit confirms to Unity and clears the share plug-in's supported list.
        ActivityWrapper4399.exit();
        assertEquals("", last("onConfirmExitGame"));
        assertTrue(FNShare.getInstance().getSurportList().isEmpty());
    }

    @Test
    public void shareSucceedsOnlyWithAnExistingImage() throws Exception {
        File image = File.createTempFile("shot", ".png");
        // A file that exists is shared successfully; the missing ".gone" path shows a failure
        // toast and sends no second success.
        ActivityWrapper4399.share(image.getPath());
        assertEquals("", last("FNShareSuccess"));
        ActivityWrapper4399.share(image.getPath() + ".gone");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败 "));
        assertEquals(1, Collections.frequency(messages(), "Plugin4399.FNShareSuccess()"));
    }

    @Test
    public void unsupportedApisTakeTheirOwnBranches() {
        // None of these calls sends Unity a message; their only traces are a toast and log lines.
        List<String> before = messages();
        ActivityWrapper4399.showAccountSettings();
        ActivityWrapper4399.showBBS();
        ActivityWrapper4399.showInterstitialAds();
        ActivityWrapper4399.isVideoAdsReady();
        ActivityWrapper4399.showVideoAds();
        ActivityWrapper4399.shareInLeap();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("fnsdk").contains("special api not supported: 4399SenselessAccountSetFunc"));
        assertTrue(logs("unity4399").contains("Ad not support"));
        assertEquals(before, messages());
    }

    @Test
    public void resumeAndPauseReachBaiduStatistics() {
        // setup() already resumed the activity, so pausing it puts both the resume and the pause
        // statistics calls in the log.
        app.pause();
        List<String> baidu = logs("DKPlatform");
        assertTrue(baidu.contains("resumeBaiduMobileStatistic"));
        assertTrue(baidu.contains("pauseBaiduMobileStatistic"));
    }
}
