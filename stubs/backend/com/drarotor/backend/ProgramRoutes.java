/*
 * Stand-in backend: the projects (programs) of a company and who works on them.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ProgramRoutes {

    static void register(Backend b) {
        b.seed("programs.json");
        // 用户参与的、未结束的项目
        b.route("/cgProgramApi/program/getListSelect", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : programsOf(b, r.q("comId"), r.q("employeeId"), true)) list.add(p);
            return Backend.ok(list);
        });
    }

    /** The projects of the company that the employee works on; notEnded leaves out ended ones (programStatus 3). */
    static List<JsonObject> programsOf(Backend b, String comId, String employeeId, boolean notEnded) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("programs")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("comId").getAsString().equals(comId)) continue;
            if (notEnded && "3".equals(p.get("programStatus").getAsString())) continue;
            boolean member = false;
            for (JsonElement id : p.getAsJsonArray("employeeIds")) member |= id.getAsString().equals(employeeId);
            if (member) out.add(p);
        }
        return out;
    }
}
