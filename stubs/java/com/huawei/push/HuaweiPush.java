/*
 * Stand-in for the Huawei push service (HMS push), which can't be had here. Registering gives the
 * device its push token: one made for this install and kept in the app's own preferences.
 */
package com.huawei.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HuaweiPush {

    public interface Receiver {
        void onToken(String token);

        void onMessage(String message);
    }

    public static void register(Context context, Receiver receiver) {
        SharedPreferences sp = context.getSharedPreferences("huawei_push", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        receiver.onToken(token);
    }
}
