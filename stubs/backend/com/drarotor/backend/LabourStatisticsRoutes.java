/*
 * Stand-in backend: labour statistics per project for today (项目用工统计), computed from LabourRoutes' records:
 * today's punches (signed in; on duty: in without out, or overtime in without out; overtime), the labourers'
 * work types and their colours, the project's labour plan, the labourers who joined today and its devices.
 * Sorted as asked (by start date, on duty, signed in or overtime, most first).
 */
package com.drarotor.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.drarotor.backend.HomeRoutes.API;
import static com.drarotor.backend.HomeRoutes.i;
import static com.drarotor.backend.HomeRoutes.s;

class LabourStatisticsRoutes {

    static void register(Backend b) {
        b.route(API + "worktimeStatistic/getProgramAttendanceSummaryPageNew", r -> {
            String today = LocalDate.now().toString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : ProgramRoutes.programsOf(b, r.q("comId"), r.q("employeeId"), true)) {
                if (!s(p, "programName").contains(r.q("programName"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("programId", s(p, "id"));
                row.addProperty("programName", s(p, "programName"));
                row.add("program", p);
                JsonObject signCount = new JsonObject();
                int online = 0, over = 0, sign = 0, added = 0, devices = 0;
                for (JsonElement e : b.table("punches")) {
                    JsonObject punch = e.getAsJsonObject();
                    if (!s(punch, "programId").equals(s(p, "id")) || !s(punch, "groupTime").equals(today) || s(punch, "inTime").isEmpty()) continue;
                    sign++;
                    if (s(punch, "outTime").isEmpty() || !s(punch, "overinTime").isEmpty() && s(punch, "overoutTime").isEmpty()) online++;
                    if (!s(punch, "overinTime").isEmpty()) over++;
                    JsonObject l = b.find("labourers", "id", s(punch, "labourerId"));
                    for (JsonElement t : l.getAsJsonArray("workTypeIds")) {
                        String name = s(b.find("workTypes", "id", t.getAsString()), "name");
                        signCount.addProperty(name, i(signCount, name) + 1);
                    }
                }
                for (JsonElement e : b.table("programLabourers"))
                    if (s(e.getAsJsonObject(), "programId").equals(s(p, "id")) && s(e.getAsJsonObject(), "joinTime").startsWith(today)) added++;
                for (JsonElement e : b.table("programDevices")) if (s(e.getAsJsonObject(), "programId").equals(s(p, "id"))) devices++;
                JsonObject plan = b.find("labourPlans", "programId", s(p, "id"));
                row.addProperty("signLabourer", sign);
                row.addProperty("onlineLabourer", online);
                row.addProperty("overLabourer", over);
                row.addProperty("planLabourer", i(plan, "count"));
                row.addProperty("addLabourer", added);
                JsonObject deviceCount = new JsonObject();
                deviceCount.addProperty("all", devices);
                deviceCount.addProperty("online", devices);
                JsonObject map = new JsonObject();
                map.add("deviceCount", deviceCount);
                map.add("signCount", signCount);
                row.add("workTypeMap", map);
                rows.add(row);
            }
            String by = r.q("orderBy");
            Comparator<JsonObject> order = by.equals("program_create_time")
                    ? Comparator.comparing((JsonObject o) -> s(o.getAsJsonObject("program"), "startTime"))
                    : Comparator.comparingInt((JsonObject o) -> i(o, by.equals("online_labourer") ? "onlineLabourer" : by.equals("sign_labourer") ? "signLabourer" : "overLabourer"));
            rows.sort(order.reversed());
            JsonObject page = HomeRoutes.page(rows, r);
            JsonObject colors = new JsonObject();
            for (JsonElement e : b.table("workTypes"))
                if (s(e.getAsJsonObject(), "comId").equals(r.q("comId"))) colors.add(s(e.getAsJsonObject(), "name"), e.getAsJsonObject().get("color"));
            JsonObject data = new JsonObject();
            data.add("workTypeList", colors);
            data.add("page", page.get("data"));
            page.add("data", data);
            return page;
        });
    }
}
