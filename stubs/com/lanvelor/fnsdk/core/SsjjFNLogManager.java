// Stand-in for the publisher SDK's stats and order server (not rebuilt): each log call writes its
// event and fields to the log; getOrderId checks the product and records an unpaid order in memory.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class SsjjFNLogManager {
    private static final SsjjFNLogManager instance = new SsjjFNLogManager();
    final Map<String, Order> orders = new LinkedHashMap<>();
    private final Random random = new Random();
    private long nextNumber = System.currentTimeMillis();

    /** An order: state W unpaid, S paid, F failed, C paid and confirmed. */
    static class Order {
        final String id;
        final SsjjFNProduct product;
        String state = "W";

        Order(String id, SsjjFNProduct product) {
            this.id = id;
            this.product = product;
        }
    }

    public static SsjjFNLogManager getInstance() {
        return instance;
    }

    public void logAppOpen(Activity activity) {
        log("logAppOpen", "activity", activity.getClass().getSimpleName());
    }

    public void logBeforeLogin() {
        log("logBeforeLogin");
    }

    public void logLoginFinish(String uid) {
        log("logLoginFinish", "uid", uid);
    }

    public void logSelectServer(String roleLevel, String uid, String userName, String serverId) {
        log("logSelectServer", "roleLevel", roleLevel, "uid", uid, "userName", userName, "serverId", serverId);
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        log("logCreateRole", "roleName", roleName, "uid", uid, "serverId", serverId);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        log("logRoleLevel", "roleLevel", roleLevel, "uid", uid, "serverId", serverId);
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String uid, String serverId) {
        log("logEnterGame", "roleId", roleId, "roleName", roleName, "roleLevel", roleLevel, "uid", uid, "serverId", serverId);
    }

    /** Answers an order id: 3 characters, a decimal number, 4 characters. */
    public void getOrderId(SsjjFNProduct product, String ext, SsjjFNOrderListener listener) {
        String reason = isEmpty(product.uid) ? "no uid" : isEmpty(product.productId) ? "no productId"
                : !isPositive(product.price) ? "bad price: " + product.price : null;
        if (reason != null) {
            listener.onException(new SsjjFNException(reason));
            return;
        }
        String id = "FNO" + (nextNumber++) + String.format("%04d", random.nextInt(10000));
        orders.put(id, new Order(id, product));
        log("getOrderId", "orderId", id, "uid", product.uid, "productId", product.productId, "price", product.price, "ext", ext);
        Bundle values = new Bundle();
        values.putString("orderId", id);
        listener.onCompleted(values);
    }

    Order orderOf(SsjjFNProduct product) {
        for (Order order : orders.values()) {
            if (order.product == product) {
                return order;
            }
        }
        return null;
    }

    Order find(String orderId, String uid) {
        Order order = orderId == null ? null : orders.get(orderId);
        return order != null && order.product.uid.equals(uid) ? order : null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean isPositive(String price) {
        try {
            return Double.parseDouble(price) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    private void log(String event, String... fields) {
        StringBuilder line = new StringBuilder(event);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            line.append(' ').append(fields[i]).append('=').append(fields[i + 1]);
        }
        LogUtil.i(line.toString());
    }
}
