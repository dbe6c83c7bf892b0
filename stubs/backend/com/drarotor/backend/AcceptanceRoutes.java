/*
 * Stand-in backend, material acceptance: a project's suppliers, their contracts and contract materials
 * (seed/acceptance.json); material acceptance reports and 甲供材 (party-A supplied) reports, created and
 * edited by the app and listed and read back by the records screens.
 */
package com.drarotor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.drarotor.backend.ToolRoutes.API;
import static com.drarotor.backend.ToolRoutes.s;

class AcceptanceRoutes {

    static void register(Backend b) {
        b.seed("acceptance.json");
        b.route(API + "supplier/getList", r -> {
            if (r.q("comId").isEmpty() || r.q("programId").isEmpty()) return Backend.fail("缺少公司或项目");
            JsonArray list = new JsonArray();
            for (JsonObject s : rows(b, "suppliers")) {
                if (s(s, "comId").equals(r.q("comId")) && s.getAsJsonArray("programIds").contains(new com.google.gson.JsonPrimitive(r.q("programId"))))
                    list.add(s);
            }
            return Backend.ok(list);
        });
        // 供应商在项目下的合同，分页
        b.route(API + "contract/getPage", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : rows(b, "contracts"))
                if (s(c, "comId").equals(r.q("comId")) && s(c, "supplierId").equals(r.q("supplierId")) && s(c, "programId").equals(r.q("programId")))
                    all.add(c);
            JsonObject data = new JsonObject();
            data.add("rows", Backend.GSON.toJsonTree(ToolRoutes.page(all, r)));
            return Backend.ok(data);
        });
        // 供应商在项目下（给了contractId时为该合同）的材料
        b.route(API + "supplierMaterial/getList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : rows(b, "supplierMaterials"))
                if (s(m, "comId").equals(r.q("comId")) && s(m, "programId").equals(r.q("programId")) && s(m, "supplierId").equals(r.q("supplierId"))
                        && (r.q("contractId").isEmpty() || s(m, "contractId").equals(r.q("contractId"))))
                    list.add(m);
            return Backend.ok(list);
        });
        // 一次验收多种材料：每种材料一条验收记录
        b.route(API + "receivingReport/addBatchNew", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonArray reports = body.has("reportList") ? body.getAsJsonArray("reportList") : new JsonArray();
            if (reports.size() == 0) return Backend.fail("请选择材料");
            for (JsonElement e : reports) {
                JsonObject item = e.getAsJsonObject();
                if (s(item, "materialId").isEmpty() || s(item, "programId").isEmpty()) return Backend.fail("材料或项目不存在");
            }
            for (JsonElement e : reports) {
                JsonObject report = e.getAsJsonObject().deepCopy();
                JsonArray files = report.has("fileList") ? report.getAsJsonArray("fileList") : new JsonArray();
                if (body.has("fileList")) files.addAll(body.getAsJsonArray("fileList"));
                report.add("fileList", files);
                report.addProperty("batchContent", s(body, "content"));
                create(b, "receivingReports", "rr", report);
                report.addProperty("checkStatus", "0");
                numberFiles(report);
            }
            return Backend.ok(null);
        });
        // 编辑一条验收记录；图片status为"9"的删去
        b.route(API + "receivingReport/addOrUpdate", r -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject report = b.find("receivingReports", "id", s(body, "id"));
            if (report == null) return Backend.fail("验收记录不存在");
            for (String k : Arrays.asList("totalCount", "moneyTax", "allMoney", "content", "arrivalDate", "locationName"))
                if (body.has(k)) report.add(k, body.get(k));
            JsonArray files = new JsonArray();
            for (JsonElement f : body.getAsJsonArray("fileList"))
                if (!"9".equals(s(f.getAsJsonObject(), "status"))) files.add(f);
            report.add("fileList", files);
            numberFiles(report);
            report.addProperty("updateTime", System.currentTimeMillis());
            return Backend.ok(null);
        });
        b.route(API + "receivingReport/getPage", r -> page(b, "receivingReports", r));
        b.route(API + "receivingReport/getInfo", r -> {
            JsonObject report = b.find("receivingReports", "id", r.q("id"));
            if (report == null) return Backend.fail("验收记录不存在");
            JsonObject data = report.deepCopy();
            data.add("program", b.find("programs", "id", s(report, "programId")));
            data.add("contract", b.find("contracts", "id", s(report, "contractId")));
            if (!data.has("suggestionList")) data.add("suggestionList", new JsonArray());
            if (!data.has("auditList")) data.add("auditList", new JsonArray());
            return Backend.ok(data);
        });
        b.route(API + "receivingReportFromPartya/addOrUpdate", r -> {
            JsonObject body = r.json().getAsJsonObject();
            if (s(body, "supplierName").isEmpty()) return Backend.fail("请输入供应商");
            if (!body.has("materialList") || body.getAsJsonArray("materialList").size() == 0) return Backend.fail("请添加材料");
            if (!body.has("fileList")) body.add("fileList", new JsonArray());
            create(b, "partyaReports", "jr", body);
            return Backend.ok(null);
        });
        b.route(API + "receivingReportFromPartya/getPage", r -> page(b, "partyaReports", r));
        b.route(API + "receivingReportFromPartya/getInfo", r -> {
            JsonObject report = b.find("partyaReports", "id", r.q("id"));
            return report == null ? Backend.fail("验收记录不存在") : Backend.ok(report);
        });
    }

    private static List<JsonObject> rows(Backend b, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    /** Stores a new report with its id, submit date and time. */
    private static void create(Backend b, String table, String prefix, JsonObject report) {
        report.addProperty("id", prefix + (b.table(table).size() + 1));
        report.addProperty("subDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        report.addProperty("updateTime", System.currentTimeMillis());
        b.table(table).add(report);
    }

    /** Gives each photo of a report its id and the report's id. */
    private static void numberFiles(JsonObject report) {
        int n = 0;
        for (JsonElement f : report.getAsJsonArray("fileList")) {
            JsonObject file = f.getAsJsonObject();
            n++;
            if (s(file, "id").isEmpty()) file.addProperty("id", s(report, "id") + "-f" + n);
            file.addProperty("reportId", s(report, "id"));
            if (s(file, "status").isEmpty()) file.addProperty("status", "1");
        }
    }

    /** A project's reports, newest first, filtered by supplier name, submit dates and supplier ids. */
    private static Object page(Backend b, String table, Backend.Request r) {
        List<String> supplierIds = r.q("supplierIds").isEmpty() ? null : Arrays.asList(r.q("supplierIds").split(","));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject rep : rows(b, table)) {
            if (!s(rep, "comId").equals(r.q("comId")) || !s(rep, "programId").equals(r.q("programId"))) continue;
            if (!s(rep, "supplierName").contains(r.q("supplierName"))) continue;
            if (!r.q("groupMonthStart").isEmpty() && s(rep, "subDate").compareTo(r.q("groupMonthStart")) < 0) continue;
            if (!r.q("groupMonthEnd").isEmpty() && s(rep, "subDate").compareTo(r.q("groupMonthEnd")) > 0) continue;
            if (supplierIds != null && !supplierIds.contains(s(rep, "supplierId"))) continue;
            all.add(0, rep);
        }
        JsonObject data = new JsonObject();
        data.add("rows", Backend.GSON.toJsonTree(ToolRoutes.page(all, r)));
        data.addProperty("totalNum", all.size());
        return Backend.ok(data);
    }
}
