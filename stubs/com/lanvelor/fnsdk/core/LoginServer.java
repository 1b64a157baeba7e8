// Stand-in for the publisher's login server (sdk/api/login.php), on loopback and a free port. It
// checks the ext JSON's sign = md5(name + uid + fnpid + fngid) against the query's name and uid:
// good -> 200 with a JSON body built from them, bad -> 403. A run points the JVM at it with the
// system properties http.proxyHost and http.proxyPort.
package com.lanvelor.fnsdk.core;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LoginServer {
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sdk/api/login.php", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : (raw == null ? "" : raw).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            int status = 403;
            String body = "{\"code\":0,\"msg\":\"bad sign\"}";
            try {
                JSONObject ext = new JSONObject(query.get("ext"));
                String name = query.get("name");
                String uid = query.get("uid");
                String fnpid = ext.getString("fnpid");
                String fngid = ext.getString("fngid");
                if (ext.getString("sign").equals(SsjjFNUtility.md5(name + uid + fnpid + fngid))) {
                    status = 200;
                    body = new JSONObject().put("code", 1).put("uid", uid).put("name", name)
                            .put("fnpid", fnpid).put("fngid", fngid).toString();
                }
            } catch (Exception e) {
                LogUtil.e("login server: " + e);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
