/*
 * Stand-in backend: the home screens' routes (measurement warnings and reports, inspection reports, acceptance
 * records, create/edit project, labour statistics, online artisans, health), each topic in its own class with
 * its own seed file; helpers they share.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

class HomeRoutes {
    static final String API = "/cgProgramApi/";

    static void register(Backend b) {
        AcmReportRoutes.register(b);
        InspectionReportRoutes.register(b);
        FileRoutes.register(b);
        LabourStatisticsRoutes.register(b);
        HealthRoutes.register(b);
        ProjectRoutes.register(b);
        AcceptanceRecordRoutes.register(b);
    }

    /** A string field, "" when absent or null. */
    static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int i(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    /** The date a day offset from today names, yyyy-MM-dd. */
    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /** One page of rows: pageIndex from 0, pageSize (12 by default); totalNum counts them all. */
    static JsonObject page(List<? extends JsonElement> rows, Backend.Request r) {
        int size = r.q("pageSize").isEmpty() ? 12 : Integer.parseInt(r.q("pageSize"));
        int from = (r.q("pageIndex").isEmpty() ? 0 : Integer.parseInt(r.q("pageIndex"))) * size;
        JsonArray pageRows = new JsonArray();
        for (int n = from; n < Math.min(rows.size(), from + size); n++) pageRows.add(rows.get(n));
        JsonObject d = new JsonObject();
        d.addProperty("totalNum", rows.size());
        d.add("rows", pageRows);
        return Backend.ok(d);
    }

    /** The project as the beans nest it: {locationName, partyaName, programName}. */
    static JsonObject program(Backend b, String programId) {
        JsonObject p = b.find("programs", "id", programId);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"locationName", "partyaName", "programName"}) o.addProperty(k, s(p, k));
        return o;
    }

    /** The ids of the company's projects the employee works on. */
    static List<String> programIds(Backend b, Backend.Request r) {
        List<String> ids = new java.util.ArrayList<>();
        for (JsonObject p : ProgramRoutes.programsOf(b, r.q("comId"), r.q("employeeId"), false)) ids.add(s(p, "id"));
        return ids;
    }

    /** Counts of a collection's records by warningLevel (2 red, 1 yellow, 0 normal) in the employee's ongoing projects, or programId's. */
    static JsonObject levelCounts(Backend b, String table, Backend.Request r) {
        int[] n = new int[3];
        for (JsonObject p : ProgramRoutes.programsOf(b, r.q("comId"), r.q("employeeId"), true)) {
            if (!r.q("programId").isEmpty() && !r.q("programId").equals(s(p, "id"))) continue;
            for (JsonElement e : b.table(table)) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "programId").equals(s(p, "id"))) n[Integer.parseInt(s(o, "warningLevel"))]++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("seriousWarningCounts", n[2]);
        d.addProperty("warningCounts", n[1]);
        d.addProperty("normalCounts", n[0]);
        return Backend.ok(d);
    }

    /** Warning level of a pass rate: 2 red under 80 %, 1 yellow under 90 %, else 0. */
    static String level(double passPercent) {
        return passPercent < 0.8 ? "2" : passPercent < 0.9 ? "1" : "0";
    }

    static String percent(int part, int all) {
        return all == 0 ? "0" : String.valueOf((double) part / all);
    }
}
