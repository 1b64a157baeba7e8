/*
 * Runs one whole session as Unity would see it, and after each call prints the messages that call
 * produced. The login server is up for the whole run so auth can reach it. Later calls take their
 * ids from earlier replies: the uid, second value and JSON come from onLoginSucceed, and the order
 * id from onPayOrderSent.
 */
package com.renvitix.plugin.wrapper4399;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: plays Unity's part. It launches the app's main activity, then calls the plug-in's
 * static methods as Unity's C# would and prints each message Unity receives.
 * Run with: mvn -q test -Dtest=Plugin4399Example
 */
@RunWith(RobolectricTestRunner.class)
public class Plugin4399Example {
    /**
     * How many messages have been printed so far, so each print() shows only the new ones.
     */
    private int printed;

    @Test
    public void play() throws Exception {
        HttpServer loginServer = UnityLog.startLoginServer();
        try {
            Robolectric.buildActivity(ActivityWrapper4399.class).setup();
            print("start");
            ActivityWrapper4399.login();
            print("login");
            String[] user = UnityLog.last("onLoginSucceed").split(";", 3);
            ActivityWrapper4399.auth(user[0], user[1], user[2]);
            print("auth");
            System.out.println("channelId() = " + ActivityWrapper4399.channelId());
            ActivityWrapper4399.payConfig();
            print("payConfig");
            ActivityWrapper4399.pay(user[0], "Gem pack", "60 gems", "6", "1", "gem60");
            print("pay");
            String orderId = UnityLog.last("onPayOrderSent").split(";")[0];
            ActivityWrapper4399.checkOrderLoop(user[0], orderId, "30", "gem60");
            print("checkOrderLoop");
            ActivityWrapper4399.getHistoryOrders(user[0]);
            print("getHistoryOrders");
            ActivityWrapper4399.exit();
            print("exit");
        } finally {
            // Stopped even if a call throws.
            loginServer.stop(0);
        }
    }

    private void print(String call) {
        List<String> messages = UnityLog.messages();
        System.out.println("-- " + call);
        // messages() returns every message so far; starting at printed skips those already shown.
        for (; printed < messages.size(); printed++) {
            System.out.println("   " + messages.get(printed));
        }
    }
}
