/*
 * Stand-in backend: labour management. The company's labourers, their links to projects (review status,
 * team, join time), teams, work types, punch records, labour plans, evaluations, uploaded files and the
 * statistics computed from them. Dates in the seed are days before today, so the figures follow the clock.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers routes on the shared Backend that read and change in-memory JSON tables seeded from
 * labour.json, such as labourers, project links, teams, punches and files. Before any route is
 * added, toDates turns day counts into dates and expands punch seeds into one punch per project,
 * labourer and day, so every figure moves with the current date. Handlers filter punches and
 * links, derive hours from in and out times, and answer through Backend.ok or Backend.fail; list
 * routes are cut into pages by pageIndex and pageSize, with a default size of 12. Uploaded files
 * are stored as base64 and are also served as routes at their own paths.
 */
class LabourRoutes {
    private static final String API = "/cgProgramApi/";
    private static final LocalTime ON_TIME = LocalTime.of(8, 0);
    private static final DecimalFormat HOURS = new DecimalFormat("0.##");

    static void register(Backend b) {
        b.seed("labour.json");
        toDates(b);
        // 项目考勤概况与待审核工匠
        b.route(API + "worktimeStatistic/getProgramWorkStatiscMore", r -> {
            String programId = r.q("programId");
            List<JsonObject> punches = punches(b, p -> programId.equals(s(p, "programId")));
            JsonObject data = new JsonObject();
            data.addProperty("signLabourer", String.valueOf(distinctLabourers(punches)));
            double hours = sum(punches, false);
            data.addProperty("workTime", HOURS.format(hours));
            data.addProperty("workDay", HOURS.format(hours / 8));
            data.addProperty("planSignCount", String.valueOf(plan(b, programId, "count")));
            String today = LocalDate.now().toString();
            data.addProperty("todaySignCount", String.valueOf(distinctLabourers(filter(punches, p -> today.equals(s(p, "groupTime"))))));
            for (JsonObject link : links(b, programId)) {
                if (pending(b, link)) {
                    JsonObject audit = new JsonObject();
                    audit.addProperty("labourerName", s(labourer(b, s(link, "labourerId")), "name"));
                    data.add("auditInfo", audit);
                    break;
                }
            }
            return Backend.ok(data);
        });
        b.route(API + "worktimeStatistic/getLabourerStatiscNew", r -> statistic(b, r));
        b.route(API + "worktimeStatistic/getProgramWorkStatiscMoreGroupByDay", r -> {
            List<JsonObject> day = punches(b, p -> r.q("programId").equals(s(p, "programId")) && r.q("groupTime").equals(s(p, "groupTime")));
            JsonObject data = new JsonObject();
            data.addProperty("signLabourer", String.valueOf(distinctLabourers(day)));
            data.addProperty("workTime", HOURS.format(sum(day, false)));
            data.addProperty("missingCard", String.valueOf(filter(day, LabourRoutes::missingCard).size()));
            return Backend.ok(data);
        });
        // 当日打卡的工匠
        b.route(API + "programOnlineLabourer/getPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            String day = r.q("groupTime").isEmpty() ? LocalDate.now().toString() : r.q("groupTime");
            for (JsonObject p : punches(b, p -> r.q("programId").equals(s(p, "programId")) && day.equals(s(p, "groupTime")))) {
                JsonObject l = labourer(b, s(p, "labourerId"));
                if (!s(l, "name").contains(r.q("searchKey"))) continue;
                rows.add(punchRow(b, p));
            }
            rows.sort(Comparator.comparing(p -> s(p, "inTime")));
            return page(rows, r);
        });
        b.route(API + "programOnlineLabourer/getLabourerWorkPage", r -> {
            LocalDate start = date(r.q("startTime")), end = date(r.q("endTime"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : punches(b, p -> r.q("programId").equals(s(p, "programId")) && r.q("labourerId").equals(s(p, "labourerId")))) {
                if (in(s(p, "groupTime"), start, end)) rows.add(punchRow(b, p));
            }
            rows.sort(Comparator.comparing((JsonObject p) -> s(p, "groupTime")).reversed());
            return page(rows, r);
        });
        b.route(API + "worktimeStatistic/getWorkTypePercentApp", r -> {
            LocalDate end = date(r.q("endTime"));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject link : links(b, r.q("programId"))) {
                if (!"1".equals(s(link, "checkStatus")) || "9".equals(s(link, "registStatus"))) continue;
                if (end != null && date(s(link, "joinTime")).isAfter(end)) continue;
                JsonArray types = labourer(b, s(link, "labourerId")).getAsJsonArray("workTypeIds");
                String type = types.size() > 0 ? types.get(0).getAsString() : "";
                counts.merge(type, 1, Integer::sum);
            }
            JsonArray data = new JsonArray();
            counts.forEach((type, n) -> {
                JsonObject t = b.find("workTypes", "id", type);
                JsonObject o = new JsonObject();
                o.addProperty("name", t == null ? "其他" : s(t, "name"));
                o.addProperty("count", String.valueOf(n));
                o.addProperty("color", t == null ? "#999999" : s(t, "color"));
                data.add(o);
            });
            return Backend.ok(data);
        });
        // 班组考勤
        b.route(API + "worktimeStatistic/getSignGangerList", r -> {
            LocalDate start = date(r.q("startTime")), end = date(r.q("endTime"));
            Set<String> signed = new LinkedHashSet<>();
            for (JsonObject p : punches(b, p -> r.q("programId").equals(s(p, "programId")) && in(s(p, "groupTime"), start, end))) {
                JsonObject link = link(b, r.q("programId"), s(p, "labourerId"));
                if (link != null) signed.add(s(link, "gangerId"));
            }
            JsonArray data = new JsonArray();
            for (JsonElement e : b.table("gangers")) {
                JsonObject g = e.getAsJsonObject();
                if (!signed.contains(s(g, "id"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("gangerId", s(g, "id"));
                o.addProperty("gangerName", s(g, "name"));
                data.add(o);
            }
            return Backend.ok(data);
        });
        b.route(API + "worktimeStatistic/getGroupByGangerIdPage", r -> {
            LocalDate start = date(r.q("startTime")), end = date(r.q("endTime"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject link : teamLinks(b, r.q("programId"), r.q("gangerId"))) {
                List<JsonObject> own = punches(b, p -> s(link, "programId").equals(s(p, "programId"))
                        && s(link, "labourerId").equals(s(p, "labourerId")) && in(s(p, "groupTime"), start, end));
                LocalDate from = date(s(link, "joinTime")).isAfter(start) ? date(s(link, "joinTime")) : start;
                LocalDate to = end.isAfter(LocalDate.now()) ? LocalDate.now() : end;
                long days = from.isAfter(to) ? 0 : to.toEpochDay() - from.toEpochDay() + 1;
                JsonObject l = labourer(b, s(link, "labourerId"));
                JsonObject o = new JsonObject();
                o.addProperty("labourerId", s(l, "id"));
                o.addProperty("labourerName", s(l, "name"));
                o.addProperty("faceImg", s(l, "faceImg"));
                o.addProperty("normalTime", round(sum(own, false)));
                o.addProperty("overTime", round(sum(own, true)));
                o.addProperty("patchCount", filter(own, p -> "1".equals(s(p, "patch"))).size());
                o.addProperty("noSignCount", Math.max(0, days - own.size()));
                rows.add(o);
            }
            return page(rows, r);
        });
        b.route(API + "worktimeStatistic/getByGangerIdSum", r -> {
            LocalDate start = date(r.q("startTime")), end = date(r.q("endTime"));
            double hours = 0;
            for (JsonObject link : teamLinks(b, r.q("programId"), r.q("gangerId"))) {
                hours += sum(punches(b, p -> s(link, "programId").equals(s(p, "programId"))
                        && s(link, "labourerId").equals(s(p, "labourerId")) && in(s(p, "groupTime"), start, end)), false);
            }
            JsonObject g = b.find("gangers", "id", r.q("gangerId"));
            JsonObject data = new JsonObject();
            data.addProperty("workTime", round(hours));
            data.addProperty("groupName", g == null ? "" : s(labourer(b, s(g, "leaderId")), "name"));
            return Backend.ok(data);
        });
        // 项目工匠列表：待审核为关联待审核或新人脸待审核
        b.route(API + "program/checkLabourerList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("programLabourers")) {
                JsonObject link = e.getAsJsonObject();
                JsonObject l = labourer(b, s(link, "labourerId"));
                if (!r.q("programId").isEmpty() && !r.q("programId").equals(s(link, "programId"))) continue;
                if (!r.q("comId").isEmpty() && !r.q("comId").equals(s(l, "comId"))) continue;
                String check = r.q("checkStatus");
                if (check.equals("0") ? !pending(b, link) : !check.isEmpty() && !check.equals(s(link, "checkStatus"))) continue;
                if (!r.q("gangerId").isEmpty() && !r.q("gangerId").equals(s(link, "gangerId"))) continue;
                if (!r.q("workTypeId").isEmpty() && !has(l.getAsJsonArray("workTypeIds"), r.q("workTypeId"))) continue;
                if (!s(l, "name").contains(r.q("labourerName")) || !s(l, "phone").contains(r.q("phone"))) continue;
                String key = r.q("searchKey");
                if (!s(l, "name").contains(key) && !s(l, "phone").contains(key)) continue;
                // 健康日报的考勤人数：当天打过卡的工匠（复工人数healthType 1取自健康记录，不在这里）
                if ("2".equals(r.q("healthType")) && punches(b, p -> s(link, "programId").equals(s(p, "programId"))
                        && s(link, "labourerId").equals(s(p, "labourerId")) && r.q("healthTime").equals(s(p, "groupTime"))).isEmpty()) continue;
                rows.add(link);
            }
            Comparator<JsonObject> byJoin = Comparator.comparing((JsonObject o) -> s(o, "joinTime")).reversed();
            rows.sort("checkStatus".equals(r.q("orderBy"))
                    ? Comparator.comparing((JsonObject o) -> pending(b, o) ? 0 : 1).thenComparing(byJoin) : byJoin);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject link : rows) out.add(linkRow(b, link));
            return page(out, r);
        });
        b.route(API + "program/checkLabourer", r -> {
            Map<String, String> form = r.form();
            JsonObject link = b.find("programLabourers", "id", form.getOrDefault("id", ""));
            if (link == null) return Backend.fail("工匠记录不存在");
            String status = form.getOrDefault("checkStatus", "");
            if (!status.equals("1") && !status.equals("2")) return Backend.fail("审核状态有误");
            link.addProperty("checkStatus", status);
            link.addProperty("checkBy", form.getOrDefault("employeeId", ""));
            return Backend.ok(null);
        });
        // 审核工匠的人脸与身份证：通过时新人脸替换旧人脸
        b.route(API + "labourer/checkStatus", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject l = labourer(b, s(body, "id"));
            if (l == null) return Backend.fail("工匠不存在");
            String face = s(body, "checkStatus"), card = s(body, "checkStatusIdcard");
            if (!face.isEmpty()) {
                if ("3".equals(s(l, "checkStatus")) && !s(l, "faceImgNew").isEmpty()) {
                    if ("1".equals(face)) l.addProperty("faceImg", s(l, "faceImgNew"));
                    l.remove("faceImgNew");
                    if ("2".equals(face)) face = "1";
                }
                l.addProperty("checkStatus", face);
            }
            if (!card.isEmpty()) l.addProperty("checkStatusIdcard", card);
            return Backend.ok(null);
        });
        b.route(API + "program/deleteLabourer", r -> {
            int removed = 0;
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject link = link(b, s(e.getAsJsonObject(), "programId"), s(e.getAsJsonObject(), "labourerId"));
                if (link != null && b.table("programLabourers").remove(link)) removed++;
            }
            return removed == 0 ? Backend.fail("工匠不在项目中") : Backend.ok(null);
        });
        b.route(API + "programManager/getProgramLabourerInfo", r -> {
            JsonObject link = link(b, r.q("programId"), r.q("labourerId"));
            if (link == null) return Backend.fail("工匠不在本项目");
            List<JsonObject> own = punches(b, p -> r.q("programId").equals(s(p, "programId")) && r.q("labourerId").equals(s(p, "labourerId")));
            JsonObject labourer = labourerJson(b, labourer(b, r.q("labourerId")));
            JsonObject map = new JsonObject();
            map.addProperty("joinTime", String.valueOf(millis(date(s(link, "joinTime")))));
            map.addProperty("signDays", String.valueOf(own.size()));
            map.addProperty("lateDays", String.valueOf(filter(own, LabourRoutes::late).size()));
            map.addProperty("workTime", HOURS.format(sum(own, false)));
            map.addProperty("addWorkTime", HOURS.format(sum(own, true)));
            labourer.add("map", map);
            JsonObject data = new JsonObject();
            data.add("labourer", labourer);
            JsonObject g = b.find("gangers", "id", s(link, "gangerId"));
            if (g != null) data.add("ganger", gangerJson(g));
            JsonObject l = new JsonObject();
            for (String f : new String[]{"id", "registStatus", "checkStatus"}) l.addProperty(f, s(link, f));
            data.add("link", l);
            return Backend.ok(data);
        });
        b.route(API + "labourer/getInfo", r -> {
            JsonObject l = labourer(b, r.q("id"));
            return l == null ? Backend.fail("工匠不存在") : Backend.ok(labourerJson(b, l));
        });
        // 修改工匠；换班组时改工匠在该班组所属项目中的班组
        b.route(API + "labourer/addOrUpdate", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject l = labourer(b, s(body, "id"));
            if (l == null) return Backend.fail("工匠不存在");
            String error = write(b, l, body);
            if (error != null) return Backend.fail(error);
            JsonObject g = b.find("gangers", "id", s(body, "gangerId"));
            JsonObject link = g == null ? null : link(b, s(g, "programId"), s(l, "id"));
            if (link != null) link.addProperty("gangerId", s(g, "id"));
            return Backend.ok(null);
        });
        // 在项目中新增工匠（手机号已在公司工匠库中的，用库中的工匠）
        b.route(API + "labourer/addOrUpdateByMini", r -> {
            JsonObject program = b.find("programs", "id", r.q("programId"));
            JsonObject g = b.find("gangers", "id", r.q("gangerId"));
            if (program == null || g == null || !s(g, "programId").equals(r.q("programId"))) return Backend.fail("请选择项目中的班组");
            JsonObject body = r.json().getAsJsonObject();
            JsonObject l = null;
            for (JsonElement e : b.table("labourers")) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "phone").equals(s(body, "phone")) && s(o, "comId").equals(s(program, "comId"))) l = o;
            }
            if (l != null && link(b, r.q("programId"), s(l, "id")) != null) return Backend.fail("该工匠已在本项目中");
            if (l == null) {
                l = new JsonObject();
                l.addProperty("id", nextId(b, "labourers", "l"));
                l.addProperty("comId", s(program, "comId"));
                l.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            }
            String error = write(b, l, body);
            if (error != null) return Backend.fail(error);
            if (!b.table("labourers").contains(l)) b.table("labourers").add(l);
            addLink(b, r.q("programId"), s(l, "id"), r.q("gangerId"));
            return Backend.ok(null);
        });
        // 工匠库中可加入项目的工匠
        b.route(API + "labourer/getPage", r -> {
            JsonObject program = b.find("programs", "id", r.q("outProgramId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("labourers")) {
                JsonObject l = e.getAsJsonObject();
                if (program != null && !s(program, "comId").equals(s(l, "comId"))) continue;
                if (link(b, r.q("outProgramId"), s(l, "id")) != null || "1".equals(s(l, "black"))) continue;
                if (!r.q("checkStatus").isEmpty() && !r.q("checkStatus").equals(s(l, "checkStatus"))) continue;
                if (!r.q("workTypeId").isEmpty() && !has(l.getAsJsonArray("workTypeIds"), r.q("workTypeId"))) continue;
                String key = r.q("searchKey");
                if (!s(l, "name").contains(key) && !s(l, "phone").contains(key)) continue;
                JsonObject o = labourerJson(b, l);
                o.addProperty("createTime", Long.parseLong(s(l, "createTime")));
                rows.add(o);
            }
            return page(rows, r);
        });
        b.route(API + "program/addLabourer", r -> {
            JsonArray list = r.json().getAsJsonArray();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                JsonObject l = labourer(b, s(o, "labourerId"));
                if (l == null) return Backend.fail("工匠不存在");
                if (link(b, s(o, "programId"), s(l, "id")) != null) return Backend.fail(s(l, "name") + "已在项目中");
                if (b.find("gangers", "id", s(o, "gangerId")) == null) return Backend.fail("请选择班组");
            }
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                if (!s(o, "workTypeId").isEmpty()) {
                    JsonArray types = new JsonArray();
                    types.add(s(o, "workTypeId"));
                    labourer(b, s(o, "labourerId")).add("workTypeIds", types);
                }
                addLink(b, s(o, "programId"), s(o, "labourerId"), s(o, "gangerId"));
            }
            return Backend.ok(null);
        });
        // 班组
        b.route(API + "programGanger/getList", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : b.table("gangers")) {
                JsonObject g = e.getAsJsonObject();
                if (!r.q("comId").equals(s(g, "comId"))) continue; // 公司的班组
                if (!r.q("programId").isEmpty() && !r.q("programId").equals(s(g, "programId"))) continue;
                if (!s(g, "name").contains(r.q("name"))) continue;
                if (!r.q("workTypeId").isEmpty() && !r.q("workTypeId").equals(s(g, "workTypeId"))) continue;
                JsonObject o = gangerJson(g);
                o.addProperty("createTime", String.valueOf(millis(date(s(g, "createTime")))));
                o.addProperty("labourerCount", String.valueOf(teamLinks(b, s(g, "programId"), s(g, "id")).size()));
                JsonObject leader = labourer(b, s(g, "leaderId"));
                if (leader != null) {
                    JsonObject gl = new JsonObject();
                    gl.addProperty("name", s(leader, "name"));
                    o.add("gangerLabourer", gl);
                }
                JsonObject t = b.find("workTypes", "id", s(g, "workTypeId"));
                if (t != null) o.add("workType", t);
                data.add(o);
            }
            return Backend.ok(data);
        });
        b.route(API + "programGanger/getInfo", r -> {
            JsonObject g = b.find("gangers", "id", r.q("id"));
            return g == null ? Backend.fail("班组不存在") : Backend.ok(gangerJson(g));
        });
        b.route(API + "programGanger/addOrUpdate", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject g = s(body, "id").isEmpty() ? null : b.find("gangers", "id", s(body, "id"));
            if (g == null && !s(body, "id").isEmpty()) return Backend.fail("班组不存在");
            String name = s(body, "name").trim();
            String programId = g == null ? s(body, "programId") : s(g, "programId");
            if (name.isEmpty()) return Backend.fail("请输入班组名称");
            if (b.find("programs", "id", programId) == null) return Backend.fail("项目不存在");
            if (!s(body, "workTypeId").isEmpty() && b.find("workTypes", "id", s(body, "workTypeId")) == null) return Backend.fail("工种不存在");
            for (JsonElement e : b.table("gangers")) {
                JsonObject o = e.getAsJsonObject();
                if (o != g && programId.equals(s(o, "programId")) && name.equals(s(o, "name"))) return Backend.fail("班组名称已存在");
            }
            if (g == null) {
                g = new JsonObject();
                g.addProperty("id", nextId(b, "gangers", "g"));
                g.addProperty("programId", programId);
                g.addProperty("comId", s(body, "comId"));
                g.addProperty("createBy", s(body, "createBy"));
                g.addProperty("createTime", LocalDate.now().toString());
                b.table("gangers").add(g);
            }
            g.addProperty("name", name);
            if (!s(body, "workTypeId").isEmpty()) g.addProperty("workTypeId", s(body, "workTypeId"));
            return Backend.ok(null);
        });
        // 工种
        b.route(API + "workType/getList", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : b.table("workTypes")) {
                if (s(e.getAsJsonObject(), "comId").equals(r.q("comId"))) data.add(e);
            }
            return Backend.ok(data);
        });
        b.route(API + "workTypeParent/getListNew", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : b.table("workTypeParents")) {
                JsonObject parent = e.getAsJsonObject().deepCopy();
                if (!s(parent, "comId").equals(r.q("comId"))) continue;
                JsonArray children = new JsonArray();
                for (JsonElement t : b.table("workTypes")) {
                    if (s(t.getAsJsonObject(), "parentId").equals(s(parent, "id"))) children.add(t);
                }
                parent.add("childList", children);
                data.add(parent);
            }
            return Backend.ok(data);
        });
        b.route(API + "location/getList", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : b.table("locations")) {
                if (s(e.getAsJsonObject(), "pid").equals(r.q("pId"))) data.add(e);
            }
            return Backend.ok(data);
        });
        b.route(API + "res/getNation", r -> Backend.ok(b.table("nations")));
        // 同步项目的在册工匠到考勤设备
        b.route(API + "programDevice/sendToDevice", r -> {
            if (b.find("programDevices", "programId", r.q("programId")) == null) return Backend.fail("项目未绑定考勤设备");
            JsonArray ids = new JsonArray();
            for (JsonObject link : links(b, r.q("programId"))) {
                if ("1".equals(s(link, "checkStatus")) && !"9".equals(s(link, "registStatus"))) ids.add(s(link, "labourerId"));
            }
            JsonObject sync = new JsonObject();
            sync.addProperty("programId", r.q("programId"));
            sync.add("labourerIds", ids);
            b.table("deviceSyncs").add(sync);
            return Backend.ok(null);
        });
        // 评价
        b.route(API + "labourerEvaluateItem/getList", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : b.table("evaluateItems")) {
                if ("1".equals(s(e.getAsJsonObject(), "status"))) data.add(e);
            }
            return Backend.ok(data);
        });
        b.route(API + "labourerEvaluate/addOrUpdate", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject l = labourer(b, s(body, "labourerId"));
            if (l == null || link(b, s(body, "programId"), s(l, "id")) == null) return Backend.fail("请选择项目中的工匠");
            for (JsonElement e : body.getAsJsonArray("partList")) {
                String level = s(e.getAsJsonObject(), "level");
                if (!level.matches("[1-5]")) return Backend.fail("请为" + s(e.getAsJsonObject(), "itemName") + "评分");
            }
            JsonArray evaluations = b.table("evaluations");
            for (int i = evaluations.size() - 1; i >= 0; i--) {
                JsonObject o = evaluations.get(i).getAsJsonObject();
                if (s(o, "programId").equals(s(body, "programId")) && s(o, "labourerId").equals(s(l, "id"))) evaluations.remove(i);
            }
            if (s(body, "black").isEmpty()) body.addProperty("black", "0");
            evaluations.add(body);
            l.addProperty("black", s(body, "black"));
            return Backend.ok(null);
        });
        // 上传文件，按路径保存；上传的图片可按该路径取回
        b.route(API + "fileUpload/upload", r -> {
            Map<String, byte[]> parts = multipart(r);
            byte[] file = parts.get("file");
            if (file == null || file.length == 0) return Backend.fail("请选择文件");
            String type = parts.containsKey("type") ? new String(parts.get("type"), StandardCharsets.UTF_8) : r.q("type");
            String path = "/upload/" + type + "/" + (b.table("files").size() + 1) + "_" + new String(parts.get("filename"), StandardCharsets.UTF_8);
            JsonObject record = new JsonObject();
            record.addProperty("path", path);
            record.addProperty("type", type);
            record.addProperty("data", Base64.getEncoder().encodeToString(file));
            b.table("files").add(record);
            b.route(path, get -> file);
            JsonObject answer = Backend.ok(path);
            answer.addProperty("msg", "上传成功");
            return answer;
        });
        // 身份证号识别：识别服务不可得，这里从保存的照片中找出身份证号，找不到时返回空
        b.route(API + "labourervalidation/idCardNum", r -> {
            JsonObject file = b.find("files", "path", r.q("idCard"));
            if (file == null) return Backend.fail("文件不存在");
            String content = new String(Base64.getDecoder().decode(s(file, "data")), StandardCharsets.ISO_8859_1);
            Matcher m = Pattern.compile("(?<!\\d)\\d{17}[\\dX](?![\\dX])").matcher(content);
            return Backend.ok(m.find() ? m.group() : "");
        });
    }

    /** 统计：按天列出first、second；type 1用工分析 2计划用工 3考勤 4加班 5新增工匠 6异常考勤 7新增班组 */
    private static Object statistic(Backend b, Backend.Request r) {
        LocalDate start = date(r.q("startTime")), end = date(r.q("endTime"));
        if (start == null || end == null) return Backend.fail("请选择开始与结束日期");
        if (end.isBefore(start)) return Backend.fail("结束日期不能早于开始日期");
        String programId = r.q("programId"), type = r.q("type");
        List<JsonObject> punches = punches(b, p -> programId.equals(s(p, "programId")) && in(s(p, "groupTime"), start, end));
        JsonArray list = new JsonArray();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            String day = d.toString();
            List<JsonObject> today = filter(punches, p -> day.equals(s(p, "groupTime")));
            String first, second = null;
            switch (type) {
                case "1": first = String.valueOf(distinctLabourers(today)); second = String.valueOf(plan(b, programId, "count")); break;
                case "2": first = String.valueOf(plan(b, programId, "count")); second = String.valueOf(plan(b, programId, "count") * plan(b, programId, "hours")); break;
                case "3": first = String.valueOf(distinctLabourers(today)); second = HOURS.format(sum(today, false)); break;
                case "4":
                    first = String.valueOf(filter(today, p -> hours(p, true) > 0).size());
                    second = HOURS.format(sum(today, true));
                    break;
                case "5": first = String.valueOf(filter(links(b, programId), l -> s(l, "joinTime").startsWith(day)).size()); break;
                case "6": first = String.valueOf(filter(today, LabourRoutes::missingCard).size()); break;
                case "7":
                    first = String.valueOf(filter(objects(b.table("gangers")), g -> programId.equals(s(g, "programId")) && day.equals(s(g, "createTime"))).size());
                    break;
                default: return Backend.fail("统计类型有误");
            }
            JsonObject row = new JsonObject();
            row.addProperty("groupTime", day);
            row.addProperty("first", first);
            if (second != null) row.addProperty("second", second);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("workTime", HOURS.format(sum(punches, false)));
        data.add("list", list);
        return Backend.ok(data);
    }

    /** The seed's days-before-today become dates; punch seeds become one record per labourer and day. */
    private static void toDates(Backend b) {
        LocalDate today = LocalDate.now();
        for (String[] t : new String[][]{{"labourers", "createdDaysAgo", "createTime"}, {"gangers", "createdDaysAgo", "createTime"},
                {"programLabourers", "joinDaysAgo", "joinTime"}}) {
            for (JsonObject o : objects(b.table(t[0]))) {
                LocalDate d = today.minusDays(o.remove(t[1]).getAsInt());
                o.addProperty(t[2], t[0].equals("labourers") ? String.valueOf(millis(d)) : t[0].equals("gangers") ? d.toString() : d + " 00:00:00");
            }
        }
        Map<String, JsonObject> punches = new LinkedHashMap<>();
        for (JsonObject seed : objects(b.table("punchSeeds"))) {
            JsonArray days = seed.getAsJsonArray("days");
            for (int ago = days.get(0).getAsInt(); ago <= days.get(1).getAsInt(); ago++) {
                String day = today.minusDays(ago).toString();
                JsonObject p = punches.computeIfAbsent(s(seed, "programId") + s(seed, "labourerId") + day, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("programId", s(seed, "programId"));
                    o.addProperty("labourerId", s(seed, "labourerId"));
                    o.addProperty("groupTime", day);
                    return o;
                });
                for (String[] f : new String[][]{{"in", "inTime"}, {"out", "outTime"}, {"overin", "overinTime"}, {"overout", "overoutTime"}}) {
                    if (seed.has(f[0])) p.addProperty(f[1], day + " " + s(seed, f[0]) + ":00");
                }
                if (seed.has("patch")) p.addProperty("patch", s(seed, "patch"));
            }
        }
        JsonArray table = new JsonArray();
        int n = 0;
        for (JsonObject p : punches.values()) {
            p.addProperty("id", "pu" + (++n));
            table.add(p);
        }
        b.store.remove("punchSeeds");
        b.store.add("punches", table);
    }

    // ---- records

    static String s(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    private static <T> List<T> filter(List<T> list, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (keep.test(t)) out.add(t);
        return out;
    }

    private static boolean has(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static String nextId(Backend b, String table, String prefix) {
        int max = 0;
        for (JsonObject o : objects(b.table(table))) {
            String id = s(o, "id");
            if (id.matches(prefix + "\\d+")) max = Math.max(max, Integer.parseInt(id.substring(prefix.length())));
        }
        return prefix + (max + 1);
    }

    private static JsonObject labourer(Backend b, String id) {
        return b.find("labourers", "id", id);
    }

    static List<JsonObject> links(Backend b, String programId) {
        return filter(objects(b.table("programLabourers")), l -> programId.equals(s(l, "programId")));
    }

    private static JsonObject link(Backend b, String programId, String labourerId) {
        for (JsonObject l : links(b, programId)) if (labourerId.equals(s(l, "labourerId"))) return l;
        return null;
    }

    /** The team's labourers in the project: approved and not left. */
    private static List<JsonObject> teamLinks(Backend b, String programId, String gangerId) {
        return filter(links(b, programId), l -> gangerId.equals(s(l, "gangerId")) && "1".equals(s(l, "checkStatus"))
                && !"9".equals(s(l, "registStatus")));
    }

    /** Waiting for review: the link itself, or a new face of the labourer. */
    private static boolean pending(Backend b, JsonObject link) {
        return "0".equals(s(link, "checkStatus")) || "3".equals(s(labourer(b, s(link, "labourerId")), "checkStatus"));
    }

    private static void addLink(Backend b, String programId, String labourerId, String gangerId) {
        JsonObject link = new JsonObject();
        link.addProperty("id", nextId(b, "programLabourers", "pl"));
        link.addProperty("programId", programId);
        link.addProperty("labourerId", labourerId);
        link.addProperty("gangerId", gangerId);
        link.addProperty("checkStatus", "1");
        link.addProperty("registStatus", "1");
        link.addProperty("joinTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        b.table("programLabourers").add(link);
    }

    private static final String[] LABOURER_FIELDS = {"name", "phone", "sex", "birthday", "nationality", "workYear", "location",
            "locationName", "idCard", "idCarda", "idCardb", "faceImg", "checkStatus", "checkStatusIdcard"};

    /** Writes the posted labourer's fields; returns what is wrong with them, or null. */
    private static String write(Backend b, JsonObject l, JsonObject body) {
        if (s(body, "name").trim().isEmpty()) return "请输入姓名";
        if (!s(body, "phone").matches("1\\d{10}")) return "手机号有误";
        for (JsonObject o : objects(b.table("labourers"))) {
            if (o != l && s(o, "comId").equals(s(l, "comId")) && s(o, "phone").equals(s(body, "phone"))) return "手机号已被其他工匠使用";
        }
        for (String f : LABOURER_FIELDS) if (body.has(f) && !body.get(f).isJsonNull()) l.addProperty(f, s(body, f));
        if (!l.has("workTypeIds")) l.add("workTypeIds", new JsonArray());
        if (body.has("workType") && body.get("workType").isJsonArray()) {
            JsonArray ids = new JsonArray();
            for (JsonElement t : body.getAsJsonArray("workType")) ids.add(s(t.getAsJsonObject(), "id"));
            l.add("workTypeIds", ids);
        }
        return null;
    }

    /** A labourer as the app reads it: the stored fields with the work types spelled out. */
    static JsonObject labourerJson(Backend b, JsonObject l) {
        JsonObject o = new JsonObject();
        for (String f : LABOURER_FIELDS) o.addProperty(f, s(l, f));
        o.addProperty("id", s(l, "id"));
        if (l.has("faceImgNew")) o.addProperty("faceImgNew", s(l, "faceImgNew"));
        JsonArray types = new JsonArray();
        for (JsonElement id : l.getAsJsonArray("workTypeIds")) {
            JsonObject t = b.find("workTypes", "id", id.getAsString());
            if (t != null) types.add(t);
        }
        o.add("workType", types);
        return o;
    }

    private static JsonObject gangerJson(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "createBy", "programId", "comId", "workTypeId"}) o.addProperty(f, s(g, f));
        return o;
    }

    /** A row of the project's labourer list: the link with its labourer (and today's punch), team and project. */
    private static JsonObject linkRow(Backend b, JsonObject link) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"id", "labourerId", "checkStatus", "registStatus"}) row.addProperty(f, s(link, f));
        JsonObject labourer = labourerJson(b, labourer(b, s(link, "labourerId")));
        String today = LocalDate.now().toString();
        for (JsonObject p : punches(b, p -> s(link, "programId").equals(s(p, "programId"))
                && s(link, "labourerId").equals(s(p, "labourerId")) && today.equals(s(p, "groupTime")))) {
            labourer.add("onlineLabourer", p);
        }
        row.add("labourer", labourer);
        JsonObject g = b.find("gangers", "id", s(link, "gangerId"));
        if (g != null) row.add("ganger", gangerJson(g));
        JsonObject program = new JsonObject();
        program.addProperty("programName", s(b.find("programs", "id", s(link, "programId")), "programName"));
        row.add("program", program);
        return row;
    }

    private static JsonObject page(List<JsonObject> rows, Backend.Request r) {
        int index = r.q("pageIndex").isEmpty() ? 0 : Integer.parseInt(r.q("pageIndex"));
        int size = r.q("pageSize").isEmpty() ? 12 : Integer.parseInt(r.q("pageSize"));
        JsonArray page = new JsonArray();
        for (int i = index * size; i < Math.min(rows.size(), (index + 1) * size); i++) page.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", String.valueOf(rows.size()));
        data.add("rows", page);
        return Backend.ok(data);
    }

    // ---- punches

    static List<JsonObject> punches(Backend b, Predicate<JsonObject> keep) {
        return filter(objects(b.table("punches")), keep);
    }

    private static JsonObject punchRow(Backend b, JsonObject p) {
        JsonObject o = p.deepCopy();
        JsonObject l = labourer(b, s(p, "labourerId"));
        o.addProperty("labourerName", s(l, "name"));
        o.addProperty("labourerPhone", s(l, "phone"));
        o.addProperty("labourerFaceImg", s(l, "faceImg"));
        StringBuilder types = new StringBuilder();
        for (JsonElement t : labourerJson(b, l).getAsJsonArray("workType")) types.append(s(t.getAsJsonObject(), "name"));
        o.addProperty("labourerWorkType", types.toString());
        JsonObject link = link(b, s(p, "programId"), s(p, "labourerId"));
        JsonObject g = link == null ? null : b.find("gangers", "id", s(link, "gangerId"));
        o.addProperty("gangerId", s(g, "id"));
        o.addProperty("gangerName", s(g, "name"));
        o.addProperty("gangerLabourer", s(labourer(b, s(g, "leaderId")), "name"));
        o.addProperty("workTime", HOURS.format(hours(p, false)));
        o.addProperty("isLate", late(p) ? "0" : "1");
        return o;
    }

    static double hours(JsonObject p, boolean overtime) {
        String from = s(p, overtime ? "overinTime" : "inTime"), to = s(p, overtime ? "overoutTime" : "outTime");
        if (from.isEmpty() || to.isEmpty()) return 0;
        return java.time.Duration.between(LocalDateTime.parse(from.replace(' ', 'T')), LocalDateTime.parse(to.replace(' ', 'T'))).toMinutes() / 60.0;
    }

    private static double sum(List<JsonObject> punches, boolean overtime) {
        double total = 0;
        for (JsonObject p : punches) total += hours(p, overtime);
        return total;
    }

    private static double round(double hours) {
        return Math.round(hours * 100) / 100.0;
    }

    private static int distinctLabourers(List<JsonObject> punches) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject p : punches) ids.add(s(p, "labourerId"));
        return ids.size();
    }

    static boolean late(JsonObject p) {
        String in = s(p, "inTime");
        return !in.isEmpty() && LocalTime.parse(in.substring(11)).isAfter(ON_TIME);
    }

    static boolean missingCard(JsonObject p) {
        return s(p, "inTime").isEmpty() || s(p, "outTime").isEmpty();
    }

    private static int plan(Backend b, String programId, String field) {
        JsonObject plan = b.find("labourPlans", "programId", programId);
        return plan == null ? 0 : plan.get(field).getAsInt();
    }

    // ---- dates

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean in(String day, LocalDate start, LocalDate end) {
        LocalDate d = date(day);
        return d != null && !d.isBefore(start) && !d.isAfter(end);
    }

    private static long millis(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---- multipart

    /** The parts of a multipart/form-data body by name; a file part's name also gives "filename". */
    static Map<String, byte[]> multipart(Backend.Request r) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = r.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) parts.put("filename", file.group(1).getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
