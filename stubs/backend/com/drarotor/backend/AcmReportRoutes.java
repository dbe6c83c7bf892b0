/*
 * Stand-in backend: actual-measurement (实测实量) warnings and reports. Warnings: per-floor counts of a
 * check item's points (all, checked, passed, rectified), summed per check item; a pass rate under 80 % is a
 * red warning, under 90 % yellow. Reports: a report group's rooms, each with articles → items → models →
 * measuring rounds → areas → points; pass rates are computed from the points of each model's latest round.
 * A re-check post stores the rounds and the done state sent per model. The report groups and their levels
 * are main.json's (acmReportGroups); this seed adds their rooms. The report list filters them by project, name and level.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.drarotor.backend.HomeRoutes.API;
import static com.drarotor.backend.HomeRoutes.i;
import static com.drarotor.backend.HomeRoutes.s;

class AcmReportRoutes {

    static void register(Backend b) {
        b.seed("acm-report.json");
        String warn = API + "actualMeasurementsArticleItemnewWarning/";
        b.route(warn + "getArticleItemPage", r -> {
            List<String> ids = HomeRoutes.programIds(b, r);
            Map<String, JsonObject> items = new LinkedHashMap<>();
            for (JsonElement e : b.table("acmWarnFloors")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject p = b.find("programs", "id", s(f, "programId"));
                if (!ids.contains(s(f, "programId")) || !s(p, "programName").contains(r.q("programName"))) continue;
                String key = s(f, "programId") + "/" + s(f, "formId") + "/" + s(f, "articleId") + "/" + s(f, "articleItemId");
                JsonObject item = items.get(key);
                if (item == null) {
                    item = new JsonObject();
                    for (String k : new String[]{"programId", "formId", "articleId", "articleName", "articleItemId", "articleItemName"}) item.add(k, f.get(k));
                    item.addProperty("comId", s(p, "comId"));
                    item.addProperty("programName", s(p, "programName"));
                    items.put(key, item);
                }
                for (String k : new String[]{"allCount", "checkEndCount", "passCount", "rectifiedCount"}) item.addProperty(k, i(item, k) + i(f, k));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject item : items.values()) if (stats(item).equals(r.q("warningLevel"))) rows.add(item);
            return HomeRoutes.page(rows, r);
        });
        b.route(warn + "getFloorPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : floors(b, r.q("formId"), r.q("articleId"), r.q("articleItemId"))) {
                if (!r.q("buildingId").isEmpty() && !r.q("buildingId").equals(s(f, "buildingId"))) continue;
                if (!r.q("unitId").isEmpty() && !r.q("unitId").equals(s(f, "unitId"))) continue;
                JsonObject row = f.deepCopy();
                if (stats(row).equals(r.q("warningLevel"))) rows.add(row);
            }
            return HomeRoutes.page(rows, r);
        });
        // 测量表的楼栋与单元
        b.route(warn + "getBuildingList", r -> {
            Map<String, JsonObject> buildings = new LinkedHashMap<>();
            for (JsonObject f : floors(b, r.q("measurementsFormId"), r.q("articleId"), r.q("articleItemId"))) {
                if (!s(f, "programId").equals(r.q("programId"))) continue;
                JsonObject building = buildings.computeIfAbsent(s(f, "buildingId"), id -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", id);
                    o.add("buildingNumber", f.get("buildingNumber"));
                    o.add("unitList", new JsonArray());
                    return o;
                });
                if (!building.getAsJsonArray("unitList").toString().contains("\"" + s(f, "unitId") + "\"")) {
                    JsonObject unit = new JsonObject();
                    unit.addProperty("id", s(f, "unitId"));
                    unit.addProperty("unitNumber", s(f, "unitNumber"));
                    building.getAsJsonArray("unitList").add(unit);
                }
            }
            JsonArray data = new JsonArray();
            buildings.values().forEach(data::add);
            return Backend.ok(data);
        });

        String group = API + "actualMeasurementsReportGroup/";
        // 报告组列表：员工的项目（或其一）中、项目名含所搜的、所选预警等级的报告组，合格率由房间的测点算出
        b.route(group + "getPageSimple", r -> {
            HomeRoutes.enrich(b, "acmReportGroups", "acmReportGroupDetails");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : ProgramRoutes.programsOf(b, r.q("comId"), r.q("employeeId"), true)) {
                if (!r.q("programId").isEmpty() && !r.q("programId").equals(s(p, "id")) || !s(p, "programName").contains(r.q("programName"))) continue;
                for (JsonElement e : b.table("acmReportGroups")) {
                    JsonObject g = e.getAsJsonObject();
                    if (!s(g, "programId").equals(s(p, "id")) || !r.q("warningLevel").isEmpty() && !r.q("warningLevel").equals(s(g, "warningLevel"))) continue;
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"id", "warningLevel", "buildingNumber", "unitNumber", "startTime"}) row.add(k, g.get(k));
                    row.add("program", HomeRoutes.program(b, s(g, "programId")));
                    if (g.has("rooms")) row.add("qualifiedPercent", head(b, g).get("qualifiedPercent"));
                    rows.add(row);
                }
            }
            return HomeRoutes.page(rows, r);
        });
        // 需复查的检查项：未完成的检查项所在的房间
        b.route(group + "getInfoNeedRecheck", r -> {
            HomeRoutes.enrich(b, "acmReportGroups", "acmReportGroupDetails");
            JsonObject g = b.find("acmReportGroups", "id", r.q("id"));
            if (g == null || !g.has("rooms")) return Backend.fail("报告不存在");
            JsonObject data = head(b, g);
            JsonArray reportList = new JsonArray();
            for (JsonElement room : g.getAsJsonArray("rooms")) {
                JsonObject copy = room.getAsJsonObject().deepCopy();
                JsonArray articles = new JsonArray();
                for (JsonElement a : copy.getAsJsonArray("reportArticleList")) {
                    JsonArray items = new JsonArray();
                    for (JsonElement it : a.getAsJsonObject().getAsJsonArray("reportItemList")) {
                        if (!"1".equals(s(model(it), "completeStatus"))) items.add(it);
                    }
                    a.getAsJsonObject().add("reportItemList", items);
                    if (items.size() > 0) articles.add(a);
                }
                copy.add("reportArticleList", articles);
                rate(copy);
                if (articles.size() > 0) reportList.add(copy);
            }
            data.add("reportList", reportList);
            return Backend.ok(data);
        });
        // 报告的楼层与房间
        b.route(group + "getInfo", r -> {
            HomeRoutes.enrich(b, "acmReportGroups", "acmReportGroupDetails");
            JsonObject g = b.find("acmReportGroups", "id", r.q("id"));
            if (g == null || !g.has("rooms")) return Backend.fail("报告不存在");
            JsonObject data = head(b, g);
            Map<String, JsonObject> floors = new LinkedHashMap<>();
            for (JsonElement e : g.getAsJsonArray("rooms")) {
                JsonObject room = e.getAsJsonObject().deepCopy();
                int[] n = rate(room);
                JsonObject floor = floors.computeIfAbsent(s(room, "floorNumber"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", k);
                    o.addProperty("floorNumber", k);
                    o.add("roomList", new JsonArray());
                    return o;
                });
                JsonObject item = new JsonObject();
                item.addProperty("id", s(room, "id"));
                item.addProperty("roomNumber", s(room, "roomNumber"));
                item.addProperty("pointCount", n[0]);
                floor.getAsJsonArray("roomList").add(item);
                floor.addProperty("pointCount", i(floor, "pointCount") + n[0]);
                floor.addProperty("passCount", i(floor, "passCount") + n[1]);
            }
            JsonArray floorList = new JsonArray();
            for (JsonObject f : floors.values()) {
                f.addProperty("qualifiedPercent", HomeRoutes.percent(i(f, "passCount"), i(f, "pointCount")));
                floorList.add(f);
            }
            data.add("floorList", floorList);
            return Backend.ok(data);
        });
        // 一个房间的各分项结果
        b.route(API + "actualMeasurementsReport/getInfoByGroupIdAndRoomId", r -> {
            HomeRoutes.enrich(b, "acmReportGroups", "acmReportGroupDetails");
            JsonObject g = b.find("acmReportGroups", "id", r.q("groupId"));
            for (JsonElement e : g == null || !g.has("rooms") ? new JsonArray() : g.getAsJsonArray("rooms")) {
                if (!s(e.getAsJsonObject(), "id").equals(r.q("roomId"))) continue;
                JsonObject room = e.getAsJsonObject().deepCopy();
                rate(room);
                return Backend.ok(room);
            }
            return Backend.fail("房间不存在");
        });
        // 销项：保存各检查项的测量轮次与完成状态
        b.route(API + "actualMeasurementsReport/reCheckAllRoom", r -> {
            HomeRoutes.enrich(b, "acmReportGroups", "acmReportGroupDetails");
            JsonObject g = b.find("acmReportGroups", "id", r.q("reportGroupId"));
            if (g == null || !g.has("rooms")) return Backend.fail("报告不存在");
            for (JsonElement list : r.json().getAsJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject sent = e.getAsJsonObject();
                    JsonObject m = findModel(g, s(sent, "id"));
                    if (m == null) return Backend.fail("检查项不存在");
                    m.addProperty("completeStatus", s(sent, "completeStatus"));
                    m.add("allPositionList", sent.get("allPositionList"));
                }
            }
            JsonObject ok = Backend.ok(null);
            ok.addProperty("msg", "提交成功");
            return ok;
        });
    }

    private static List<JsonObject> floors(Backend b, String formId, String articleId, String articleItemId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("acmWarnFloors")) {
            JsonObject f = e.getAsJsonObject();
            if (s(f, "formId").equals(formId) && s(f, "articleId").equals(articleId) && s(f, "articleItemId").equals(articleItemId)) out.add(f);
        }
        return out;
    }

    /** Fills a warning row's rates and counts; returns its warning level. */
    private static String stats(JsonObject o) {
        int all = i(o, "allCount"), end = i(o, "checkEndCount"), pass = i(o, "passCount"), rect = i(o, "rectifiedCount");
        o.addProperty("checkEndNotCount", all - end);
        o.addProperty("checkPassPercent", HomeRoutes.percent(pass, end));
        o.addProperty("checkEndPercent", HomeRoutes.percent(end, all));
        o.addProperty("notPassCount", end - pass);
        o.addProperty("notPassAndRectificationCount", rect);
        o.addProperty("notPassAndNotRectificationCount", end - pass - rect);
        String level = HomeRoutes.level(end == 0 ? 1 : (double) pass / end);
        o.addProperty("warningLevel", level);
        return level;
    }

    private static JsonObject head(Backend b, JsonObject g) {
        JsonObject data = new JsonObject();
        for (String k : new String[]{"id", "buildingNumber", "unitNumber", "floor", "startTime", "deptName", "employeeName"}) data.add(k, g.get(k));
        data.add("program", HomeRoutes.program(b, s(g, "programId")));
        int[] n = {0, 0};
        for (JsonElement room : g.getAsJsonArray("rooms")) {
            int[] m = rate(room.getAsJsonObject().deepCopy());
            n[0] += m[0];
            n[1] += m[1];
        }
        data.addProperty("qualifiedPercent", HomeRoutes.percent(n[1], n[0]));
        return data;
    }

    private static JsonObject model(JsonElement item) {
        return item.getAsJsonObject().getAsJsonArray("reportModelList").get(0).getAsJsonObject();
    }

    private static JsonObject findModel(JsonObject g, String id) {
        for (JsonElement room : g.getAsJsonArray("rooms"))
            for (JsonElement a : room.getAsJsonObject().getAsJsonArray("reportArticleList"))
                for (JsonElement it : a.getAsJsonObject().getAsJsonArray("reportItemList"))
                    for (JsonElement m : it.getAsJsonObject().getAsJsonArray("reportModelList"))
                        if (s(m.getAsJsonObject(), "id").equals(id)) return m.getAsJsonObject();
        return null;
    }

    /** Writes the pass rates into a room (its articles, items, models, rounds); returns {points, passed} of the latest rounds. */
    private static int[] rate(JsonObject room) {
        int[] sum = {0, 0};
        for (JsonElement a : room.getAsJsonArray("reportArticleList")) {
            int[] as = {0, 0};
            for (JsonElement it : a.getAsJsonObject().getAsJsonArray("reportItemList")) {
                int[] is = {0, 0};
                for (JsonElement m : it.getAsJsonObject().getAsJsonArray("reportModelList")) {
                    int[] last = {0, 0};
                    for (JsonElement round : m.getAsJsonObject().getAsJsonArray("allPositionList")) {
                        last = new int[]{0, 0};
                        for (JsonElement area : round.getAsJsonObject().getAsJsonArray("data")) {
                            int[] ar = {0, 0};
                            for (JsonElement p : area.getAsJsonObject().getAsJsonArray("pointList")) {
                                ar[0]++;
                                if ("1".equals(s(p.getAsJsonObject(), "qualifiedStatus"))) ar[1]++;
                            }
                            area.getAsJsonObject().addProperty("qualifiedPercent", HomeRoutes.percent(ar[1], ar[0]));
                            last[0] += ar[0];
                            last[1] += ar[1];
                        }
                        round.getAsJsonObject().addProperty("qualifiedPercent", HomeRoutes.percent(last[1], last[0]));
                    }
                    m.getAsJsonObject().addProperty("qualifiedPercent", HomeRoutes.percent(last[1], last[0]));
                    is[0] += last[0];
                    is[1] += last[1];
                }
                it.getAsJsonObject().addProperty("qualifiedPercent", HomeRoutes.percent(is[1], is[0]));
                as[0] += is[0];
                as[1] += is[1];
            }
            a.getAsJsonObject().addProperty("qualifiedPercent", HomeRoutes.percent(as[1], as[0]));
            sum[0] += as[0];
            sum[1] += as[1];
        }
        return sum;
    }
}
