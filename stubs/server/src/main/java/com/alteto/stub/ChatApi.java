package com.alteto.stub;

import com.alteto.stub.StubServer.Auth;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Consultations and chat: begin a consultation, status updates, the consultation list, the
 * history of every message sent either way, chat records, the last pay time and fee orders; the
 * chat relay under /im/ for the RongCloud stand-in; and the lawyer's side (write, ask for a fee,
 * finish) under /lawyer/.
 */
class ChatApi {

    static final long POLL_MS = 20000;

    static void register(StubServer s) {
        // [answerId] (or a lawyer id): the consultation with the lawyer who wrote that answer.
        s.rpc("consultationController/beginConsultation", Auth.LOGIN, c -> {
            long id = c.num(0);
            Store.Answer a = c.store.answers.get(id);
            Store.Question q = a == null ? null : c.store.questions.get(a.questionId);
            long lawyerId = q != null && q.customerId == c.customer.id ? a.lawyerId : id;
            LawyerApi.lawyer(c.store, lawyerId);
            return consultationJson(c, open(c.store, c.customer.id, lawyerId));
        });
        // [consultationId or null, lawyerId or null, status]
        s.rpc("consultationController/updateStatus", Auth.LOGIN, c -> {
            Store.Consultation k = consultation(c, c.optNum(0), c.optNum(1), true);
            String status = c.str(2);
            if (!"PROGRESS".equals(status) && !"FINISH".equals(status)) {
                throw Call.fail("Unknown status: " + status);
            }
            k.status = status;
            return consultationJson(c, k);
        });
        // [{pageNo, pageSize, keyword}]: the latest consultation with each lawyer, newest first.
        s.rpc("consultationController/list", Auth.LOGIN, c -> {
            JsonObject p = c.obj(0);
            String keyword = LawyerApi.lower(Call.s(p, "keyword"));
            Map<Long, Store.Consultation> latest = new LinkedHashMap<>();
            for (Store.Consultation k : c.store.consultations.values()) {
                Store.Lawyer l = c.store.lawyers.get(k.lawyerId);
                if (k.customerId == c.customer.id && LawyerApi.lower(l.realName).contains(keyword)) {
                    Store.Consultation old = latest.get(k.lawyerId);
                    if (old == null || old.createTime <= k.createTime) {
                        latest.put(k.lawyerId, k);
                    }
                }
            }
            List<Store.Consultation> found = new ArrayList<>(latest.values());
            found.sort(Comparator.comparingLong((Store.Consultation k) -> lastTime(c.store, k)).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Consultation k : found) {
                list.add(consultationJson(c, k));
            }
            return Call.page(list, p);
        });
        s.rpc("consultationController/history", Auth.LOGIN, ChatApi::history);
        s.rpc("chatController/list", Auth.LOGIN, ChatApi::history);
        // The records with these ids: [id, ...], ["id,id"] or [{"ids":[...]}].
        s.rpc("chatController/choiceList", Auth.LOGIN, c -> {
            Set<Long> ids = new HashSet<>();
            collectIds(c.args(), ids);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record r : c.store.records.values()) {
                if (ids.contains(r.id) && r.customerId == c.customer.id) {
                    list.add(record(c, r));
                }
            }
            return list;
        });
        // [consultationId or null, lawyerId or null]: seconds since the last fee was paid (since
        // the consultation began when none was), 0 without a consultation in progress.
        s.rpc("consultationController/getLastPayTime", Auth.LOGIN, c -> {
            Store.Consultation k = consultation(c, c.optNum(0), c.optNum(1), false);
            if (k == null || "FINISH".equals(k.status)) {
                return 0L;
            }
            long since = k.createTime;
            for (Store.Order o : c.store.orders.values()) {
                if (o.consultationId == k.id && o.paid) {
                    since = Math.max(since, o.paidTime);
                }
            }
            return Math.max(0, (System.currentTimeMillis() - since) / 1000);
        });
        s.rpc("consultationController/getOrderDetail", Auth.LOGIN, c -> {
            Store.Order o = QuestionApi.ownOrder(c, c.str(0));
            return Call.o("orderNo", o.orderNo, "orderAmount", o.orderAmount, "marketPrice", o.marketPrice,
                    "paid", o.paid, "createTime", o.createTime, "paidTime", o.paidTime);
        });

        // The chat relay (RongCloud stand-in).
        s.route("im/connect", Auth.NONE, c -> {
            String user = imUser(c);
            c.store.imOffline.remove(c.field("token"));
            return Call.o("userId", user);
        });
        s.route("im/poll", Auth.NONE, c -> {
            String token = c.field("token");
            String user = imUser(c);
            if (c.store.imOffline.contains(token)) {
                throw new Call.ApiError(401, "Not connected");
            }
            long end = System.currentTimeMillis() + POLL_MS;
            ArrayDeque<Map<String, Object>> queue = c.store.imQueues.computeIfAbsent(user, k -> new ArrayDeque<>());
            Object poll = new Object();
            c.store.imPolls.put(token, poll);
            c.store.notifyAll();
            while (queue.isEmpty() && !c.store.imOffline.contains(token) && System.currentTimeMillis() < end
                    && c.store.imQueues.get(user) == queue && c.store.imPolls.get(token) == poll) {
                c.store.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            if (c.store.imPolls.get(token) != poll) {
                return new ArrayList<>();
            }
            List<Map<String, Object>> list = new ArrayList<>(queue);
            queue.clear();
            return list;
        });
        s.route("im/send", Auth.NONE, c -> {
            String from = imUser(c);
            String to = c.field("targetId");
            String text = c.field("content");
            String content = text;
            try {
                JsonObject o = new JsonParser().parse(text).getAsJsonObject();
                content = o.get("content").getAsString();
            } catch (RuntimeException e) {
                // Not a TextMessage JSON: the text itself is the message content.
            }
            long now = System.currentTimeMillis();
            long id = c.store.newId();
            if (from.startsWith("c_u_") && to.startsWith("l_u_")) {
                long customerId = imNum(from);
                Store.Lawyer l = c.store.lawyers.get(imNum(to));
                if (l == null) {
                    throw Call.fail("No such user: " + to);
                }
                store(c.store, id, open(c.store, customerId, l.id), "CUSTOMER", content, now);
            } else if (c.store.customers.containsKey(imNum(to)) && to.startsWith("c_u_")) {
                deliver(c.store, id, from, to, text, now);
            } else {
                throw Call.fail("No such user: " + to);
            }
            return Call.o("messageId", id, "sentTime", now);
        });
        s.route("im/logout", Auth.NONE, c -> {
            imUser(c);
            c.store.imOffline.add(c.field("token"));
            c.store.notifyAll();
            return "ok";
        });

        // The lawyer's side: forms with lawyerId and customerId.
        s.route("lawyer/message", Auth.NONE, c -> {
            String type = c.form.get("type");
            Store.Record r = lawyerSend(c.store, c.fieldLong("lawyerId"), c.fieldLong("customerId"),
                    type == null || type.isEmpty() ? 1 : Integer.parseInt(type), c.field("text"), null);
            return Call.o("messageId", r.id, "sentTime", r.sendTime);
        });
        s.route("lawyer/fee", Auth.NONE, c -> {
            String market = c.form.get("marketPrice");
            Store.Order o = askFee(c.store, c.fieldLong("lawyerId"), c.fieldLong("customerId"),
                    new BigDecimal(c.field("amount")), market == null || market.isEmpty() ? null : new BigDecimal(market));
            return Call.o("orderNo", o.orderNo, "consultationId", o.consultationId);
        });
        s.route("lawyer/finish", Auth.NONE,
                c -> Call.o("consultationId", finish(c.store, c.fieldLong("lawyerId"), c.fieldLong("customerId"))));
        s.route("lawyer/messages", Auth.NONE, c -> {
            long lawyerId = c.fieldLong("lawyerId");
            long customerId = c.fieldLong("customerId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Record r : c.store.records.values()) {
                if (r.lawyerId == lawyerId && r.customerId == customerId) {
                    list.add(record(c, r));
                }
            }
            return list;
        });
    }

    static String customerImId(long id) {
        return "c_u_" + id;
    }

    static String lawyerImId(long id) {
        return "l_u_" + id;
    }

    private static long imNum(String imId) {
        String[] parts = imId.split("_");
        try {
            return parts.length == 3 ? Long.parseLong(parts[2]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** IMMessageContent JSON. */
    static String content(int type, String text) {
        return StubServer.GSON.toJson(Call.o("type", type, "messageText", text == null ? "" : text));
    }

    private static String imUser(Call c) {
        String user = c.store.imTokens.get(c.field("token"));
        if (user == null) {
            throw new Call.ApiError(401, "Invalid token");
        }
        return user;
    }

    /** [RecordParameter]: pageNo, pageSize and ids, consultationId or lawyerId; newest first. */
    private static Object history(Call c) {
        JsonObject p = c.obj(0);
        Set<Long> ids = new HashSet<>();
        collectIds(p.get("ids"), ids);
        Long consultationId = Call.n(p, "consultationId");
        Long lawyerId = Call.n(p, "lawyerId");
        List<Store.Record> found = new ArrayList<>();
        for (Store.Record r : c.store.records.values()) {
            if (r.customerId == c.customer.id && (ids.isEmpty() || ids.contains(r.id))
                    && (consultationId == null || consultationId == r.consultationId)
                    && (lawyerId == null || lawyerId == r.lawyerId)) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparingLong((Store.Record r) -> r.sendTime).thenComparingLong(r -> r.id).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Record r : found) {
            list.add(record(c, r));
        }
        return Call.page(list, p);
    }

    private static void collectIds(JsonElement e, Set<Long> ids) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> collectIds(x, ids));
        } else if (e.isJsonObject()) {
            collectIds(e.getAsJsonObject().get("ids"), ids);
        } else {
            for (String part : e.getAsString().split(",")) {
                try {
                    ids.add(Long.parseLong(part.trim()));
                } catch (NumberFormatException ignored) {
                    // not an id
                }
            }
        }
    }

    /** IMRecord JSON. */
    private static Map<String, Object> record(Call c, Store.Record r) {
        Store.Lawyer l = c.store.lawyers.get(r.lawyerId);
        Store.Customer u = c.store.customers.get(r.customerId);
        boolean byLawyer = "LAWYER".equals(r.senderType);
        return Call.o("id", r.id, "consultationId", r.consultationId, "content", r.content, "sendTime", r.sendTime,
                "senderType", r.senderType, "senderName", byLawyer ? l.realName : u.nickname,
                "senderHeadImageUrl", c.url(byLawyer ? l.avator : u.imageUrl),
                "receiverHeadImageUrl", c.url(byLawyer ? u.imageUrl : l.avator));
    }

    /** IMConsultation / ContactResult / BeginChatResult / ConsultationResult JSON. */
    private static Map<String, Object> consultationJson(Call c, Store.Consultation k) {
        Store.Lawyer l = c.store.lawyers.get(k.lawyerId);
        Store.Record last = null;
        int unread = 0;
        for (Store.Record r : c.store.records.values()) {
            if (r.consultationId == k.id) {
                last = last == null || r.sendTime >= last.sendTime ? r : last;
                unread = "LAWYER".equals(r.senderType) ? unread + 1 : 0;
            }
        }
        return Call.o("id", k.id, "lawyerId", l.id, "userId", lawyerImId(l.id), "realname", l.realName,
                "headImageUrl", c.url(l.avator), "status", k.status, "createTime", k.createTime,
                "lastMessage", Call.o("id", last == null ? 0 : last.id, "content", last == null ? "" : last.content,
                        "sendTime", last == null ? k.createTime : last.sendTime,
                        "senderType", last == null ? "" : last.senderType, "unreadCount", unread));
    }

    private static long lastTime(Store store, Store.Consultation k) {
        long t = k.createTime;
        for (Store.Record r : store.records.values()) {
            if (r.consultationId == k.id) {
                t = Math.max(t, r.sendTime);
            }
        }
        return t;
    }

    /** The consultation by id (the customer's own), else the latest with the lawyer. */
    private static Store.Consultation consultation(Call c, Long id, Long lawyerId, boolean create) {
        if (id != null) {
            Store.Consultation k = c.store.consultations.get(id);
            if (k == null || k.customerId != c.customer.id) {
                throw Call.fail("This consultation does not exist");
            }
            return k;
        }
        if (lawyerId == null) {
            throw Call.fail("Which consultation?");
        }
        LawyerApi.lawyer(c.store, lawyerId);
        return create ? open(c.store, c.customer.id, lawyerId) : latest(c.store, c.customer.id, lawyerId);
    }

    private static Store.Consultation latest(Store store, long customerId, long lawyerId) {
        Store.Consultation found = null;
        for (Store.Consultation k : store.consultations.values()) {
            if (k.customerId == customerId && k.lawyerId == lawyerId && (found == null || k.createTime >= found.createTime)) {
                found = k;
            }
        }
        return found;
    }

    /** The consultation in progress between them, or a new one. */
    static Store.Consultation open(Store store, long customerId, long lawyerId) {
        Store.Consultation k = latest(store, customerId, lawyerId);
        if (k == null || "FINISH".equals(k.status)) {
            k = new Store.Consultation();
            k.id = store.newId();
            k.customerId = customerId;
            k.lawyerId = lawyerId;
            k.createTime = System.currentTimeMillis();
            store.consultations.put(k.id, k);
        }
        return k;
    }

    private static Store.Record store(Store store, long id, Store.Consultation k, String senderType, String content,
            long time) {
        Store.Record r = new Store.Record();
        r.id = id;
        r.consultationId = k.id;
        r.customerId = k.customerId;
        r.lawyerId = k.lawyerId;
        r.senderType = senderType;
        r.content = content;
        r.sendTime = time;
        store.records.put(r.id, r);
        return r;
    }

    /** Queues a relay message for the receiver and wakes its poll. */
    private static void deliver(Store store, long id, String from, String to, String textMessage, long time) {
        store.imQueues.computeIfAbsent(to, k -> new ArrayDeque<>()).add(Call.o("messageId", id,
                "senderUserId", from, "targetId", to, "objectName", "RC:TxtMsg", "content", textMessage, "sentTime", time));
        store.notifyAll();
    }

    /** A message from the lawyer to the customer: stored in the consultation and relayed. */
    static Store.Record lawyerSend(Store store, long lawyerId, long customerId, int type, String text,
            Store.Consultation k) {
        Store.Lawyer l = LawyerApi.lawyer(store, lawyerId);
        if (!store.customers.containsKey(customerId)) {
            throw Call.fail("This customer does not exist");
        }
        Store.Consultation into = k == null ? open(store, customerId, lawyerId) : k;
        String content = content(type, text);
        String portrait = l.avator == null || !l.avator.startsWith("http") ? "" : l.avator;
        String textMessage = StubServer.GSON.toJson(Call.o("content", content, "extra", "",
                "user", Call.o("id", lawyerImId(l.id), "name", l.realName, "portrait", portrait)));
        long now = System.currentTimeMillis();
        Store.Record r = store(store, store.newId(), into, "LAWYER", content, now);
        deliver(store, r.id, lawyerImId(l.id), customerImId(customerId), textMessage, now);
        return r;
    }

    /** The lawyer asks for a fee: a consultation order and a type-7 message "orderNo[,marketPrice]". */
    static Store.Order askFee(Store store, long lawyerId, long customerId, BigDecimal amount, BigDecimal marketPrice) {
        if (amount.signum() <= 0) {
            throw Call.fail("The fee must be more than 0");
        }
        Store.Consultation k = open(store, customerId, LawyerApi.lawyer(store, lawyerId).id);
        Store.Order o = QuestionApi.order(store, "CONSULTATION", customerId, lawyerId, amount,
                marketPrice == null ? BigDecimal.ZERO : marketPrice);
        o.consultationId = k.id;
        lawyerSend(store, lawyerId, customerId, 7, o.orderNo + (marketPrice == null ? "" : "," + marketPrice), k);
        return o;
    }

    /** The lawyer ends the consultation in progress with a type-8 message. */
    static long finish(Store store, long lawyerId, long customerId) {
        Store.Consultation k = latest(store, customerId, lawyerId);
        if (k == null || "FINISH".equals(k.status)) {
            throw Call.fail("No consultation in progress");
        }
        lawyerSend(store, lawyerId, customerId, 8, "", k);
        k.status = "FINISH";
        return k.id;
    }
}
