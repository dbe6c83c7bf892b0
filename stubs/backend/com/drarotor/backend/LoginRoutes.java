/*
 * Stand-in backend: login (user name and MD5 password, posted as a form, checked against the store), the app version and its file,
 * and the push-token binding.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;

class LoginRoutes {

    static void register(Backend b) {
        b.seed("login.json");
        b.route("/cgProgramApi/user/loginMiniProgram", r -> login(b, r));
        b.route("/cgProgramApi/version/getList", r -> {
            JsonArray list = new JsonArray();
            b.table("versions").forEach(v -> {
                if (!v.getAsJsonObject().get("productType").getAsString().equals(r.q("productType"))) return;
                // the download address as a full URL at this server
                JsonObject o = v.getAsJsonObject().deepCopy();
                o.remove("file");
                o.addProperty("updateUrl", b.url() + o.get("updateUrl").getAsString());
                list.add(o);
            });
            return Backend.ok(list);
        });
        // the versions' files, each at its updateUrl
        b.table("versions").forEach(v -> b.route("/" + v.getAsJsonObject().get("updateUrl").getAsString(),
                r -> Base64.getDecoder().decode(v.getAsJsonObject().get("file").getAsString())));
        b.route("/cgProgramApi/user/bindSendId", r -> {
            JsonObject body = r.json().getAsJsonObject();
            String userId = body.get("userId").getAsString();
            if (b.find("users", "appUserId", userId) == null) return Backend.fail("用户不存在");
            JsonObject binding = b.find("pushBindings", "userId", userId);
            if (binding == null) b.table("pushBindings").add(body);
            else binding.add("registrationId", body.get("registrationId"));
            return Backend.ok(null);
        });
    }

    private static Object login(Backend b, Backend.Request r) {
        java.util.Map<String, String> form = r.form();
        JsonObject user = b.find("users", "userName", form.get("proprietorKey"));
        if (user == null || !md5(user.get("password").getAsString()).equals(form.get("pwd"))) {
            return Backend.fail("账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        JsonObject data = new JsonObject();
        JsonObject u = new JsonObject();
        u.addProperty("id", user.get("appUserId").getAsString());
        u.addProperty("userName", user.get("userName").getAsString());
        u.addProperty("token", token);
        data.add("user", u);
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement e : b.table("employees")) {
            JsonObject employee = e.getAsJsonObject();
            if (!employee.get("appUserId").getAsString().equals(user.get("appUserId").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.add("company", b.find("companies", "id", employee.get("comId").getAsString()));
            item.add("employee", employee);
            item.add("functionList", user.get("functionList"));
            list.add(item);
        }
        data.add("list", list);
        return Backend.ok(data);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
