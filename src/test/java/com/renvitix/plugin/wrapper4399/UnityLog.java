package com.renvitix.plugin.wrapper4399;

import android.os.Looper;

import com.lanvelor.fnsdk.core.LoginServer;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What Unity received: the UnityPlayer stand-in logs each message as obj.method(arg) under "Unity".
 */
public class UnityLog {

    /** Runs what the main looper has queued, then lists every message Unity received so far. */
    public static List<String> messages() {
        // Without idling, messages posted to the main thread would not be logged yet.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return logs("Unity");
    }

    /** The messages logged under a tag. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The argument of the last message to Plugin4399.method, or null if there was none. */
    public static String last(String method) {
        String arg = null;
        for (String message : messages()) {
            if (message.startsWith("Plugin4399." + method + "(")) {
                // 12 is the length of "Plugin4399." plus "(": "Plugin4399.onLogout()" cuts at 20
                // and before ")", leaving "".
                arg = message.substring(method.length() + 12, message.length() - 1);
            }
        }
        return arg;
    }

    /** Starts the login server stand-in and points the JVM's HTTP proxy at it. */
    public static HttpServer startLoginServer() throws IOException {
        HttpServer server = LoginServer.start();
        // Routes every plain-HTTP request in this JVM to the server, whatever host the URL names;
        // stopping it does not clear these.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
