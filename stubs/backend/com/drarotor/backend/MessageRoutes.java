/*
 * Stand-in backend: the messages (msg/...) it keeps for each employee, made from its own events in the store:
 * a project near its end, a labourer applying to a project, a temperature of 37.3 or more in a day's health report,
 * a labourer back at work from Hubei or with a health problem, a punch missing a card in the last week, labourers
 * who haven't punched today, a past month's attendance statistics (with a file to download), red labour and
 * measurement warnings. Each event makes one message, once (by its key); PushRoutes sends each message once.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static com.drarotor.backend.LabourRoutes.s;

class MessageRoutes {
    private static final String API = "/cgProgramApi/";

    static void register(Backend b) {
        b.route(API + "msg/getPage", r -> {
            sync(b);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("msgs")) {
                JsonObject m = e.getAsJsonObject();
                if (s(m, "employeeId").equals(r.q("employeeId")) && s(m, "msgType").equals(r.q("msgType"))) rows.add(row(b, m));
            }
            rows.sort((x, y) -> Long.compare(y.get("createTime").getAsLong(), x.get("createTime").getAsLong()));
            return page(rows, r);
        });
        b.route(API + "msg/updateDealStatus", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject m = b.find("msgs", "id", s(body, "id"));
            if (m == null) return Backend.fail("消息不存在");
            m.addProperty("dealStatus", s(body, "dealStatus"));
            return Backend.ok(null);
        });
        b.route(API + "msg/getSignStatisticProgramList", r -> {
            JsonObject employee = b.find("employees", "id", r.q("employeeId"));
            if (employee == null) return Backend.fail("员工不存在");
            JsonArray list = new JsonArray();
            for (JsonObject p : ProgramRoutes.programsOf(b, s(employee, "comId"), r.q("employeeId"), false)) list.add(p);
            return Backend.ok(list);
        });
        // 一个月的考勤统计与上月的对比；统计文件按其路径可下载
        b.route(API + "msg/getProgramSignStatistic", r -> {
            if (!r.q("groupMonth").matches("\\d{4}-\\d{2}")) return Backend.fail("月份有误");
            YearMonth month = YearMonth.parse(r.q("groupMonth"));
            List<String> ids = new ArrayList<>();
            for (JsonElement e : b.table("programs")) {
                String id = s(e.getAsJsonObject(), "id");
                if (r.q("programId").isEmpty() || r.q("programId").equals(id)) ids.add(id);
            }
            JsonObject d = monthFigures(b, ids, month, ""), pre = monthFigures(b, ids, month.minusMonths(1), "pre");
            pre.entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
            String path = "/upload/signStatistic/" + (r.q("programId").isEmpty() ? "all" : r.q("programId")) + "_" + month + ".csv";
            if (b.find("signStatisticFiles", "path", path) == null) {
                JsonObject file = new JsonObject();
                file.addProperty("path", path);
                b.table("signStatisticFiles").add(file);
                b.route(path, get -> csv(b, ids, month).getBytes(StandardCharsets.UTF_8));
            }
            d.addProperty("filePath", path);
            return Backend.ok(d);
        });
        // 某天在项目中（已审核、未离职、当天已加入）却没有打卡的工匠
        b.route(API + "programOnlineLabourer/getNotSignPage", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject link : LabourRoutes.links(b, r.q("programId"))) {
                if (!"1".equals(s(link, "checkStatus")) || "9".equals(s(link, "registStatus"))) continue;
                if (s(link, "joinTime").compareTo(r.q("groupTime") + " 99") > 0 || signed(b, link, r.q("groupTime"))) continue;
                JsonObject l = b.find("labourers", "id", s(link, "labourerId"));
                if (!s(l, "name").contains(r.q("searchKey")) && !s(l, "phone").contains(r.q("searchKey"))) continue;
                rows.add(row(b, msg(link, r.q("groupTime"), "未打卡")));
            }
            return page(rows, r);
        });
    }

    /** Makes the messages of the events now in the store that have none yet. */
    static void sync(Backend b) {
        LocalDate today = LocalDate.now();
        for (JsonElement ee : b.table("employees")) {
            JsonObject employee = ee.getAsJsonObject();
            List<String> ids = new ArrayList<>();
            for (JsonObject p : ProgramRoutes.programsOf(b, s(employee, "comId"), s(employee, "id"), true)) {
                ids.add(s(p, "id"));
                String end = s(p, "endTime");
                if (end.compareTo(today.toString()) >= 0 && end.compareTo(today.plusDays(30).toString()) <= 0) {
                    JsonObject m = msg(null, today.toString(), end);
                    m.addProperty("programId", s(p, "id"));
                    add(b, employee, "programSoonEnd", s(p, "id") + end, m, "项目即将到期", "项目" + s(p, "programName") + "将于" + end + "到期");
                }
                TreeSet<String> notSigned = new TreeSet<>();
                for (JsonObject link : LabourRoutes.links(b, s(p, "id"))) {
                    if ("0".equals(s(link, "checkStatus"))) {
                        add(b, employee, "apply", s(link, "id"), msg(link, today.toString(), "申请加入项目"),
                                "工匠申请", name(b, link) + "申请加入" + s(p, "programName"));
                    }
                    if ("1".equals(s(link, "checkStatus")) && !"9".equals(s(link, "registStatus")) && !signed(b, link, today.toString())) {
                        notSigned.add(name(b, link));
                    }
                }
                if (!notSigned.isEmpty()) {
                    JsonObject m = msg(null, today.toString(), "今日有" + notSigned.size() + "名工匠未打卡：" + String.join("、", notSigned));
                    m.addProperty("programId", s(p, "id"));
                    add(b, employee, "notSign", s(p, "id") + today, m, "未打卡提醒", s(p, "programName") + "今日有" + notSigned.size() + "名工匠未打卡");
                }
            }
            for (JsonObject rep : MainRoutes.rows(b, "healthDayReports", ids)) {
                if (rep.get("temp").getAsDouble() < 37.3) continue;
                JsonObject link = link(b, rep);
                add(b, employee, "temperatureException", s(rep, "programId") + s(rep, "labourerId") + s(rep, "groupTime"),
                        msg(link, s(rep, "groupTime"), s(rep, "temp")), "体温异常", name(b, link) + "体温" + s(rep, "temp") + "℃");
            }
            for (JsonObject c : MainRoutes.rows(b, "healthCheckins", ids)) {
                if (!"湖北".equals(s(c, "fromPlace")) && !c.get("healthProblem").getAsBoolean()) continue;
                JsonObject link = link(b, c), m = msg(link, s(c, "checkinTime"), "");
                m.add("labourerHealth", c);
                add(b, employee, "recoveryException", s(c, "programId") + s(c, "labourerId") + s(c, "checkinTime"), m,
                        "复工异常", name(b, link) + "复工异常");
            }
            for (JsonObject p : LabourRoutes.punches(b, p -> ids.contains(s(p, "programId")) && LabourRoutes.missingCard(p)
                    && s(p, "groupTime").compareTo(today.minusDays(7).toString()) >= 0 && s(p, "groupTime").compareTo(today.toString()) < 0)) {
                JsonObject link = link(b, p);
                add(b, employee, "exception", s(p, "id"), msg(link, s(p, "groupTime"), s(p, "inTime").isEmpty() ? "缺上班卡" : "缺下班卡"),
                        "考勤异常", name(b, link) + s(p, "groupTime") + "考勤异常");
            }
            TreeSet<String> months = new TreeSet<>();
            for (JsonObject p : LabourRoutes.punches(b, p -> ids.contains(s(p, "programId")))) months.add(s(p, "groupTime").substring(0, 7));
            for (String month : months) {
                if (month.compareTo(YearMonth.from(today).toString()) >= 0) continue;
                JsonObject m = msg(null, month, month + "考勤统计已生成");
                m.addProperty("groupMonth", month);
                m.addProperty("createTime", YearMonth.parse(month).plusMonths(1).atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                add(b, employee, "signStatistic", month, m, "考勤统计", month + "考勤统计已生成，请查收");
            }
            for (JsonObject w : MainRoutes.rows(b, "labourWarnings", ids)) {
                if ("2".equals(s(w, "warningLevel"))) add(b, employee, "labourWarning", s(w, "id"), msg(null, today.toString(), ""), "劳务预警", s(w, "labourerName") + "劳务严重预警");
            }
            for (JsonObject g : MainRoutes.rows(b, "acmReportGroups", ids)) {
                if ("2".equals(s(g, "warningLevel"))) add(b, employee, "actualMeasurementsWarning", s(g, "id"), msg(null, today.toString(), ""), "实测实量预警", "实测实量出现严重预警");
            }
        }
    }

    /** A message (or a row like one) about a labourer's link to a project. */
    private static JsonObject msg(JsonObject link, String groupTime, String content) {
        JsonObject m = new JsonObject();
        if (link != null) {
            m.addProperty("linkId", s(link, "id"));
            m.addProperty("programId", s(link, "programId"));
            m.addProperty("labourerId", s(link, "labourerId"));
        }
        m.addProperty("groupTime", groupTime);
        m.addProperty("content", content);
        return m;
    }

    private static void add(Backend b, JsonObject employee, String type, String key, JsonObject m, String alert, String text) {
        key = type + ":" + s(employee, "id") + ":" + key;
        if (b.find("msgs", "key", key) != null) return;
        m.addProperty("id", "msg" + (b.table("msgs").size() + 1));
        m.addProperty("key", key);
        m.addProperty("msgType", type);
        m.addProperty("employeeId", s(employee, "id"));
        m.addProperty("comId", s(employee, "comId"));
        if (!m.has("createTime")) m.addProperty("createTime", System.currentTimeMillis());
        m.addProperty("readStatus", "0");
        m.addProperty("dealStatus", "0");
        m.addProperty("alert", alert);
        m.addProperty("text", text);
        b.table("msgs").add(m);
    }

    /** A message as the app reads it: with the labourer's link, labourer and project spelled out. */
    private static JsonObject row(Backend b, JsonObject m) {
        JsonObject o = m.deepCopy();
        JsonObject program = b.find("programs", "id", s(m, "programId"));
        JsonObject applyLink = new JsonObject();
        JsonObject l = b.find("labourers", "id", s(m, "labourerId"));
        if (l != null) {
            applyLink.addProperty("id", s(m, "linkId"));
            applyLink.addProperty("checkStatus", s(b.find("programLabourers", "id", s(m, "linkId")), "checkStatus"));
            JsonObject labourer = LabourRoutes.labourerJson(b, l);
            applyLink.add("labourer", labourer);
            JsonObject signer = labourer.deepCopy();
            signer.addProperty("programName", s(program, "programName"));
            o.add("exceptionSignLabourer", signer);
        }
        if (program != null) {
            JsonObject p = new JsonObject();
            for (String k : new String[]{"id", "programName", "partyaName", "locationName"}) p.add(k, program.get(k));
            applyLink.add("program", p);
        }
        o.add("applyLink", applyLink);
        return o;
    }

    private static JsonObject link(Backend b, JsonObject o) {
        for (JsonObject l : LabourRoutes.links(b, s(o, "programId"))) if (s(l, "labourerId").equals(s(o, "labourerId"))) return l;
        JsonObject none = new JsonObject();
        none.add("programId", o.get("programId"));
        none.add("labourerId", o.get("labourerId"));
        return none;
    }

    private static String name(Backend b, JsonObject link) {
        return s(b.find("labourers", "id", s(link, "labourerId")), "name");
    }

    private static boolean signed(Backend b, JsonObject link, String day) {
        return !LabourRoutes.punches(b, p -> s(link, "programId").equals(s(p, "programId"))
                && s(link, "labourerId").equals(s(p, "labourerId")) && day.equals(s(p, "groupTime"))).isEmpty();
    }

    private static List<JsonObject> monthPunches(Backend b, List<String> ids, YearMonth month) {
        return LabourRoutes.punches(b, p -> ids.contains(s(p, "programId")) && s(p, "groupTime").startsWith(month.toString()));
    }

    /** Labourers who punched, hours worked, on-time punches and their share of all punches in the month. */
    private static JsonObject monthFigures(Backend b, List<String> ids, YearMonth month, String prefix) {
        List<JsonObject> punches = monthPunches(b, ids, month);
        TreeSet<String> labourers = new TreeSet<>();
        double hours = 0;
        int onTime = 0;
        for (JsonObject p : punches) {
            labourers.add(s(p, "labourerId"));
            hours += LabourRoutes.hours(p, false);
            if (!s(p, "inTime").isEmpty() && !LabourRoutes.late(p)) onTime++;
        }
        JsonObject d = new JsonObject();
        d.addProperty(key(prefix, "signLabourer"), labourers.size());
        d.addProperty(key(prefix, "workTime"), Math.round(hours * 100) / 100.0);
        d.addProperty(key(prefix, "onTimeCount"), onTime);
        d.addProperty(key(prefix, "onTimeRate"), punches.isEmpty() ? 0 : Math.round(onTime * 10000.0 / punches.size()) / 10000.0);
        return d;
    }

    private static String key(String prefix, String name) {
        return prefix.isEmpty() ? name : prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** The month's statistics file: one line per labourer with the days punched, hours and late days. */
    private static String csv(Backend b, List<String> ids, YearMonth month) {
        Map<String, double[]> per = new LinkedHashMap<>();
        for (JsonObject p : monthPunches(b, ids, month)) {
            double[] v = per.computeIfAbsent(s(p, "labourerId"), k -> new double[3]);
            v[0]++;
            v[1] += LabourRoutes.hours(p, false);
            if (LabourRoutes.late(p)) v[2]++;
        }
        StringBuilder out = new StringBuilder(month + "考勤统计\n姓名,出勤天数,工时(小时),迟到天数\n");
        per.forEach((id, v) -> out.append(s(b.find("labourers", "id", id), "name")).append(',').append((int) v[0]).append(',')
                .append(Math.round(v[1] * 100) / 100.0).append(',').append((int) v[2]).append('\n'));
        return out.toString();
    }

    private static JsonObject page(List<JsonObject> rows, Backend.Request r) {
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return MainRoutes.page(all, r);
    }
}
