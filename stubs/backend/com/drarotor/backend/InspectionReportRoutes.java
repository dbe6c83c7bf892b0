/*
 * Stand-in backend: safety inspection reports (安全检测报告) as the report list and detail show them, and their
 * rectification (销项): the posted items replace the stored ones' notes and done state; once every item of a
 * report is done, the report is no longer a warning (整改完成). The reports and their levels are main.json's
 * (inspectionReports, counted by MainRoutes); this seed adds their scores, dates and items.
 */
package com.drarotor.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.drarotor.backend.HomeRoutes.API;
import static com.drarotor.backend.HomeRoutes.s;

class InspectionReportRoutes {

    static void register(Backend b) {
        b.seed("inspection-report.json");
        String api = API + "inspectionReport/";
        b.route(api + "getPage", r -> {
            HomeRoutes.enrich(b, "inspectionReports", "inspectionReportDetails");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : ProgramRoutes.programsOf(b, r.q("comId"), r.q("employeeId"), true)) {
                if (!r.q("programId").isEmpty() && !r.q("programId").equals(s(p, "id"))) continue;
                if (!s(p, "programName").contains(r.q("programName"))) continue;
                for (JsonElement e : b.table("inspectionReports")) {
                    JsonObject o = e.getAsJsonObject();
                    if (!s(o, "programId").equals(s(p, "id")) || !r.q("warningLevel").isEmpty() && !r.q("warningLevel").equals(s(o, "warningLevel"))) continue;
                    rows.add(withProgram(b, o));
                }
            }
            return HomeRoutes.page(rows, r);
        });
        b.route(api + "getInfo", r -> {
            HomeRoutes.enrich(b, "inspectionReports", "inspectionReportDetails");
            JsonObject o = b.find("inspectionReports", "id", r.q("id"));
            return o == null ? Backend.fail("报告不存在") : Backend.ok(withProgram(b, o));
        });
        b.route(api + "reCheckAll", r -> {
            HomeRoutes.enrich(b, "inspectionReports", "inspectionReportDetails");
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject[] found = model(b, s(sent, "id"));
                if (found == null) return Backend.fail("检查项不存在");
                found[1].addProperty("completeStatus", s(sent, "completeStatus"));
                found[1].add("contentList", sent.get("contentList"));
                boolean done = true;
                for (JsonElement it : found[0].getAsJsonArray("reportItemList"))
                    for (JsonElement m : it.getAsJsonObject().getAsJsonArray("reportModelList"))
                        done &= "1".equals(s(m.getAsJsonObject(), "completeStatus"));
                if (done) {
                    found[0].addProperty("warningLevel", "0");
                    found[0].addProperty("checkStatus", "0");
                }
            }
            JsonObject ok = Backend.ok(null);
            ok.addProperty("msg", "提交成功");
            return ok;
        });
    }

    private static JsonObject withProgram(Backend b, JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.add("program", HomeRoutes.program(b, s(o, "programId")));
        return copy;
    }

    /** {report, item model} of a model id. */
    private static JsonObject[] model(Backend b, String id) {
        for (JsonElement e : b.table("inspectionReports")) {
            JsonObject report = e.getAsJsonObject();
            if (!report.has("reportItemList")) continue;
            for (JsonElement it : report.getAsJsonArray("reportItemList"))
                for (JsonElement m : it.getAsJsonObject().getAsJsonArray("reportModelList"))
                    if (s(m.getAsJsonObject(), "id").equals(id)) return new JsonObject[]{report, m.getAsJsonObject()};
        }
        return null;
    }
}
