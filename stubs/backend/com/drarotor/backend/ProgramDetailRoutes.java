/*
 * Stand-in backend: the project dashboard and its screens. A project's figures (its workers, its
 * duration and the follow state), its information, participants and QR ticket; the progress of its
 * rooms per process item (buildings, plan templates, processes, plans and their warnings, the H5
 * progress page); the funds report from its income and outgo entries; the labour warnings computed
 * from each process item's remaining work. Seed dates are day offsets from today ("xDay" becomes xTime).
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProgramDetailRoutes {
    private static final String API = "/cgProgramApi/";
    private static final int PAGE = 12;
    private static final String[] PLAN_STATES = {"normalComplete", "partComplete", "overComplete", "overBegin", "notBegin", "overNotComplete"};

    static void register(Backend b) {
        b.seed("programdetail.json");
        for (String t : new String[]{"roomPlans", "fundNodes", "labourWarnItems"}) for (JsonElement e : b.table(t)) days(e.getAsJsonObject());
        // one record per room and process item
        JsonArray progress = new JsonArray();
        for (JsonElement e : b.table("roomProgress")) {
            JsonObject group = e.getAsJsonObject();
            for (JsonElement room : group.remove("roomIds").getAsJsonArray()) {
                JsonObject rec = group.deepCopy();
                rec.add("roomId", room);
                progress.add(days(rec));
            }
        }
        b.store.add("roomProgress", progress);

        // 项目统计详情
        b.route(API + "programManager/getInfo", r -> {
            JsonObject p = b.find("programs", "id", r.q("programId"));
            if (p == null) return Backend.fail("项目不存在");
            int labourers = 0, gangers = 0;
            double hours = 0;
            for (JsonObject w : rows(b, "programWorkers", "programId", r.q("programId"))) {
                labourers++;
                if (w.get("ganger").getAsBoolean()) gangers++;
                hours += w.get("workHours").getAsDouble();
            }
            JsonObject program = new JsonObject();
            for (String k : new String[]{"id", "locationName", "partyaName", "programName", "startTime", "endTime", "programStatus"}) program.add(k, p.get(k));
            LocalDate start = LocalDate.parse(p.get("startTime").getAsString()), end = LocalDate.parse(p.get("endTime").getAsString());
            program.addProperty("allTime", ChronoUnit.DAYS.between(start, end));
            program.addProperty("remainingTime", ChronoUnit.DAYS.between(LocalDate.now(), end));
            program.addProperty("focusStatus", focus(b, r.q("focusEmployeeId"), r.q("programId")) == null ? 0 : 1);
            JsonObject d = new JsonObject();
            d.addProperty("labourerCount", labourers);
            d.addProperty("gangerCount", gangers);
            d.addProperty("workTime", hours);
            d.add("program", program);
            return Backend.ok(d);
        });
        // 特别关注 / 取消关注
        b.route(API + "program/focusProgram", r -> {
            JsonObject body = r.json().getAsJsonObject();
            String employeeId = body.get("employeeId").getAsString(), programId = body.get("programId").getAsString();
            if (b.find("programs", "id", programId) == null) return Backend.fail("项目不存在");
            if (focus(b, employeeId, programId) == null) b.table("programFocus").add(body);
            return Backend.ok(null);
        });
        b.route(API + "program/focusProgramCancel", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject f = focus(b, body.get("employeeId").getAsString(), body.get("programId").getAsString());
            if (f == null) return Backend.fail("未关注该项目");
            b.table("programFocus").remove(f);
            return Backend.ok(null);
        });
        // 项目信息
        b.route(API + "program/getInfo", r -> {
            JsonObject p = b.find("programs", "id", r.q("id"));
            if (p == null) return Backend.fail("项目不存在");
            JsonObject d = p.deepCopy();
            JsonObject manager = b.find("employees", "id", p.get("programManagerId").getAsString());
            JsonObject pm = new JsonObject();
            pm.add("id", manager.get("id"));
            pm.add("userName", manager.get("userName"));
            d.add("programManager", pm);
            JsonArray names = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("participantIds")) names.add(b.find("employees", "id", id.getAsString()).get("userName"));
            d.add("participantNames", names);
            return Backend.ok(d);
        });
        b.route(API + "employee/getList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject e : rows(b, "employees", "comId", r.q("comId"))) {
                JsonObject o = new JsonObject();
                o.add("id", e.get("id"));
                o.add("userName", e.get("userName"));
                list.add(o);
            }
            return Backend.ok(list);
        });
        // 其他参与人
        b.route(API + "program/updateParticipant", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject p = b.find("programs", "id", body.get("id").getAsString());
            if (p == null) return Backend.fail("项目不存在");
            JsonArray ids = new JsonArray();
            for (String id : body.get("linkIds").getAsString().split(",")) {
                if (id.isEmpty()) continue;
                JsonObject e = b.find("employees", "id", id);
                if (e == null || !e.get("comId").equals(p.get("comId"))) return Backend.fail("人员不存在");
                ids.add(id);
            }
            p.add("participantIds", ids);
            return Backend.ok(null);
        });
        // 项目二维码：ticket，及按 ticket 画出的码图
        b.route(API + "weChat/getTicket", r -> {
            String mac = r.q("deviceMac");
            if (!mac.startsWith("programId") || b.find("programs", "id", mac.substring(9)) == null) return Backend.fail("项目不存在");
            return Backend.ok(Base64.getUrlEncoder().withoutPadding().encodeToString(mac.getBytes(StandardCharsets.UTF_8)));
        });
        b.route("/cgi-bin/showqrcode", r -> codeImage(r.q("ticket")));

        // 进度管理
        b.route(API + "planStatistic/getProgramAllProcessesStatistic", r -> {
            int all = 0, done = 0;
            for (JsonObject rec : progressOf(b, r.q("programId"), null)) {
                all++;
                if (status(rec).equals("2")) done++;
            }
            return counts(done, all);
        });
        b.route(API + "planStatistic/getProgramProcessesRoomStatistic", r -> {
            int all = 0, done = 0;
            for (List<JsonObject> recs : byRoom(progressOf(b, r.q("programId"), null)).values()) {
                all++;
                if (roomState(recs).endsWith("lComplete") || roomState(recs).equals("overComplete")) done++;
            }
            return counts(done, all);
        });
        b.route(API + "planStatistic/getPlanInfo", r -> {
            JsonObject d = new JsonObject();
            for (String s : PLAN_STATES) d.addProperty(s, 0);
            for (List<JsonObject> recs : byRoom(progressOf(b, r.q("programId"), null)).values()) {
                String s = roomState(recs);
                d.addProperty(s, d.get(s).getAsInt() + 1);
            }
            return Backend.ok(d);
        });
        b.route(API + "planStatistic/getProgramProcessesStatistic", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject proc : processesOf(b, r.q("programId"))) {
                for (JsonElement ie : proc.getAsJsonArray("items")) {
                    String itemId = ie.getAsJsonObject().get("id").getAsString();
                    int all = 0, done = 0, out = 0, outDone = 0;
                    for (JsonObject rec : progressOf(b, r.q("programId"), itemId)) {
                        all++;
                        boolean complete = status(rec).equals("2"), late = complete && time(rec, "completeTime").compareTo(time(rec, "endTime")) > 0;
                        if (complete) done++;
                        if (late) outDone++;
                        if (late || status(rec).equals("3")) out++;
                    }
                    if (all == 0) continue;
                    JsonObject o = new JsonObject();
                    o.add("processesName", ie.getAsJsonObject().get("name"));
                    o.add("processesColor", proc.get("color"));
                    o.addProperty("allCount", all);
                    o.addProperty("completeCount", done);
                    o.addProperty("outCount", out);
                    o.addProperty("outCompleteCount", outDone);
                    list.add(o);
                }
            }
            return Backend.ok(list);
        });
        b.route(API + "planStatistic/getBuildingList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject bd : rows(b, "progressBuildings", "programId", r.q("programId"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "buildingNumber", "alias", "programId"}) o.add(k, bd.get(k));
                JsonArray units = new JsonArray();
                for (JsonElement ue : bd.getAsJsonArray("units")) {
                    JsonObject u = new JsonObject();
                    u.add("id", ue.getAsJsonObject().get("id"));
                    u.add("unitNumber", ue.getAsJsonObject().get("unitNumber"));
                    u.add("buildingId", bd.get("id"));
                    u.add("programId", bd.get("programId"));
                    units.add(u);
                }
                o.add("unitList", units);
                list.add(o);
            }
            return Backend.ok(list);
        });
        b.route(API + "planMould/getList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : rows(b, "planMoulds", "programId", r.q("programId"))) if (m.get("comId").getAsString().equals(r.q("comId"))) list.add(m);
            return Backend.ok(list);
        });
        b.route(API + "planStatistic/getProgramProcessItemInfo", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject proc : rows(b, "mouldProcesses", "mouldId", r.q("planMouldId"))) {
                JsonObject o = new JsonObject();
                o.add("id", proc.get("id"));
                o.add("name", proc.get("name"));
                o.add("itemList", proc.get("items"));
                list.add(o);
            }
            return Backend.ok(list);
        });
        b.route(API + "planStatistic/getPlanBuildStatistic", r -> {
            JsonObject bd = b.find("progressBuildings", "id", r.q("buildingId"));
            if (bd == null) return Backend.fail("楼栋不存在");
            JsonArray units = new JsonArray();
            for (JsonElement ue : bd.getAsJsonArray("units")) {
                JsonObject unit = ue.getAsJsonObject();
                if (!unit.get("id").getAsString().equals(r.q("unitId"))) continue;
                JsonArray floors = new JsonArray();
                for (JsonElement fe : unit.getAsJsonArray("floors")) {
                    JsonObject floor = fe.getAsJsonObject();
                    JsonArray rooms = new JsonArray();
                    for (JsonElement re : floor.getAsJsonArray("rooms")) {
                        JsonObject room = re.getAsJsonObject().deepCopy();
                        JsonArray items = new JsonArray();
                        for (JsonObject rec : rows(b, "roomProgress", "roomId", room.get("id").getAsString())) {
                            if (!rec.get("itemId").getAsString().equals(r.q("itemId"))) continue;
                            JsonObject i = new JsonObject();
                            i.add("startTime", rec.get("startTime"));
                            i.add("endTime", rec.get("endTime"));
                            i.addProperty("programSummaryStatus", status(rec));
                            items.add(i);
                        }
                        room.add("planFloorProcessesItemList", items);
                        rooms.add(room);
                    }
                    JsonObject f = new JsonObject();
                    f.add("id", floor.get("id"));
                    f.add("floorNumber", floor.get("floorNumber"));
                    f.add("roomList", rooms);
                    floors.add(f);
                }
                JsonObject u = new JsonObject();
                u.add("id", unit.get("id"));
                u.add("unitNumber", unit.get("unitNumber"));
                u.add("floorList", floors);
                units.add(u);
            }
            JsonObject d = new JsonObject();
            d.add("id", bd.get("id"));
            d.add("buildingNumber", bd.get("buildingNumber"));
            d.add("unitList", units);
            JsonArray list = new JsonArray();
            list.add(d);
            return Backend.ok(list);
        });
        // 进度计划（项目的计划，或员工各项目的预警计划 warningLevel=3）
        b.route(API + "plan/getPage", r -> {
            List<JsonObject> plans = new ArrayList<>();
            if (r.q("warningLevel").equals("3")) {
                for (JsonObject p : ProgramRoutes.programsOf(b, r.q("comId"), r.q("employeeId"), true)) {
                    for (JsonObject plan : rows(b, "roomPlans", "programId", p.get("id").getAsString())) if (!level(b, plan).isEmpty()) plans.add(plan);
                }
            } else {
                plans = rows(b, "roomPlans", "programId", r.q("programId"));
            }
            plans.sort((x, y) -> time(y, "createTime").compareTo(time(x, "createTime")));
            JsonArray page = new JsonArray();
            int from = Integer.parseInt(r.q("pageIndex")) * PAGE;
            for (int i = from; i < Math.min(from + PAGE, plans.size()); i++) page.add(planRow(b, plans.get(i)));
            JsonObject d = new JsonObject();
            d.addProperty("totalNum", plans.size());
            d.add("rows", page);
            return Backend.ok(d);
        });
        // H5 进度明细
        b.route("/cgadmin/public/progress/info", r -> {
            JsonObject plan = b.find("roomPlans", "id", r.q("planId"));
            if (plan == null) return "<html><body><p>计划不存在</p></body></html>";
            JsonObject p = b.find("programs", "id", plan.get("programId").getAsString());
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                    .append(p.get("programName").getAsString()).append(" 进度明细</h3><table>");
            for (JsonObject[] place : floorsOf(b, plan)) {
                if (!r.q("buildingId").isEmpty() && !place[0].get("id").getAsString().equals(r.q("buildingId"))) continue;
                if (!r.q("unitId").isEmpty() && !place[1].get("id").getAsString().equals(r.q("unitId"))) continue;
                for (JsonElement re : place[2].getAsJsonArray("rooms")) {
                    JsonObject room = re.getAsJsonObject();
                    html.append("<tr><td>").append(place[0].get("buildingNumber").getAsString()).append("栋")
                            .append(place[1].get("unitNumber").getAsString()).append("单元").append(room.get("roomNumber").getAsString()).append("</td>");
                    for (JsonObject rec : rows(b, "roomProgress", "roomId", room.get("id").getAsString())) {
                        html.append("<td>").append(itemName(b, rec.get("itemId").getAsString())).append(":").append(STATUS_NAMES[Integer.parseInt(status(rec))]).append("</td>");
                    }
                    html.append("</tr>");
                }
            }
            return html.append("</table></body></html>").toString();
        });

        // 资金报表
        b.route(API + "programStatistic/getCompanyStatisNew", r -> {
            JsonObject p = b.find("programs", "id", r.q("programId"));
            if (p == null || !p.get("comId").getAsString().equals(r.q("comId"))) return Backend.fail("项目不存在");
            double in = 0, out = 0;
            for (JsonObject n : nodes(b, r.q("programId"), r.q("startTime"), r.q("endTime"), null, null)) {
                if (n.get("nodePartType").getAsString().equals("1")) in += n.get("money").getAsDouble();
                else out += n.get("money").getAsDouble();
            }
            double formRate = p.get("formFeeRate").getAsDouble(), programRate = p.get("programFeeRate").getAsDouble();
            JsonObject d = new JsonObject();
            d.add("contractMoney", p.get("money"));
            d.addProperty("nodeInPart", String.valueOf(in));
            d.addProperty("nodeOutPart", String.valueOf(out));
            d.add("investmentMoney", p.get("totalBudgetCost"));
            d.addProperty("feeRateStatus", "1");
            d.add("formFeeRate", p.get("formFeeRate"));
            d.add("programFeeRate", p.get("programFeeRate"));
            d.addProperty("formMoney", String.valueOf(formRate * (in - out) / 100));
            d.addProperty("programMoney", String.valueOf(programRate * (in - out) / 100));
            return Backend.ok(d);
        });
        b.route(API + "programStatistic/getProgramStatis", r -> {
            Map<String, JsonObject> in = new LinkedHashMap<>(), out = new LinkedHashMap<>();
            for (JsonObject n : nodes(b, r.q("programId"), r.q("startTime"), r.q("endTime"), null, null)) {
                Map<String, JsonObject> side = n.get("nodePartType").getAsString().equals("1") ? in : out;
                String subjectId = n.get("subjectId").getAsString();
                JsonObject part = side.computeIfAbsent(subjectId, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("subjectId", k);
                    o.add("subjectName", b.find("fundSubjects", "id", k).get("subjectName"));
                    o.addProperty("money", 0.0);
                    return o;
                });
                part.addProperty("money", part.get("money").getAsDouble() + n.get("money").getAsDouble());
            }
            JsonObject d = new JsonObject();
            d.add("inPartList", Backend.GSON.toJsonTree(in.values()));
            d.add("outPartList", Backend.GSON.toJsonTree(out.values()));
            return Backend.ok(d);
        });
        b.route(API + "programNodePart/getPage", r -> {
            List<JsonObject> list = nodes(b, r.q("programId"), r.q("startMonth"), r.q("endMonth"), r.q("subjectId"), r.q("nodePartType"));
            list.sort((x, y) -> time(y, "nodeTime").compareTo(time(x, "nodeTime")));
            JsonArray rows = new JsonArray();
            int from = Integer.parseInt(r.q("pageIndex")) * Integer.parseInt(r.q("pageSize"));
            for (int i = from; i < Math.min(from + Integer.parseInt(r.q("pageSize")), list.size()); i++) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"remark", "nodeTime", "money"}) o.add(k, list.get(i).get(k));
                rows.add(o);
            }
            JsonObject page = new JsonObject();
            page.addProperty("totalNum", list.size());
            page.add("rows", rows);
            JsonObject d = new JsonObject();
            d.add("page", page);
            return Backend.ok(d);
        });

        // 用工预警
        b.route(API + "labourAnalyze/statisticsCompanyWarningCount", r -> {
            int red = 0, yellow = 0;
            for (JsonObject w : warnings(b, r.q("comId"), "")) {
                if (w.get("warningLevel").getAsString().equals("2")) red++;
                else yellow++;
            }
            JsonObject d = new JsonObject();
            d.addProperty("redWarningCont", red);
            d.addProperty("yellowWarningCont", yellow);
            return Backend.ok(d);
        });
        b.route(API + "labourAnalyze/statisticsCompanyWarningInformation", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : warnings(b, r.q("comId"), r.q("programName"))) if (w.get("warningLevel").getAsString().equals(r.q("type"))) list.add(w);
            JsonArray rows = new JsonArray();
            int from = Integer.parseInt(r.q("pageIndex")) * Integer.parseInt(r.q("pageSize"));
            for (int i = from; i < Math.min(from + Integer.parseInt(r.q("pageSize")), list.size()); i++) rows.add(list.get(i));
            JsonObject d = new JsonObject();
            d.addProperty("totalNum", list.size());
            d.add("rows", rows);
            return Backend.ok(d);
        });
    }

    private static final String[] STATUS_NAMES = {"未开始", "施工中", "完工", "延期", "工序停工", "项目停工"};

    /** Turns day offsets (keys ending in "Day") into dates (keys ending in "Time"). */
    private static JsonObject days(JsonObject o) {
        for (String k : new ArrayList<>(o.keySet())) {
            if (k.endsWith("Day")) o.addProperty(k.replace("Day", "Time"), LocalDate.now().plusDays(o.remove(k).getAsInt()).toString());
        }
        return o;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String time(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    static List<JsonObject> rows(Backend b, String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    private static JsonObject focus(Backend b, String employeeId, String programId) {
        for (JsonObject f : rows(b, "programFocus", "programId", programId)) if (f.get("employeeId").getAsString().equals(employeeId)) return f;
        return null;
    }

    private static JsonObject counts(int done, int all) {
        JsonObject d = new JsonObject();
        d.addProperty("completeCount", done);
        d.addProperty("allCount", all);
        return Backend.ok(d);
    }

    /** A room's process item today: 4/5 stopped, 2 complete, 3 overdue, 1 begun, 0 not begun. */
    static String status(JsonObject rec) {
        if (rec.has("stop")) return rec.get("stop").getAsString();
        if (time(rec, "completeTime") != null && time(rec, "completeTime").compareTo(today()) <= 0) return "2";
        if (today().compareTo(time(rec, "endTime")) > 0) return "3";
        if (time(rec, "beginTime") != null && time(rec, "beginTime").compareTo(today()) <= 0) return "1";
        return "0";
    }

    /** A room's plan state from all its process items. */
    static String roomState(List<JsonObject> recs) {
        boolean allDone = true, anyDone = false, anyLate = false, overdue = false, lateBegin = false;
        for (JsonObject rec : recs) {
            boolean done = status(rec).equals("2");
            allDone &= done;
            anyDone |= done;
            if (done && time(rec, "completeTime").compareTo(time(rec, "endTime")) > 0) anyLate = true;
            if (!done && today().compareTo(time(rec, "endTime")) > 0) overdue = true;
            String begin = time(rec, "beginTime");
            if (!done && (begin != null ? begin.compareTo(time(rec, "startTime")) > 0 : time(rec, "startTime").compareTo(today()) < 0)) lateBegin = true;
        }
        if (allDone) return anyLate ? "overComplete" : "normalComplete";
        if (overdue) return "overNotComplete";
        if (anyDone) return "partComplete";
        return lateBegin ? "overBegin" : "notBegin";
    }

    private static Map<String, List<JsonObject>> byRoom(List<JsonObject> recs) {
        Map<String, List<JsonObject>> rooms = new LinkedHashMap<>();
        for (JsonObject rec : recs) rooms.computeIfAbsent(rec.get("roomId").getAsString(), k -> new ArrayList<>()).add(rec);
        return rooms;
    }

    /** The buildings, units and floors of a project (or of a plan's floors): {building, unit, floor}. */
    private static List<JsonObject[]> floors(Backend b, String programId, JsonArray floorIds) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject bd : rows(b, "progressBuildings", "programId", programId)) {
            for (JsonElement u : bd.getAsJsonArray("units")) {
                for (JsonElement f : u.getAsJsonObject().getAsJsonArray("floors")) {
                    if (floorIds == null || floorIds.contains(f.getAsJsonObject().get("id"))) out.add(new JsonObject[]{bd, u.getAsJsonObject(), f.getAsJsonObject()});
                }
            }
        }
        return out;
    }

    private static List<JsonObject[]> floorsOf(Backend b, JsonObject plan) {
        return floors(b, plan.get("programId").getAsString(), plan.getAsJsonArray("floorIds"));
    }

    private static List<JsonObject> progressIn(Backend b, List<JsonObject[]> floors, String itemId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject[] place : floors) {
            for (JsonElement room : place[2].getAsJsonArray("rooms")) {
                for (JsonObject rec : rows(b, "roomProgress", "roomId", room.getAsJsonObject().get("id").getAsString())) {
                    if (itemId == null || rec.get("itemId").getAsString().equals(itemId)) out.add(rec);
                }
            }
        }
        return out;
    }

    private static List<JsonObject> progressOf(Backend b, String programId, String itemId) {
        return progressIn(b, floors(b, programId, null), itemId);
    }

    private static List<JsonObject> processesOf(Backend b, String programId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows(b, "planMoulds", "programId", programId)) out.addAll(rows(b, "mouldProcesses", "mouldId", m.get("id").getAsString()));
        return out;
    }

    private static String itemName(Backend b, String itemId) {
        for (JsonElement p : b.table("mouldProcesses")) {
            for (JsonElement i : p.getAsJsonObject().getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("id").getAsString().equals(itemId)) return i.getAsJsonObject().get("name").getAsString();
            }
        }
        return itemId;
    }

    /** Share of a plan's room items overdue and unfinished. */
    private static double warningRate(Backend b, JsonObject plan) {
        List<JsonObject> recs = progressIn(b, floorsOf(b, plan), null);
        int over = 0;
        for (JsonObject rec : recs) if (status(rec).equals("3")) over++;
        return recs.isEmpty() ? 0 : (double) over / recs.size();
    }

    /** "2" red from a fifth of the items overdue, "1" yellow below that, "" none. */
    private static String level(Backend b, JsonObject plan) {
        double rate = warningRate(b, plan);
        return rate >= 0.2 ? "2" : rate > 0 ? "1" : "";
    }

    /** The warning levels of a project's plans: "2", "1", or "0" for none. */
    static List<String> planLevels(Backend b, String programId) {
        List<String> out = new ArrayList<>();
        for (JsonObject plan : rows(b, "roomPlans", "programId", programId)) out.add(level(b, plan).isEmpty() ? "0" : level(b, plan));
        return out;
    }

    private static JsonObject planRow(Backend b, JsonObject plan) {
        JsonObject o = new JsonObject();
        o.add("id", plan.get("id"));
        o.add("programId", plan.get("programId"));
        o.addProperty("createTime", LocalDate.parse(time(plan, "createTime")).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        JsonArray floors = new JsonArray();
        for (JsonObject[] place : floorsOf(b, plan)) {
            JsonObject f = new JsonObject();
            f.add("buildingAlias", place[0].get("alias"));
            f.add("buildingNumber", place[0].get("buildingNumber"));
            f.add("unitNumber", place[1].get("unitNumber"));
            f.add("floorNumber", place[2].get("floorNumber"));
            floors.add(f);
        }
        o.add("planFloorList", floors);
        int onhand = 0;
        for (JsonObject rec : progressIn(b, floorsOf(b, plan), null)) if (!status(rec).equals("2")) onhand++;
        o.addProperty("onhandCount", onhand);
        JsonObject p = b.find("programs", "id", plan.get("programId").getAsString());
        JsonObject program = new JsonObject();
        program.add("locationName", p.get("locationName"));
        program.add("programName", p.get("programName"));
        o.add("program", program);
        o.addProperty("warningLevel", level(b, plan));
        o.addProperty("warningRate", warningRate(b, plan));
        return o;
    }

    /** A project's income ("1") and outgo ("2") entries between two dates (either may be empty). */
    private static List<JsonObject> nodes(Backend b, String programId, String from, String to, String subjectId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : rows(b, "fundNodes", "programId", programId)) {
            String t = time(n, "nodeTime");
            if (!from.isEmpty() && t.compareTo(from) < 0 || !to.isEmpty() && t.compareTo(to) > 0) continue;
            if (subjectId != null && !n.get("subjectId").getAsString().equals(subjectId)) continue;
            if (type != null && !n.get("nodePartType").getAsString().equals(type)) continue;
            out.add(n);
        }
        return out;
    }

    /**
     * The company's process items short of labour: the work left, the work-days it needs, the labour needed
     * to finish by the planned day against those on site; red when fewer than half are there, yellow when short.
     */
    private static List<JsonObject> warnings(Backend b, String comId, String programName) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table("labourWarnItems")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject p = b.find("programs", "id", w.get("programId").getAsString());
            if (!p.get("comId").getAsString().equals(comId) || !p.get("programName").getAsString().contains(programName)) continue;
            double residual = (w.get("totalFamily").getAsInt() - w.get("doneFamily").getAsInt()) * w.get("perFamilyAverageWork").getAsDouble();
            double workDays = residual / w.get("workEfficiency").getAsDouble();
            long days = Math.max(1, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(time(w, "plannedCompletionTime"))));
            int need = (int) Math.ceil(workDays / days), scene = w.get("sceneSignLabour").getAsInt();
            if (scene >= need) continue;
            JsonObject row = w.deepCopy();
            row.addProperty("programName", p.get("programName").getAsString());
            row.addProperty("residualWork", fmt(residual));
            row.addProperty("residualWorkNeedWorkDays", fmt(workDays));
            row.addProperty("plannedCompletionDays", String.valueOf(days));
            row.addProperty("calculatedLabour", String.valueOf(need));
            row.addProperty("residualWorkNeedDays", fmt(scene == 0 ? workDays : workDays / scene));
            row.addProperty("warningLevel", scene * 2 < need ? "2" : "1");
            out.add(row);
        }
        return out;
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.1f", d);
    }

    /** The code picture of a ticket: its bytes as rows of black and white cells, as a PNG. */
    private static byte[] codeImage(String ticket) {
        byte[] bits = ticket.getBytes(StandardCharsets.UTF_8);
        int n = 16, cell = 8;
        BufferedImage img = new BufferedImage(n * cell, n * cell, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < n * n; i++) {
            boolean dark = i / 8 < bits.length && (bits[i / 8] >> (7 - i % 8) & 1) == 1;
            for (int y = 0; y < cell; y++) for (int x = 0; x < cell; x++) img.setRGB(i % n * cell + x, i / n * cell + y, dark ? 0 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
