/*
 * Every endpoint works on the shared Store for the logged-in customer. own rejects another
 * customer's archive with the same error as a missing one, and txn also hides lawyer transactions
 * that are not marked anotherVisible. The transaction list keeps the entries that pass all given
 * filters, with the end date covering the whole day (endDate plus 86,400,000 ms), and sorts them
 * newest first before handing them to Call.page. Transactions added here are MEMO entries by the
 * CUSTOMER that need a description or an attachment, and only customer entries can be deleted.
 * openArchive synchronizes on the store while it creates an archive numbered "A-" plus its id.
 */
package com.alteto.stub;

import com.alteto.stub.StubServer.Auth;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Archives (case files) of the logged-in customer and their transactions: list with keyword,
 * base info, the transaction list with its filters, add, delete (the customer's own only) and
 * detail with attachments.
 */
public class ArchiveApi {

    static void register(StubServer s) {
        s.rpc("archiveController/list", Auth.LOGIN, c -> {
            JsonObject p = c.obj(0);
            String keyword = LawyerApi.lower(Call.s(p, "keyword"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Archive a : c.store.archives.values()) {
                String text = a.caption + " " + a.description + " " + a.externalNo + " " + lawyerName(c.store, a);
                if (a.customerId == c.customer.id && LawyerApi.lower(text).contains(keyword)) {
                    list.add(Call.o("archiveId", a.archiveId, "caption", a.caption, "handleDate", a.handleDate,
                            "lawyerName", lawyerName(c.store, a)));
                }
            }
            return Call.page(list, p);
        });
        s.rpc("archiveController/details", Auth.LOGIN, c -> {
            Store.Archive a = own(c, c.num(0));
            return Call.o("archiveId", a.archiveId, "caption", a.caption, "createTime", a.createTime,
                    "description", a.description, "externalNo", a.externalNo, "handleCourt", a.handleCourt,
                    "chargeType", a.chargeType, "chargeValue", a.chargeValue, "handleDate", a.handleDate,
                    "judgeYears", a.judgeYears, "lawyerName", lawyerName(c.store, a), "parties", a.parties,
                    "businessScopes", c.store.scopeList(a.businessScopes));
        });
        // TransactionQueryParameter: archiveId, pageNo, pageSize and the optional filters
        // anotherVisible, creatorType, types, startDate and endDate (the whole end day counts).
        s.rpc("archiveController/transaction", Auth.LOGIN, c -> {
            JsonObject p = c.obj(0);
            Store.Archive a = own(c, Call.n(p, "archiveId") == null ? -1 : Call.n(p, "archiveId"));
            String visible = Call.s(p, "anotherVisible");
            String creator = Call.s(p, "creatorType");
            Set<String> types = new HashSet<>();
            if (p.has("types") && p.get("types").isJsonArray()) {
                for (JsonElement e : p.getAsJsonArray("types")) {
                    types.add(e.getAsString());
                }
            }
            Long from = Call.n(p, "startDate");
            Long to = Call.n(p, "endDate");
            List<Store.Txn> found = new ArrayList<>();
            for (Store.Txn t : c.store.transactions.values()) {
                if (t.archiveId == a.archiveId && seen(t)
                        && (visible == null || Boolean.parseBoolean(visible) == t.anotherVisible)
                        && (creator == null || creator.equals(t.creatorType))
                        && (types.isEmpty() || types.contains(t.type))
                        && (from == null || t.createTime >= from) && (to == null || t.createTime < to + 86400000L)) {
                    found.add(t);
                }
            }
            found.sort(Comparator.comparingLong((Store.Txn t) -> t.createTime).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Txn t : found) {
                list.add(Call.o("archiveTransactionId", t.archiveTransactionId, "type", t.type,
                        "creatorType", t.creatorType, "name", creatorName(c.store, a, t),
                        "description", t.description, "createTime", t.createTime, "anotherVisible", t.anotherVisible));
            }
            return Call.page(list, p);
        });
        // TransAddBean: archiveId, description, occurredDate, anotherVisible, attachments.
        s.rpc("archiveController/addTransaction", Auth.LOGIN, c -> {
            JsonObject f = c.obj(0);
            Store.Archive a = own(c, Call.n(f, "archiveId") == null ? -1 : Call.n(f, "archiveId"));
            Store.Txn t = new Store.Txn();
            t.description = Call.s(f, "description") == null ? "" : Call.s(f, "description");
            if (f.has("attachments") && f.get("attachments").isJsonArray()) {
                for (JsonElement e : f.getAsJsonArray("attachments")) {
                    JsonObject o = e.getAsJsonObject();
                    Store.Annex annex = new Store.Annex();
                    annex.type = Call.s(o, "type") == null ? "FILE" : Call.s(o, "type");
                    annex.caption = Call.s(o, "caption");
                    annex.url = Call.s(o, "url");
                    t.attachments.add(annex);
                }
            }
            if (t.description.trim().isEmpty() && t.attachments.isEmpty()) {
                throw Call.fail("Please describe the transaction or add a picture");
            }
            t.archiveTransactionId = c.store.newId();
            t.archiveId = a.archiveId;
            t.type = "MEMO";
            t.creatorType = "CUSTOMER";
            t.occurredDate = Call.s(f, "occurredDate");
            t.anotherVisible = "true".equals(Call.s(f, "anotherVisible"));
            t.createTime = System.currentTimeMillis();
            c.store.transactions.put(t.archiveTransactionId, t);
            return "ok";
        });
        s.rpc("archiveController/deleteTransaction", Auth.LOGIN, c -> {
            Store.Txn t = txn(c, c.num(0));
            if (!"CUSTOMER".equals(t.creatorType)) {
                throw Call.fail("You can only delete your own transactions");
            }
            c.store.transactions.remove(t.archiveTransactionId);
            return "ok";
        });
        s.rpc("archiveController/detailTransaction", Auth.LOGIN, c -> {
            Store.Txn t = txn(c, c.num(0));
            List<Map<String, Object>> annexes = new ArrayList<>();
            for (Store.Annex x : t.attachments) {
                annexes.add(Call.o("type", x.type, "caption", x.caption, "url", x.url, "readUrl", c.url(x.url),
                        "relatedId", x.relatedId, "content", x.content));
            }
            return Call.o("archiveTransactionId", t.archiveTransactionId, "archiveId", t.archiveId, "type", t.type,
                    "creatorType", t.creatorType, "name", creatorName(c.store, c.store.archives.get(t.archiveId), t),
                    "description", t.description, "occurredDate", t.occurredDate, "createTime", t.createTime,
                    "anotherVisible", t.anotherVisible, "attachments", annexes);
        });
    }

    /** Test hook (in process): the lawyer opens an archive for the customer; returns its id. */
    public static long openArchive(StubServer s, long customerId, long lawyerId, String caption) {
        synchronized (s.store) {
            Store.Archive a = new Store.Archive();
            a.archiveId = s.store.newId();
            a.customerId = customerId;
            a.lawyerId = lawyerId;
            a.caption = caption;
            a.description = "";
            a.externalNo = "A-" + a.archiveId;
            a.createTime = System.currentTimeMillis();
            s.store.archives.put(a.archiveId, a);
            return a.archiveId;
        }
    }

    /** The customer sees their own transactions and the lawyer's shared ones. */
    private static boolean seen(Store.Txn t) {
        return "CUSTOMER".equals(t.creatorType) || t.anotherVisible;
    }

    private static Store.Archive own(Call c, long id) {
        Store.Archive a = c.store.archives.get(id);
        if (a == null || a.customerId != c.customer.id) {
            throw Call.fail("This archive does not exist");
        }
        return a;
    }

    private static Store.Txn txn(Call c, long id) {
        Store.Txn t = c.store.transactions.get(id);
        if (t == null || !seen(t)) {
            throw Call.fail("This transaction does not exist");
        }
        own(c, t.archiveId);
        return t;
    }

    private static String lawyerName(Store store, Store.Archive a) {
        Store.Lawyer l = store.lawyers.get(a.lawyerId);
        return l == null ? "" : l.realName;
    }

    private static String creatorName(Store store, Store.Archive a, Store.Txn t) {
        if ("LAWYER".equals(t.creatorType)) {
            return lawyerName(store, a);
        }
        Store.Customer u = store.customers.get(a.customerId);
        return u == null ? "" : u.nickname;
    }
}
