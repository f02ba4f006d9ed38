package com.alteto.stub;

import com.alteto.stub.StubServer.Auth;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Questions: asking (with pictures), the customer's list and summary figures, detail, answers,
 * like, adopt, reward options, the question by answer id, question orders and payment results
 * (which stay unpaid: no payment service is reachable here). Also the lawyer's answer.
 */
class QuestionApi {

    static void register(StubServer s) {
        s.rpc("questionController/getQuestionRewards", Auth.NONE, c -> c.store.rewards);
        s.rpc("questionController/addQuestion", Auth.LOGIN, QuestionApi::add);
        s.rpc("questionController/list", Auth.LOGIN, c -> {
            List<Store.Question> own = new ArrayList<>();
            for (Store.Question q : c.store.questions.values()) {
                if (q.customerId == c.customer.id) {
                    own.add(q);
                }
            }
            own.sort(Comparator.comparingLong((Store.Question q) -> q.createTime).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Question q : own) {
                list.add(Call.o("questionId", q.questionId, "questionStatus", q.questionStatus,
                        "description", q.description, "amount", q.amount, "createTime", q.createTime,
                        "answerNum", answers(c.store, q).size(), "businessScopes", c.store.scopeList(q.businessScopeIds)));
            }
            return Call.page(list, c.obj(0));
        });
        s.rpc("questionController/summation", Auth.LOGIN, c -> basic(c.store, c.customer.id));
        s.rpc("questionController/detail", Auth.LOGIN, c -> {
            Store.Question q = own(c, c.num(0));
            return Call.o("questionId", q.questionId, "questionStatus", q.questionStatus,
                    "description", q.description, "incident", q.incident, "region", q.region, "amount", q.amount,
                    "currencyType", q.currencyType, "createTime", q.createTime, "answerNum", answers(c.store, q).size(),
                    "businessScopes", c.store.scopeList(q.businessScopeIds), "imageUrls", c.urls(q.images));
        });
        s.rpc("questionController/getAnswers", Auth.LOGIN, c -> {
            JsonObject p = c.obj(0);
            Long id = Call.n(p, "questionId");
            Store.Question q = own(c, id == null ? -1 : id);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Answer a : answers(c.store, q)) {
                list.add(answerInfo(c, a));
            }
            return Call.page(list, p);
        });
        s.rpc("questionController/acceptAnswer", Auth.LOGIN, c -> {
            Store.Answer a = answer(c.store, c.num(0));
            Store.Question q = own(c, a.questionId);
            if (!"PROCESSING".equals(q.questionStatus)) {
                throw Call.fail("An answer to this question has already been adopted");
            }
            a.completed = true;
            q.questionStatus = "COMPLETED";
            return "ok";
        });
        // [answerId, like (true) or unlike (false)]
        s.rpc("questionController/likedAnswer", Auth.LOGIN, c -> {
            Store.Answer a = answer(c.store, c.num(0));
            if (c.bool(1)) {
                a.likedBy.add(c.customer.id);
            } else {
                a.likedBy.remove(c.customer.id);
            }
            return "ok";
        });
        s.rpc("questionController/getQuestionByAnswerId", Auth.LOGIN, c -> {
            Store.Answer a = answer(c.store, c.num(0));
            Store.Question q = c.store.questions.get(a.questionId);
            Store.Lawyer l = c.store.lawyers.get(a.lawyerId);
            Store.Customer owner = c.store.customers.get(q.customerId);
            int accepted = 0;
            for (Store.Answer other : answers(c.store, q)) {
                accepted += other.completed ? 1 : 0;
            }
            return Call.o("questionId", q.questionId, "description", q.description, "incident", q.incident,
                    "region", q.region, "amount", q.amount, "createTime", q.createTime,
                    "answerNum", answers(c.store, q).size(), "acceptNum", accepted,
                    "completed", !"PROCESSING".equals(q.questionStatus),
                    "businessScopes", c.store.scopeList(q.businessScopeIds), "imageUrls", c.urls(q.images),
                    "customer", Call.o("imageUrl", owner == null ? "" : c.url(owner.imageUrl)),
                    "answer", Call.o("answerId", a.answerId, "lawyerId", a.lawyerId, "realname", l.realName,
                            "imageUrl", c.url(l.avator), "answerDescription", a.answerDescription,
                            "answerCreateTime", a.answerCreateTime, "completed", a.completed,
                            "liked", a.likedBy.contains(c.customer.id), "imageUrls", c.urls(a.images)));
        });
        // [questionId]: the order that pays the question's reward.
        s.rpc("questionController/addOrder", Auth.LOGIN, c -> {
            Store.Question q = own(c, c.num(0));
            if (q.amount.signum() <= 0) {
                throw Call.fail("This question is free of charge");
            }
            for (Store.Order o : c.store.orders.values()) {
                if (o.questionId == q.questionId) {
                    if (o.paid) {
                        throw Call.fail("This question has already been paid");
                    }
                    return o.orderNo;
                }
            }
            Store.Order o = order(c.store, "QUESTION", c.customer.id, 0, q.amount, q.amount);
            o.questionId = q.questionId;
            return o.orderNo;
        });
        // [channel, terminal, orderNo]: what the payment app would be handed.
        s.rpc("payController/getPayRequestParams", Auth.LOGIN, c -> {
            Store.Order o = ownOrder(c, c.str(2));
            if (o.paid) {
                throw Call.fail("This order has already been paid");
            }
            return Call.o("request_content", "channel=" + c.str(0) + "&out_trade_no=" + o.orderNo
                    + "&total_fee=" + o.orderAmount.setScale(2, RoundingMode.UP) + "&currency=HKD", "orderNo", o.orderNo);
        });
        // [channel, terminal, paymentId]: confirmed only for an order that has been paid.
        s.rpc("payController/getPaymentResult", Auth.LOGIN, c -> {
            Store.Order o = c.store.orders.get(c.str(2));
            if (o == null || o.customerId != c.customer.id || !o.paid) {
                throw Call.fail("No payment was received for " + c.str(2));
            }
            return Call.o("orderNo", o.orderNo, "paid", true, "paidTime", o.paidTime);
        });

        // The lawyer's side: form lawyerId, questionId, text.
        s.route("lawyer/answer", Auth.NONE, c -> Call.o("answerId",
                answer(c.store, c.fieldLong("lawyerId"), c.fieldLong("questionId"), c.field("text"))));
    }

    /** [QuestionForm]: amount, currencyType, description, incident, region, businessScopeIds, storageUrls. */
    private static Object add(Call c) {
        JsonObject f = c.obj(0);
        Store.Question q = new Store.Question();
        q.description = trim(Call.s(f, "description"));
        q.incident = trim(Call.s(f, "incident"));
        q.region = Call.s(f, "region");
        if (q.description.isEmpty()) {
            throw Call.fail("Please describe your question");
        }
        if (!c.store.regions.containsKey(String.valueOf(q.region))) {
            throw Call.fail("Please choose a region");
        }
        String amount = Call.s(f, "amount");
        q.amount = amount == null ? BigDecimal.ZERO : new BigDecimal(amount);
        if (q.amount.signum() < 0) {
            throw Call.fail("The reward cannot be negative");
        }
        if (f.has("businessScopeIds") && f.get("businessScopeIds").isJsonArray()) {
            for (JsonElement e : f.getAsJsonArray("businessScopeIds")) {
                q.businessScopeIds.add(Call.asLong(e).intValue());
            }
        }
        if (f.has("storageUrls") && f.get("storageUrls").isJsonArray()) {
            for (JsonElement e : f.getAsJsonArray("storageUrls")) {
                q.images.add(e.getAsString());
            }
        }
        q.questionId = c.store.newId();
        q.customerId = c.customer.id;
        q.createTime = System.currentTimeMillis();
        c.store.questions.put(q.questionId, q);
        return q.questionId;
    }

    /** QuestionBasic JSON: questionNum, acceptNum (questions with an adopted answer), acceptRate. */
    static Map<String, Object> basic(Store store, long customerId) {
        int all = 0;
        int accepted = 0;
        for (Store.Question q : store.questions.values()) {
            if (q.customerId == customerId) {
                all++;
                accepted += "COMPLETED".equals(q.questionStatus) ? 1 : 0;
            }
        }
        BigDecimal rate = all == 0 ? new BigDecimal("0.00")
                : BigDecimal.valueOf(accepted).divide(BigDecimal.valueOf(all), 2, RoundingMode.HALF_UP);
        return Call.o("questionNum", all, "acceptNum", accepted, "acceptRate", rate);
    }

    private static Store.Question own(Call c, long id) {
        Store.Question q = c.store.questions.get(id);
        if (q == null || q.customerId != c.customer.id) {
            throw Call.fail("This question does not exist");
        }
        return q;
    }

    private static Store.Answer answer(Store store, long id) {
        Store.Answer a = store.answers.get(id);
        if (a == null) {
            throw Call.fail("This answer does not exist");
        }
        return a;
    }

    /** The answers to a question: the adopted one first, then oldest first. */
    static List<Store.Answer> answers(Store store, Store.Question q) {
        List<Store.Answer> list = new ArrayList<>();
        for (Store.Answer a : store.answers.values()) {
            if (a.questionId == q.questionId) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparing((Store.Answer a) -> !a.completed).thenComparingLong(a -> a.answerCreateTime));
        return list;
    }

    /** AnswerInfo JSON. */
    private static Map<String, Object> answerInfo(Call c, Store.Answer a) {
        Store.Lawyer l = c.store.lawyers.get(a.lawyerId);
        return Call.o("answerId", a.answerId, "lawyerId", l.id, "userId", ChatApi.lawyerImId(l.id),
                "realname", l.realName, "imageUrl", c.url(l.avator), "certSuccess", l.certSuccess,
                "answerDescription", a.answerDescription, "answerCreateTime", a.answerCreateTime,
                "imageUrls", c.urls(a.images), "liked", a.likedBy.contains(c.customer.id), "completed", a.completed);
    }

    static Store.Order order(Store store, String kind, long customerId, long lawyerId, BigDecimal amount,
            BigDecimal marketPrice) {
        Store.Order o = new Store.Order();
        o.orderNo = "ORD" + store.newId();
        o.kind = kind;
        o.customerId = customerId;
        o.lawyerId = lawyerId;
        o.orderAmount = amount;
        o.marketPrice = marketPrice;
        o.createTime = System.currentTimeMillis();
        store.orders.put(o.orderNo, o);
        return o;
    }

    static Store.Order ownOrder(Call c, String orderNo) {
        Store.Order o = orderNo == null ? null : c.store.orders.get(orderNo);
        if (o == null || o.customerId != c.customer.id) {
            throw Call.fail("This order does not exist");
        }
        return o;
    }

    /** The lawyer answers a question that is still open; returns the answer id. */
    static long answer(Store store, long lawyerId, long questionId, String text) {
        LawyerApi.lawyer(store, lawyerId);
        Store.Question q = store.questions.get(questionId);
        if (q == null) {
            throw Call.fail("This question does not exist");
        }
        if (!"PROCESSING".equals(q.questionStatus)) {
            throw Call.fail("This question is closed");
        }
        if (text == null || text.trim().isEmpty()) {
            throw Call.fail("The answer is empty");
        }
        Store.Answer a = new Store.Answer();
        a.answerId = store.newId();
        a.questionId = questionId;
        a.lawyerId = lawyerId;
        a.answerDescription = text.trim();
        a.answerCreateTime = System.currentTimeMillis();
        store.answers.put(a.answerId, a);
        return a.answerId;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
