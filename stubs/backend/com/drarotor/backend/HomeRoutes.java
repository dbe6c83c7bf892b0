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

    /**
     * Adds the fields of a seed's detail records to the shared collection's records of the same id (once,
     * at the first request, when every area's seed is in): the shared records come from another area's seed.
     */
    static void enrich(Backend b, String table, String details) {
        JsonArray list = b.table(details);
        for (JsonElement e : list) {
            JsonObject target = b.find(table, "id", s(e.getAsJsonObject(), "id"));
            if (target == null) continue;
            for (String k : e.getAsJsonObject().keySet()) if (!target.has(k)) target.add(k, e.getAsJsonObject().get(k));
        }
        while (list.size() > 0) list.remove(0);
    }

    /** Warning level of a pass rate: 2 red under 80 %, 1 yellow under 90 %, else 0. */
    static String level(double passPercent) {
        return passPercent < 0.8 ? "2" : passPercent < 0.9 ? "1" : "0";
    }

    static String percent(int part, int all) {
        return all == 0 ? "0" : String.valueOf((double) part / all);
    }
}
