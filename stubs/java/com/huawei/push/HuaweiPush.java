/*
 * Stand-in for the Huawei push service (HMS push), which can't be had here. Registering gives the
 * device its push token (one made for this install and kept in the app's own preferences) and starts one
 * background poller that asks the push server for the messages sent to that token and hands each to the
 * receiver. The stand-in backend plays the push server (its /push/pull); its address is the app's own
 * ServiceIp setting.
 */
package com.huawei.push;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class HuaweiPush {

    public interface Receiver {
        void onToken(String token);

        void onMessage(String message);
    }

    private static final long POLL_MS = 1000;
    private static volatile Context context;
    private static volatile Receiver receiver;
    private static volatile String token;
    private static Thread poller;

    public static synchronized void register(Context context, Receiver receiver) {
        SharedPreferences sp = context.getSharedPreferences("huawei_push", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        HuaweiPush.context = context;
        HuaweiPush.receiver = receiver;
        HuaweiPush.token = token;
        receiver.onToken(token);
        if (poller == null) {
            poller = new Thread(HuaweiPush::poll, "HuaweiPush");
            poller.setDaemon(true);
            poller.start();
        }
    }

    private static void poll() {
        while (true) {
            try {
                Thread.sleep(POLL_MS);
                String server = context.getSharedPreferences("wusy_share_data", Context.MODE_PRIVATE).getString("ServiceIp", "");
                if (server.isEmpty()) continue;
                HttpURLConnection c = (HttpURLConnection) new URL(server + (server.endsWith("/") ? "" : "/")
                        + "push/pull?token=" + token).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                }
                JSONArray messages = new JSONObject(out.toString("UTF-8")).optJSONArray("data");
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    receiver.onMessage(messages.getJSONObject(i).toString());
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                // the push server can't be reached now: ask again later
            }
        }
    }
}
