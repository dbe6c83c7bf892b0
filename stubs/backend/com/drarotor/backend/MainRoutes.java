/*
 * Stand-in backend: what the main screen's tabs ask for. Home: the day's attendance, the warning counts of
 * plans, inspection reports, measurement reports and labourers, and the health counts of a day. Tool: the
 * adverts. 作战台: attendance against plan, plan progress and pending plans, money in and out, process
 * documents per folder. Me: log out, the uploaded app log, the message switch.
 * Seed dates are written as day offsets from today ("day" becomes groupTime, "xDay" becomes xTime).
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MainRoutes {
    private static final String[] STATES = {"normalComplete", "overComplete", "overNotComplete", "overNotBegin", "notBegin"};

    static void register(Backend b) {
        b.seed("main.json");
        for (String t : new String[]{"attendanceDays", "plans", "healthCheckins", "healthDayReports", "moneyNodes", "documents"}) {
            for (JsonElement e : b.table(t)) {
                JsonObject o = e.getAsJsonObject();
                for (String k : new ArrayList<>(o.keySet())) {
                    if (!k.endsWith("Day") && !k.equals("day")) continue;
                    o.addProperty(k.equals("day") ? "groupTime" : k.replace("Day", "Time"), date(o.remove(k).getAsInt()));
                }
            }
        }
        String api = "/cgProgramApi/";
        // Home
        route(b, api + "worktimeStatistic/getProgramAttendanceSummaryIndexTop", r -> {
            JsonObject sum = attendance(b, scope(b, r), date(0));
            JsonObject d = new JsonObject();
            d.add("signLabourer", sum.get("factSignCount"));
            d.add("planLabourer", sum.get("planSignCount"));
            d.add("onlineLabourer", sum.get("onlineLabourer"));
            d.add("overLabourer", sum.get("overLabourer"));
            return Backend.ok(d);
        });
        route(b, api + "plan/getCountGroupByLevel", r -> {
            List<String> ids = scope(b, r);
            JsonArray levels = new JsonArray();
            // the plans the plan-warning list shows (ProgramDetailRoutes), by their warning level
            for (String id : ids) for (String level : ProgramDetailRoutes.planLevels(b, id)) levels.add(level);
            return levelCounts(levels);
        });
        route(b, api + "inspectionReport/getCountGroupByLevel", r -> levelCounts(levelsOf(rows(b, "inspectionReports", scope(b, r)))));
        route(b, api + "actualMeasurementsReportGroup/getCountGroupByLevel", r -> levelCounts(levelsOf(rows(b, "acmReportGroups", scope(b, r)))));
        // labourAnalyze/statisticsCompanyWarningCount: ProgramDetailRoutes, counted from the rows the labour-warning list shows
        route(b, api + "labourerHealth/getCountGroupByTime", r -> health(b, scope(b, r), r.q("groupTime")));
        // Tool
        route(b, api + "advertisement/getList", r -> Backend.ok(b.table("advertisements")));
        // 作战台
        route(b, api + "combatPlatform/getStatisticFactPlanLabourer", r -> {
            List<String> ids = scope(b, r);
            JsonObject d = attendance(b, ids, date(0));
            d.addProperty("groupTime", date(0));
            JsonArray week = new JsonArray();
            for (int i = -6; i <= 0; i++) {
                JsonObject w = attendance(b, ids, date(i));
                w.addProperty("name", date(i).substring(5));
                week.add(w);
            }
            d.add("weekList", week);
            return Backend.ok(d);
        });
        route(b, api + "combatPlatform/getProgramStatisticFactPlanLabourer", r -> {
            JsonArray rows = new JsonArray();
            for (String id : scope(b, r)) {
                JsonObject row = attendance(b, List.of(id), date(0));
                row.addProperty("programName", b.find("programs", "id", id).get("programName").getAsString());
                rows.add(row);
            }
            return page(rows, r);
        });
        route(b, api + "combatPlatform/getStatisticMoney", r -> {
            double in = 0, out = 0;
            JsonArray inList = new JsonArray(), outList = new JsonArray();
            for (JsonObject n : rows(b, "moneyNodes", scope(b, r))) {
                String t = n.get("nodeTime").getAsString();
                if (!r.q("startTime").isEmpty() && t.compareTo(r.q("startTime")) < 0) continue;
                if (!r.q("endTime").isEmpty() && t.compareTo(r.q("endTime")) > 0) continue;
                boolean isIn = n.get("type").getAsString().equals("in");
                if (isIn) in += n.get("nodePartMoney").getAsDouble();
                else out += n.get("nodePartMoney").getAsDouble();
                (isIn ? inList : outList).add(n);
            }
            JsonObject d = new JsonObject();
            d.addProperty("nodeInPart", in);
            d.addProperty("nodeOutPart", out);
            d.add("nodeInList", inList);
            d.add("nodeOutList", outList);
            return Backend.ok(d);
        });
        route(b, api + "combatPlatform/getStatisticPlanOne", r -> {
            List<String> ids = scope(b, r);
            JsonObject d = planStates(b, ids, date(0));
            d.addProperty("programCount", programsWithPlans(b, ids));
            return Backend.ok(d);
        });
        route(b, api + "combatPlatform/getStatisticPlanTwo", r -> {
            List<String> ids = scope(b, r);
            JsonObject d = pending(b, ids, 0);
            d.addProperty("programCount", programsWithPlans(b, ids));
            return Backend.ok(d);
        });
        route(b, api + "combatPlatform/getProgramStatisticPlanOne", r -> perProgram(b, r, true));
        route(b, api + "combatPlatform/getProgramStatisticPlanTwo", r -> perProgram(b, r, false));
        route(b, api + "combatPlatform/getStatisticDocument", r -> Backend.ok(folderCounts(b, scope(b, r), r.q("createTime"))));
        route(b, api + "document/getProgramPage", r -> {
            JsonArray rows = new JsonArray();
            for (String id : scope(b, r)) {
                JsonObject p = b.find("programs", "id", id), row = new JsonObject();
                for (String k : new String[]{"programName", "partyaName", "locationName"}) row.add(k, p.get(k));
                row.addProperty("programId", id);
                JsonArray list = folderCounts(b, List.of(id), "");
                int filled = 0;
                for (JsonElement f : list) if (f.getAsJsonObject().get("count").getAsInt() > 0) filled++;
                row.addProperty("percent", String.valueOf((float) filled / list.size()));
                row.addProperty("remaining", list.size() - filled);
                row.addProperty("totalUpload", rows(b, "documents", List.of(id)).size());
                row.addProperty("yesterdayUpload", count(folderCounts(b, List.of(id), date(-1))));
                row.addProperty("todayUpload", count(folderCounts(b, List.of(id), date(0))));
                row.add("list", list);
                rows.add(row);
            }
            return page(rows, r);
        });
        // Me
        route(b, api + "user/logOut", r -> {
            if (b.find("users", "appUserId", r.q("appUserId")) == null) return Backend.fail("用户不存在");
            b.table("pushBindings").remove(b.find("pushBindings", "userId", r.q("appUserId")));
            return Backend.ok(null);
        });
        route(b, api + "fileUpload/uploadFile", r -> {
            JsonObject upload = new JsonObject();
            for (String[] part : multipart(r)) {
                if (part[1] == null) upload.addProperty(part[0], part[2]);
                else {
                    upload.addProperty("fileName", part[1]);
                    upload.addProperty("content", part[2]);
                }
            }
            if (!upload.has("fileName")) return Backend.fail("没有文件");
            b.table("logUploads").add(upload);
            return Backend.ok("log/" + upload.get("fileName").getAsString());
        });
        route(b, api + "employee/updateEmployeeMsg", r -> {
            JsonObject employee = b.find("employees", "id", r.q("employeeId"));
            if (employee == null) return Backend.fail("员工不存在");
            employee.addProperty("openCloseStatus", r.q("openCloseStatus"));
            return Backend.ok(null);
        });
    }

    /** Registers a route that first turns away a company id that names no company. */
    private static void route(Backend b, String path, Backend.Route route) {
        b.route(path, r -> !r.q("comId").isEmpty() && b.find("companies", "id", r.q("comId")) == null ? Backend.fail("公司不存在") : route.handle(r));
    }

    static String date(int day) {
        return LocalDate.now().plusDays(day).toString();
    }

    /** The ids of the projects asked about: the one given, else the employee's (or the company's) ongoing ones. */
    static List<String> scope(Backend b, Backend.Request r) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : b.table("programs")) {
            JsonObject p = e.getAsJsonObject();
            String id = p.get("id").getAsString();
            if (!p.get("comId").getAsString().equals(r.q("comId")) || "3".equals(p.get("programStatus").getAsString())) continue;
            if (!r.q("programId").isEmpty() && !r.q("programId").equals(id)) continue;
            if (!r.q("employeeId").isEmpty() && !p.getAsJsonArray("employeeIds").toString().contains("\"" + r.q("employeeId") + "\"")) continue;
            ids.add(id);
        }
        return ids;
    }

    static List<JsonObject> rows(Backend b, String table, List<String> programIds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            if (programIds.contains(e.getAsJsonObject().get("programId").getAsString())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonArray levelsOf(List<JsonObject> rows) {
        JsonArray levels = new JsonArray();
        for (JsonObject o : rows) levels.add(o.get("warningLevel").getAsString());
        return levels;
    }

    /** Counts by warning level: 2 red (serious), 1 yellow, 0 normal. */
    static JsonObject levelCounts(JsonArray levels) {
        int[] n = new int[3];
        for (JsonElement l : levels) n[Integer.parseInt(l.getAsString())]++;
        JsonObject d = new JsonObject();
        d.addProperty("seriousWarningCounts", n[2]);
        d.addProperty("warningCounts", n[1]);
        d.addProperty("normalCounts", n[0]);
        return Backend.ok(d);
    }

    static JsonObject attendance(Backend b, List<String> ids, String day) {
        JsonObject sum = new JsonObject();
        for (String k : new String[]{"planSignCount", "factSignCount", "factSignPlanCount", "onlineLabourer", "overLabourer"}) {
            int n = 0;
            for (JsonObject a : rows(b, "attendanceDays", ids)) if (a.get("groupTime").getAsString().equals(day)) n += a.get(k).getAsInt();
            sum.addProperty(k, n);
        }
        return sum;
    }

    private static String time(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /** A plan's state on a day, from its planned start/end and its actual begin/complete dates. */
    static String planState(JsonObject p, String day) {
        String complete = time(p, "completeTime"), begin = time(p, "beginTime");
        String start = time(p, "startTime"), end = time(p, "endTime");
        if (complete != null && complete.compareTo(day) <= 0) return complete.compareTo(end) > 0 ? "overComplete" : "normalComplete";
        if (begin != null && begin.compareTo(day) <= 0) return day.compareTo(end) > 0 ? "overNotComplete" : "doing";
        return day.compareTo(start) > 0 ? "overNotBegin" : "notBegin";
    }

    static JsonObject planStates(Backend b, List<String> ids, String day) {
        JsonObject d = new JsonObject();
        int all = 0;
        for (String s : STATES) d.addProperty(s + "Count", 0);
        for (JsonObject p : rows(b, "plans", ids)) {
            all++;
            String s = planState(p, day);
            if (d.has(s + "Count")) d.addProperty(s + "Count", d.get(s + "Count").getAsInt() + 1);
        }
        d.addProperty("allCount", all);
        d.addProperty("overCount", d.get("overNotCompleteCount").getAsInt() + d.get("overNotBeginCount").getAsInt());
        return d;
    }

    /** Unfinished plans on today+offset: all of them, the overdue ones and those starting within 3 days. */
    static JsonObject pending(Backend b, List<String> ids, int offset) {
        int onhand = 0, over = 0, soon = 0;
        String day = date(offset);
        for (JsonObject p : rows(b, "plans", ids)) {
            String s = planState(p, day);
            if (s.endsWith("Complete") && !s.equals("overNotComplete")) continue;
            onhand++;
            if (s.startsWith("overNot")) over++;
            if (s.equals("notBegin") && time(p, "startTime").compareTo(date(offset + 3)) <= 0) soon++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("onhandCount", onhand);
        d.addProperty("overCount", over);
        d.addProperty("onhandBeginCount", soon);
        return d;
    }

    static int programsWithPlans(Backend b, List<String> ids) {
        int n = 0;
        for (String id : ids) if (!rows(b, "plans", List.of(id)).isEmpty()) n++;
        return n;
    }

    /** Per project: today's figures, yesterday's as yes*, and their difference as *Compare. */
    static JsonObject perProgram(Backend b, Backend.Request r, boolean progress) {
        JsonArray rows = new JsonArray();
        for (String id : scope(b, r)) {
            if (rows(b, "plans", List.of(id)).isEmpty()) continue;
            JsonObject today = progress ? planStates(b, List.of(id), date(0)) : pending(b, List.of(id), 0);
            JsonObject yes = progress ? planStates(b, List.of(id), date(-1)) : pending(b, List.of(id), -1);
            JsonObject row = new JsonObject();
            row.addProperty("programId", id);
            row.addProperty("programName", b.find("programs", "id", id).get("programName").getAsString());
            for (String k : today.keySet()) {
                if (k.equals("allCount")) continue;
                int t = today.get(k).getAsInt(), y = yes.get(k).getAsInt();
                row.addProperty(k, t);
                row.addProperty("yes" + Character.toUpperCase(k.charAt(0)) + k.substring(1), y);
                row.addProperty(k + "Compare", String.valueOf(t - y));
            }
            rows.add(row);
        }
        return page(rows, r);
    }

    /** Documents per folder, of one day (createTime) or of all days (""). */
    static JsonArray folderCounts(Backend b, List<String> ids, String day) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("documentFolders")) {
            JsonObject f = e.getAsJsonObject(), c = new JsonObject();
            int n = 0;
            for (JsonObject d : rows(b, "documents", ids)) {
                if (d.get("parentId").getAsString().equals(f.get("id").getAsString())
                        && (day.isEmpty() || d.get("createTime").getAsString().startsWith(day))) n++;
            }
            c.add("parentId", f.get("id"));
            c.add("parentName", f.get("parentName"));
            c.add("color", f.get("color"));
            c.addProperty("count", n);
            out.add(c);
        }
        return out;
    }

    static int count(JsonArray folderCounts) {
        int n = 0;
        for (JsonElement f : folderCounts) n += f.getAsJsonObject().get("count").getAsInt();
        return n;
    }

    static JsonObject health(Backend b, List<String> ids, String day) {
        JsonObject d = new JsonObject();
        Map<String, Integer> n = new LinkedHashMap<>();
        String yesterday = LocalDate.parse(day).minusDays(1).toString();
        for (JsonObject c : rows(b, "healthCheckins", ids)) {
            String t = c.get("checkinTime").getAsString();
            if (t.compareTo(day) > 0) continue;
            n.merge("checkinAllCount", 1, Integer::sum);
            n.merge("checkinCount", t.equals(day) ? 1 : 0, Integer::sum);
            n.merge("checkinCountCompareYestoday", t.equals(day) ? 1 : t.equals(yesterday) ? -1 : 0, Integer::sum);
            n.merge("checkinHubeiCount", c.get("fromPlace").getAsString().equals("湖北") ? 1 : 0, Integer::sum);
            n.merge("checkinOutPlaceCount", c.get("fromPlace").getAsString().equals("外地") ? 1 : 0, Integer::sum);
            n.merge("checkinHealthProblemCount", c.get("healthProblem").getAsBoolean() ? 1 : 0, Integer::sum);
            n.merge("checkinIsolateCount", c.get("isolate").getAsBoolean() ? 1 : 0, Integer::sum);
        }
        String[][] kinds = {{"正常", "reportOkCount"}, {"咳嗽", "reportKesouCount"}, {"发热", "reportFareCount"},
                {"呼吸不畅", "reportHuxibuchangCount"}, {"其他", "reportQitaCount"}};
        for (JsonObject rep : rows(b, "healthDayReports", ids)) {
            if (!rep.get("groupTime").getAsString().equals(day)) continue;
            n.merge("reportCount", 1, Integer::sum);
            for (String[] k : kinds) n.merge(k[1], rep.get("healthDayReport").getAsString().equals(k[0]) ? 1 : 0, Integer::sum);
        }
        JsonArray imgs = new JsonArray();
        int all = 0;
        for (JsonObject img : rows(b, "healthDayImgs", ids)) {
            if ("9".equals(time(img, "status"))) continue;
            all++;
            if (img.get("groupTime").getAsString().equals(day)) imgs.add(img);
        }
        n.forEach(d::addProperty);
        d.add("imgList", imgs);
        d.addProperty("imgCount", imgs.size());
        d.addProperty("imgAllCount", all);
        return Backend.ok(d);
    }

    static JsonObject page(JsonArray rows, Backend.Request r) {
        int size = r.q("pageSize").isEmpty() ? 12 : Integer.parseInt(r.q("pageSize"));
        int from = (r.q("pageIndex").isEmpty() ? 0 : Integer.parseInt(r.q("pageIndex"))) * size;
        JsonArray pageRows = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) pageRows.add(rows.get(i));
        JsonObject d = new JsonObject();
        d.addProperty("totalNum", rows.size());
        d.add("rows", pageRows);
        return Backend.ok(d);
    }

    /** The parts of a multipart body: {name, file name or null, content}. */
    static List<String[]> multipart(Backend.Request r) {
        List<String[]> out = new ArrayList<>();
        String type = r.headers.getOrDefault("content-type", "");
        if (!type.contains("boundary=")) return out;
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String content = new String(part.substring(sep + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            out.add(new String[]{name.group(1), file.find() ? file.group(1) : null, content});
        }
        return out;
    }
}
