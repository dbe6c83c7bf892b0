/*
 * Stand-in backend: labour statistics per project (项目用工统计) for today, computed from the labourers who
 * signed in (online, overtime, work type), the project's plan and devices; sorted as asked.
 */
package com.drarotor.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.drarotor.backend.HomeRoutes.API;
import static com.drarotor.backend.HomeRoutes.i;
import static com.drarotor.backend.HomeRoutes.s;

class LabourStatisticsRoutes {

    static void register(Backend b) {
        b.seed("labour-statistics.json");
        b.route(API + "worktimeStatistic/getProgramAttendanceSummaryPageNew", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : ProgramRoutes.programsOf(b, r.q("comId"), r.q("employeeId"), true)) {
                if (!s(p, "programName").contains(r.q("programName"))) continue;
                JsonObject today = b.find("programAttendanceToday", "programId", s(p, "id"));
                JsonObject row = new JsonObject();
                row.addProperty("programId", s(p, "id"));
                row.addProperty("programName", s(p, "programName"));
                row.add("program", p);
                JsonObject signCount = new JsonObject();
                int online = 0, over = 0, sign = 0;
                for (JsonElement e : today == null ? new com.google.gson.JsonArray() : today.getAsJsonArray("labourers")) {
                    JsonObject l = e.getAsJsonObject();
                    sign++;
                    if (l.get("online").getAsBoolean()) online++;
                    if (l.get("over").getAsBoolean()) over++;
                    signCount.addProperty(s(l, "workType"), i(signCount, s(l, "workType")) + 1);
                }
                row.addProperty("signLabourer", sign);
                row.addProperty("onlineLabourer", online);
                row.addProperty("overLabourer", over);
                for (String k : new String[]{"planLabourer", "addLabourer", "signGanger", "addGanger"}) row.addProperty(k, i(today, k));
                JsonObject map = new JsonObject();
                map.add("deviceCount", today == null ? new JsonObject() : today.get("devices"));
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
            for (JsonElement e : b.table("workTypeColors")) colors.add(s(e.getAsJsonObject(), "name"), e.getAsJsonObject().get("color"));
            JsonObject data = new JsonObject();
            data.add("workTypeList", colors);
            data.add("page", page.get("data"));
            page.add("data", data);
            return page;
        });
    }
}
