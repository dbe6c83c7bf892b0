/*
 * Stand-in backend: what the acceptance records screens change in the stored reports (receivingReports; the
 * reports themselves are listed and read by branch tool's AcceptanceRoutes). An opinion (checkStatus 2,
 * refused) or an agreement (checkStatus 1) is added to a report's, or an audit's, suggestions and sets its
 * status; deleting removes the reports.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static com.drarotor.backend.HomeRoutes.API;
import static com.drarotor.backend.HomeRoutes.s;

class AcceptanceRecordRoutes {

    static void register(Backend b) {
        b.route(API + "receivingReport/addOrUpdateSuggestion", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject target = b.find("receivingReports", "id", s(body, "reportId"));
            for (JsonElement e : b.table("receivingReports")) {
                if (target != null) break;
                JsonObject report = e.getAsJsonObject();
                for (JsonElement a : report.has("auditList") ? report.getAsJsonArray("auditList") : new JsonArray())
                    if (s(a.getAsJsonObject(), "id").equals(s(body, "reportId"))) target = a.getAsJsonObject();
            }
            if (target == null) return Backend.fail("验收记录不存在");
            if (!"1".equals(s(body, "checkStatus")) && s(body, "content").isEmpty()) return Backend.fail("请输入意见");
            JsonObject suggestion = body.deepCopy();
            if (!target.has("suggestionList")) target.add("suggestionList", new JsonArray());
            suggestion.addProperty("id", s(body, "reportId") + "-s" + (target.getAsJsonArray("suggestionList").size() + 1));
            suggestion.addProperty("status", "1");
            suggestion.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            suggestion.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
            target.getAsJsonArray("suggestionList").add(suggestion);
            target.addProperty("checkStatus", s(body, "checkStatus"));
            JsonObject ok = Backend.ok(null);
            ok.addProperty("msg", "提交成功");
            return ok;
        });
        b.route(API + "receivingReport/delete", r -> {
            JsonObject body = r.json().getAsJsonObject();
            List<String> ids = Arrays.asList(s(body, "ids").split(","));
            JsonArray reports = b.table("receivingReports");
            int before = reports.size();
            for (int n = reports.size() - 1; n >= 0; n--)
                if (ids.contains(s(reports.get(n).getAsJsonObject(), "id"))) reports.remove(n);
            if (reports.size() == before) return Backend.fail("验收记录不存在");
            JsonObject ok = Backend.ok(null);
            ok.addProperty("msg", "删除成功");
            return ok;
        });
    }
}
