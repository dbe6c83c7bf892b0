/*
 * Stand-in backend: creating and editing a project (program/addOrUpdate) in the shared programs collection;
 * the creator, the manager and the participants work on it. (Provinces, cities and districts: LabourRoutes.)
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.drarotor.backend.HomeRoutes.API;
import static com.drarotor.backend.HomeRoutes.s;

class ProjectRoutes {

    static void register(Backend b) {
        b.route(API + "program/addOrUpdate", r -> {
            JsonObject body = r.json().getAsJsonObject();
            if (s(body, "programName").isEmpty()) return Backend.fail("请输入项目名称");
            JsonObject p = s(body, "id").isEmpty() ? null : b.find("programs", "id", s(body, "id"));
            if (!s(body, "id").isEmpty() && p == null) return Backend.fail("项目不存在");
            boolean create = p == null;
            if (create) {
                p = new JsonObject();
                p.addProperty("id", "p" + (b.table("programs").size() + 1));
                p.add("employeeIds", new JsonArray());
                b.table("programs").add(p);
            }
            for (String k : body.keySet()) if (!k.equals("id") && !k.equals("contactList") && !(k.equals("createBy") && !create)) p.add(k, body.get(k));
            // 金额、面积是数值：空的不存
            for (String k : new String[]{"money", "totalBudgetCost", "area"}) if (s(p, k).isEmpty()) p.remove(k);
            JsonArray members = p.getAsJsonArray("employeeIds");
            JsonArray people = body.has("participantIds") ? body.getAsJsonArray("participantIds").deepCopy() : new JsonArray();
            for (String k : new String[]{"createBy", "programManagerId"}) if (!s(body, k).isEmpty()) people.add(s(body, k));
            for (JsonElement id : people) if (!members.contains(id)) members.add(id);
            JsonObject ok = Backend.ok(null);
            ok.addProperty("msg", create ? "创建成功" : "修改成功");
            return ok;
        });
    }
}
