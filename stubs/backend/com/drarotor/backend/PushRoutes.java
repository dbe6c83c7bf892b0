/*
 * Stand-in for the push server (Huawei push), played by the stand-in backend: the device's push stand-in asks it
 * for the messages of its token. A token bound to a user (user/bindSendId) gets the messages the backend has made
 * for the user's employees (MessageRoutes), each once, in the shape the app's push receiver reads:
 * {type, alert, msg, extras} with extras a JSON text.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.drarotor.backend.LabourRoutes.s;

class PushRoutes {

    static void register(Backend b) {
        b.route("/push/pull", r -> {
            JsonArray out = new JsonArray();
            JsonObject binding = b.find("pushBindings", "registrationId", r.q("token"));
            if (binding == null) return Backend.ok(out);
            MessageRoutes.sync(b);
            for (JsonElement e : b.table("msgs")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject employee = b.find("employees", "id", s(m, "employeeId"));
                if (m.has("pushed") || !s(employee, "appUserId").equals(s(binding, "userId"))) continue;
                m.addProperty("pushed", true);
                JsonObject push = new JsonObject(), extras = new JsonObject();
                extras.addProperty("programId", s(m, "programId"));
                push.addProperty("type", s(m, "msgType"));
                push.addProperty("alert", s(m, "alert"));
                push.addProperty("msg", s(m, "text"));
                push.addProperty("extras", extras.toString());
                out.add(push);
            }
            return Backend.ok(out);
        });
    }
}
