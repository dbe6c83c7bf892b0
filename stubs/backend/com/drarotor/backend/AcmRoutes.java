/*
 * Stand-in backend: actual measurement (实测实量). The measurement tables (forms) of a project with their
 * template, check items, buildings, floors, floor plans and points; the per-floor data files the app
 * downloads into its local tables; the app's uploads (points, their check items, results, rectifications),
 * stored so the next download returns them; and the statistics computed from the stored results.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

class AcmRoutes {
    static final String RES = "/cgProgramApi/actualMeasurementsResource/";
    static final String STAT = "/cgProgramApi/actualMeasurementsStatistic/";
    static final String LOG = "/cgProgramApi/actualMeasurementsLog/";
    static final String DATA_FILE = "upload/acm/data/file";

    static void register(Backend b) {
        b.seed("acm.json");
        b.route(RES + "getPageSimple", r -> formPage(b, r));
        b.route("/cgProgramApi/actualMeasurements/getPage", r -> formPage(b, r));
        b.route("/cgProgramApi/building/getList", r -> buildings(b, r));
        b.route(RES + "getDataFileFormFloorPoint", r -> dataFiles(b, r));
        b.route("/" + DATA_FILE, r -> dataFile(b, r.q("formId"), r.q("floorId"), Long.parseLong(r.q("time"))));
        for (JsonElement e : b.table("acmFloorFiles")) {
            b.route("/" + s(e.getAsJsonObject(), "imgUrl"), r -> planImage());
        }
        b.route(RES + "syncData", r -> sync(b, r));
        b.route(STAT + "getAppActualMeasurementsStatisticGather", r -> gather(b, r.q("programId")));
        b.route(STAT + "getAppActualMeasurementsStatisticGatherArticleItemList", r -> articleItems(b, r.q("programId"), r.q("articleId")));
        b.route(STAT + "getAppActualMeasurementsStatisticGatherBuildList", r -> articleBuildings(b, r.q("programId"), r.q("articleId")));
        b.route(STAT + "getAppArticleItemActualMeasurementsStatisticGatherPage", r -> itemPage(b, r));
        b.route(LOG + "getLogUpdateDateList", r -> dates(b, r.q("programId")));
        b.route(LOG + "getLogUpdateDateRangeGather", r -> dayGather(b, r.q("programId"), r.q("updateDate")));
        b.route(LOG + "getLogUpdateDetailsDateRangeArticleList", r -> dayArticles(b, r.q("programId"), r.q("updateDate")));
        b.route(LOG + "getLogUpdateDetailsDateRangeGatherPage", r -> dayItems(b, r));
    }

    // ---------------- tables, floors, download ----------------

    /** The project's measurement tables, a page of them. */
    private static Object formPage(Backend b, Backend.Request r) {
        List<JsonObject> forms = where(b, "acmForms", o -> s(o, "programId").equals(r.q("programId")) && live(o));
        int size = r.q("pageSize").isEmpty() ? 12 : Integer.parseInt(r.q("pageSize"));
        int from = Math.min(forms.size(), Integer.parseInt(r.q("pageIndex").isEmpty() ? "0" : r.q("pageIndex")) * size);
        JsonArray rows = new JsonArray();
        for (JsonObject f : forms.subList(from, Math.min(forms.size(), from + size))) {
            JsonObject row = new JsonObject();
            for (String k : new String[]{"id", "name", "mouldId"}) row.add(k, f.get(k));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        data.addProperty("totalNum", forms.size());
        return Backend.ok(data);
    }

    /** Buildings (with units, floors and rooms) of a table, or of the project when no table is named. */
    private static Object buildings(Backend b, Backend.Request r) {
        String formId = r.q("measurementsFormId");
        JsonArray list = new JsonArray();
        for (JsonObject building : where(b, "acmBuildings", o -> s(o, "programId").equals(r.q("programId")) && live(o))) {
            String id = s(building, "id");
            if (!formId.isEmpty() && where(b, "acmFormBuildings", l -> s(l, "measurementsFormId").equals(formId)
                    && s(l, "buildingId").equals(id) && live(l)).isEmpty()) continue;
            JsonObject item = copy(building);
            JsonArray units = new JsonArray();
            for (JsonObject unit : where(b, "acmUnits", u -> s(u, "buildingId").equals(id) && live(u))) {
                JsonObject u = copy(unit);
                JsonArray floors = new JsonArray();
                for (JsonObject floor : where(b, "acmFloors", f -> s(f, "unitId").equals(s(unit, "id")) && live(f))) {
                    JsonObject f = copy(floor);
                    JsonArray rooms = new JsonArray();
                    where(b, "acmRooms", rm -> s(rm, "floorId").equals(s(floor, "id")) && live(rm)).forEach(rooms::add);
                    f.add("roomList", rooms);
                    floors.add(f);
                }
                u.add("floorList", floors);
                units.add(u);
            }
            item.add("unitList", units);
            list.add(item);
        }
        return Backend.ok(list);
    }

    /** The data files of the floors asked for: one per floor, holding what changed there since its time. */
    private static Object dataFiles(Backend b, Backend.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        String formId = s(body, "formId");
        if (b.find("acmForms", "id", formId) == null) return Backend.fail("测量表不存在");
        JsonArray paths = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("floorIds")) {
            JsonObject floor = e.getAsJsonObject();
            if (b.find("acmFloors", "id", s(floor, "floorId")) == null) continue;
            paths.add(DATA_FILE + "?formId=" + formId + "&floorId=" + s(floor, "floorId") + "&time=" + floor.get("time").getAsLong());
        }
        return Backend.ok(paths);
    }

    /** One floor's data file, in the shape of the app's DownTableItemBean. */
    private static Object dataFile(Backend b, String formId, String floorId, long time) {
        JsonObject form = b.find("acmForms", "id", formId);
        JsonObject floor = b.find("acmFloors", "id", floorId);
        String mouldId = s(form, "mouldId");
        JsonObject file = new JsonObject();
        file.add("program", b.find("programs", "id", s(form, "programId")));
        file.add("actualMeasurementsMould", b.find("acmMoulds", "id", mouldId));
        file.add("actualMeasurementsForm", form);
        List<JsonObject> mouldArticles = where(b, "acmMouldArticles", o -> s(o, "mouldId").equals(mouldId));
        List<JsonObject> mouldItems = where(b, "acmMouldArticleItems", o -> s(o, "mouldId").equals(mouldId));
        file.add("actualMeasurementsMouldArticleList", array(mouldArticles));
        file.add("actualMeasurementsMouldArticleItemList", array(mouldItems));
        file.add("actualMeasurementsArticlenew", array(where(b, "acmArticles",
                o -> mouldArticles.stream().anyMatch(m -> s(m, "articleId").equals(s(o, "id"))))));
        file.add("actualMeasurementsArticleItemnew", array(where(b, "acmArticleItems",
                o -> mouldItems.stream().anyMatch(m -> s(m, "articleItemId").equals(s(o, "id"))))));
        file.add("actualMeasurementsFormBuildingLinkList", array(where(b, "acmFormBuildings", o -> s(o, "measurementsFormId").equals(formId))));
        file.add("buildingList", array(where(b, "acmBuildings", o -> s(o, "id").equals(s(floor, "buildingId")))));
        file.add("unitList", array(where(b, "acmUnits", o -> s(o, "id").equals(s(floor, "unitId")))));
        file.add("floorList", array(List.of(floor)));
        file.add("roomList", array(where(b, "acmRooms", o -> s(o, "floorId").equals(floorId))));
        file.add("actualMeasurementsFormFloorFileList", array(where(b, "acmFloorFiles", o -> s(o, "formId").equals(formId) && s(o, "floorId").equals(floorId))));
        Predicate<JsonObject> onFloor = o -> s(o, "formId").equals(formId) && s(o, "floorId").equals(floorId) && changedAfter(o, time);
        file.add("actualMeasurementsFormPointList", array(where(b, "acmPoints", onFloor)));
        file.add("actualMeasurementsFormPointArticleItemLinkList", array(where(b, "acmPointLinks", onFloor)));
        file.add("resultList", array(where(b, "acmResults", onFloor)));
        file.add("resultRectifytList", array(where(b, "acmRectifies", onFloor)));
        return file;
    }

    /** A floor plan: a white picture of 800x600. */
    private static Object planImage() {
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 800; x++) for (int y = 0; y < 600; y++) image.setRGB(x, y, 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Stores what the app measured on a table; each record gets the time of its change. */
    private static Object sync(Backend b, Backend.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        if (b.find("acmForms", "id", s(body, "formId")) == null) return Backend.fail("测量表不存在");
        long now = System.currentTimeMillis();
        for (JsonElement e : array(body, "pointList")) {
            JsonObject point = e.getAsJsonObject();
            for (JsonElement link : array(point, "formPointArticleItemLinkList")) store(b, "acmPointLinks", link.getAsJsonObject(), now);
            point.remove("formPointArticleItemLinkList");
            store(b, "acmPoints", point, now);
        }
        for (JsonElement e : array(body, "resultList")) store(b, "acmResults", e.getAsJsonObject(), now);
        for (JsonElement e : array(body, "rectifyList")) store(b, "acmRectifies", e.getAsJsonObject(), now);
        return Backend.ok(null);
    }

    /** Adds or replaces a record by id, leaving out what only the device keeps. */
    private static void store(Backend b, String table, JsonObject record, long now) {
        JsonObject o = copy(record);
        for (String local : new String[]{"dbId", "addOrUpdate", "uploadStatus", "isChanged", "isSourceByService",
                "isShow", "isShowSelect", "isSelect", "groupChildList", "articleItem", "reulstStrList"}) o.remove(local);
        o.addProperty("updateTime", now);
        JsonArray t = b.table(table);
        for (int i = 0; i < t.size(); i++) {
            if (s(t.get(i).getAsJsonObject(), "id").equals(s(o, "id"))) {
                t.set(i, o);
                return;
            }
        }
        t.add(o);
    }

    // ---------------- statistics ----------------

    /** Check rate, pass rate and fixed rate of the project, in total and per article (percent). */
    private static Object gather(Backend b, String programId) {
        List<JsonObject> links = projectRows(b, "acmPointLinks", programId);
        List<JsonObject> results = projectRows(b, "acmResults", programId);
        JsonArray list = new JsonArray();
        for (String articleId : distinct(links, "articleId")) {
            JsonObject row = counts(links, results, o -> s(o, "articleId").equals(articleId));
            row.addProperty("articleId", articleId);
            row.addProperty("articleName", s(b.find("acmArticles", "id", articleId), "name"));
            list.add(row);
        }
        JsonObject total = counts(links, results, o -> true);
        JsonObject data = new JsonObject();
        data.addProperty("totalCheckEndPercent", total.get("checkEndPercent").getAsDouble());
        data.addProperty("totalCheckPassPercent", total.get("checkPassPercent").getAsDouble());
        List<JsonObject> failed = filter(results, o -> "1".equals(s(o, "passStatus")));
        data.addProperty("totalNotPassRectificationPercent",
                percent(filter(failed, o -> "1".equals(s(o, "rectificationStatus"))).size(), failed.size()));
        data.add("list", list);
        return Backend.ok(data);
    }

    /** The check items of an article that the project's points carry. */
    private static Object articleItems(Backend b, String programId, String articleId) {
        List<JsonObject> links = filter(projectRows(b, "acmPointLinks", programId), o -> s(o, "articleId").equals(articleId));
        JsonArray list = new JsonArray();
        for (String itemId : distinct(links, "articleItemId")) {
            JsonObject row = new JsonObject();
            row.addProperty("articleId", articleId);
            row.addProperty("articleName", s(b.find("acmArticles", "id", articleId), "name"));
            row.addProperty("articleItemId", itemId);
            row.addProperty("articleItemName", s(b.find("acmArticleItems", "id", itemId), "name"));
            row.addProperty("allCount", filter(links, o -> s(o, "articleItemId").equals(itemId)).size());
            list.add(row);
        }
        return Backend.ok(list);
    }

    /** The buildings where the project's points carry an article. */
    private static Object articleBuildings(Backend b, String programId, String articleId) {
        JsonArray list = new JsonArray();
        for (JsonObject link : filter(projectRows(b, "acmPointLinks", programId), o -> s(o, "articleId").equals(articleId))) {
            JsonObject point = b.find("acmPoints", "id", s(link, "pointId"));
            String buildId = s(point, "buildingId");
            boolean listed = false;
            for (JsonElement e : list) listed |= s(e.getAsJsonObject(), "buildId").equals(buildId);
            if (listed || point == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("buildId", buildId);
            row.addProperty("buildingNumber", s(b.find("acmBuildings", "id", buildId), "buildingNumber"));
            row.addProperty("articleId", articleId);
            list.add(row);
        }
        return Backend.ok(list);
    }

    /** Per check item of an article, within the chosen buildings and items (empty: all). */
    private static Object itemPage(Backend b, Backend.Request r) {
        JsonObject body = r.json().getAsJsonObject();
        String programId = s(body, "programId");
        Set<String> buildIds = strings(body, "buildIds");
        Set<String> itemIds = strings(body, "articleItemIds");
        Predicate<JsonObject> chosen = o -> s(o, "articleId").equals(s(body, "articleId"))
                && (itemIds.isEmpty() || itemIds.contains(s(o, "articleItemId")))
                && (buildIds.isEmpty() || buildIds.contains(s(b.find("acmPoints", "id", s(o, "pointId")), "buildingId")));
        List<JsonObject> links = filter(projectRows(b, "acmPointLinks", programId), chosen);
        List<JsonObject> results = filter(projectRows(b, "acmResults", programId), chosen);
        JsonArray rows = new JsonArray();
        for (String itemId : distinct(links, "articleItemId")) {
            JsonObject row = counts(links, results, o -> s(o, "articleItemId").equals(itemId));
            row.addProperty("articleName", s(b.find("acmArticleItems", "id", itemId), "name"));
            rows.add(row);
        }
        return Backend.ok(page(rows, r.q("pageIndex"), r.q("pageSize")));
    }

    /** The days on which results were taken, latest first. */
    private static Object dates(Backend b, String programId) {
        List<String> days = new ArrayList<>();
        for (JsonObject o : projectRows(b, "acmResults", programId)) if (!days.contains(day(o))) days.add(day(o));
        days.sort((x, y) -> y.compareTo(x));
        JsonArray list = new JsonArray();
        for (String d : days) {
            JsonObject row = new JsonObject();
            row.addProperty("updateDate", d);
            list.add(row);
        }
        return Backend.ok(list);
    }

    /** A day's figures (rates as fractions) and its results per article. */
    private static Object dayGather(Backend b, String programId, String date) {
        List<JsonObject> results = filter(projectRows(b, "acmResults", programId), o -> day(o).equals(date));
        List<JsonObject> rectifies = filter(projectRows(b, "acmRectifies", programId), o -> day(o).equals(date));
        JsonObject up = new JsonObject();
        up.addProperty("updateDate", date);
        up.addProperty("updateCount", distinct(results, "pointId").size());
        up.addProperty("passPercent", String.valueOf(fraction(filter(results, o -> "0".equals(s(o, "passStatus"))).size(), results.size())));
        up.addProperty("notPassCount", filter(results, o -> "1".equals(s(o, "passStatus"))).size());
        up.addProperty("rectificationCount", rectifies.size());
        up.addProperty("rectificationPassPercent", String.valueOf(fraction(filter(rectifies, o -> "0".equals(s(o, "passStatus"))).size(), rectifies.size())));
        JsonObject middle = new JsonObject();
        for (String articleId : distinct(results, "articleId")) {
            middle.addProperty(s(b.find("acmArticles", "id", articleId), "name"), filter(results, o -> s(o, "articleId").equals(articleId)).size());
        }
        JsonObject data = new JsonObject();
        data.add("gatherUp", up);
        data.add("gatherMiddle", middle);
        return Backend.ok(data);
    }

    /** The articles measured on a day. */
    private static Object dayArticles(Backend b, String programId, String date) {
        JsonArray list = new JsonArray();
        for (String articleId : distinct(filter(projectRows(b, "acmResults", programId), o -> day(o).equals(date)), "articleId")) {
            JsonObject row = new JsonObject();
            row.addProperty("articleId", articleId);
            row.addProperty("articleName", s(b.find("acmArticles", "id", articleId), "name"));
            list.add(row);
        }
        return Backend.ok(list);
    }

    /** A day's results of an article per check item, a page of them. */
    private static Object dayItems(Backend b, Backend.Request r) {
        List<JsonObject> results = filter(projectRows(b, "acmResults", r.q("programId")),
                o -> day(o).equals(r.q("updateDate")) && s(o, "articleId").equals(r.q("articleId")));
        JsonArray rows = new JsonArray();
        for (String itemId : distinct(results, "articleItemId")) {
            List<JsonObject> item = filter(results, o -> s(o, "articleItemId").equals(itemId));
            JsonObject row = new JsonObject();
            row.addProperty("articleItemName", s(b.find("acmArticleItems", "id", itemId), "name"));
            row.addProperty("checkEndCount", distinct(item, "pointId").size());
            row.addProperty("checkPassPercent", String.valueOf(percent(filter(item, o -> "0".equals(s(o, "passStatus"))).size(), item.size())));
            row.addProperty("notPassCount", filter(item, o -> "1".equals(s(o, "passStatus"))).size());
            rows.add(row);
        }
        return Backend.ok(page(rows, r.q("pageIndex"), r.q("pageSize")));
    }

    /** Counts of a group: its point items, those measured, the pass rate and the failures left to fix. */
    private static JsonObject counts(List<JsonObject> links, List<JsonObject> results, Predicate<JsonObject> group) {
        List<JsonObject> l = filter(links, group);
        List<JsonObject> res = filter(results, group);
        Set<String> measured = new LinkedHashSet<>();
        for (JsonObject o : res) measured.add(s(o, "pointId") + "/" + s(o, "articleItemId"));
        int checkEnd = filter(l, o -> measured.contains(s(o, "pointId") + "/" + s(o, "articleItemId"))).size();
        JsonObject row = new JsonObject();
        row.addProperty("allCount", l.size());
        row.addProperty("checkEndCount", checkEnd);
        row.addProperty("checkEndPercent", String.valueOf(percent(checkEnd, l.size())));
        row.addProperty("checkPassPercent", String.valueOf(percent(filter(res, o -> "0".equals(s(o, "passStatus"))).size(), res.size())));
        row.addProperty("notPassCount", filter(res, o -> "1".equals(s(o, "passStatus")) && !"1".equals(s(o, "rectificationStatus"))).size());
        row.addProperty("status", "1");
        return row;
    }

    // ---------------- helpers ----------------

    /** Live rows of a table that belong to the project's measurement tables. */
    private static List<JsonObject> projectRows(Backend b, String table, String programId) {
        Set<String> forms = new LinkedHashSet<>();
        for (JsonObject f : where(b, "acmForms", o -> s(o, "programId").equals(programId))) forms.add(s(f, "id"));
        return where(b, table, o -> forms.contains(s(o, "formId")) && live(o));
    }

    private static List<JsonObject> where(Backend b, String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (p.test(o)) out.add(o);
        return out;
    }

    private static List<String> distinct(List<JsonObject> list, String field) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject o : list) out.add(s(o, field));
        return new ArrayList<>(out);
    }

    private static JsonObject page(JsonArray rows, String pageIndex, String pageSize) {
        int size = pageSize.isEmpty() ? 12 : Integer.parseInt(pageSize);
        int from = Math.min(rows.size(), (pageIndex.isEmpty() ? 0 : Integer.parseInt(pageIndex)) * size);
        JsonArray part = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) part.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add("rows", part);
        data.addProperty("totalNum", rows.size());
        return data;
    }

    private static boolean live(JsonObject o) {
        return !"9".equals(s(o, "status"));
    }

    private static boolean changedAfter(JsonObject o, long time) {
        return !o.has("updateTime") || o.get("updateTime").getAsLong() > time;
    }

    /** The day a result (or rectification) was taken. */
    private static String day(JsonObject o) {
        String t = s(o, "checkTime").isEmpty() ? String.valueOf(o.get("updateTime").getAsLong()) : s(o, "checkTime");
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(t)));
    }

    private static double percent(int part, int whole) {
        return whole == 0 ? 0.0 : Math.round(part * 1000.0 / whole) / 10.0;
    }

    private static double fraction(int part, int whole) {
        return whole == 0 ? 0.0 : Math.round(part * 1000.0 / whole) / 1000.0;
    }

    static String s(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonArray array(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static Set<String> strings(JsonObject o, String field) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonElement e : array(o, field)) out.add(e.getAsString());
        return out;
    }
}
