package com.alteto.stub;

import com.alteto.stub.StubServer.Auth;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lawyers: home statistics, business scopes and regions, lawyer search (keyword, scopes, region,
 * sort), lawyer detail, shared cases, following lawyers and the follow list.
 */
class LawyerApi {

    static void register(StubServer s) {
        s.rpc("indexController/getStats", Auth.NONE, c -> {
            Store st = c.store;
            int answers = st.answers.size();
            int solved = 0;
            for (Store.Question q : st.questions.values()) {
                solved += q.questionStatus.endsWith("COMPLETED") ? 1 : 0;
            }
            return Call.o("answerAmount", answers, "lawyerAmount", st.lawyers.size(),
                    "questionAmount", st.questions.size(), "solvedAmount", solved,
                    "statsDate", System.currentTimeMillis());
        });
        s.rpc("basicController/getBusinessScopes", Auth.NONE, c -> {
            List<Integer> ids = new ArrayList<>();
            for (Store.Scope scope : c.store.scopes) {
                ids.add(scope.id);
            }
            return c.store.scopeList(ids);
        });
        s.rpc("ruleController/getRegions", Auth.NONE, c -> {
            Map<String, Object> m = Call.o();
            c.store.regions.forEach((code, caption) -> m.put(code, Call.o("caption", caption, "code", code)));
            return m;
        });
        s.rpc("lawyerSearchController/list", Auth.NONE, c -> {
            JsonObject p = c.obj(0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Lawyer l : search(c.store, p)) {
                list.add(basic(c, l));
            }
            return Call.page(list, p);
        });
        // The scopes of the lawyers the keyword finds, for the filter drawer.
        s.rpc("lawyerSearchController/getSearchBusinessScopes", Auth.NONE, c -> {
            JsonObject p = c.obj(0);
            p.remove("businessScopeIds");
            p.remove("region");
            Set<Integer> ids = new LinkedHashSet<>();
            for (Store.Lawyer l : search(c.store, p)) {
                ids.addAll(l.scopes);
            }
            List<Integer> sorted = new ArrayList<>(ids);
            sorted.sort(null);
            List<Map<String, Object>> list = c.store.scopeList(sorted);
            list.forEach(m -> m.put("check", false));
            return list;
        });
        s.rpc("detailController/detail", Auth.OPTIONAL, c -> detail(c, lawyer(c.store, c.num(0))));
        s.rpc("detailController/caseExamplelist", Auth.NONE, c -> {
            JsonObject p = c.obj(0);
            Store.Lawyer l = lawyer(c.store, n(p, "lawyerId"));
            long scope = n(p, "businessScopeId");
            Long from = date(p, "startHandleDate");
            Long to = date(p, "endHandleDate");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.CaseItem k : l.cases) {
                if ((scope <= 0 || k.businessScopes.contains((int) scope))
                        && (from == null || k.handleDate >= from) && (to == null || k.handleDate < to + 86400000L)) {
                    list.add(caseInfo(c, k));
                }
            }
            return Call.page(list, p);
        });
        s.rpc("detailController/lawyerCaseExampleDetail", Auth.NONE, c -> {
            long id = c.num(0);
            for (Store.Lawyer l : c.store.lawyers.values()) {
                for (Store.CaseItem k : l.cases) {
                    if (k.id == id) {
                        return caseInfo(c, k);
                    }
                }
            }
            throw Call.fail("This case does not exist");
        });
        // [follow (true) or unfollow (false), lawyerId]
        s.rpc("detailController/attention", Auth.LOGIN, c -> {
            Store.Lawyer l = lawyer(c.store, c.num(1));
            if (c.bool(0)) {
                c.customer.follows.add(l.id);
            } else {
                c.customer.follows.remove(l.id);
            }
            return "ok";
        });
        s.rpc("mineController/attentionList", Auth.LOGIN, c -> {
            JsonObject p = c.obj(0);
            String keyword = lower(Call.s(p, "keyword"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Long id : c.customer.follows) {
                Store.Lawyer l = c.store.lawyers.get(id);
                if (l != null && lower(l.realName + " " + l.lawFirm).contains(keyword)) {
                    list.add(Call.o("id", l.id, "realname", l.realName, "headImageUrl", c.url(l.avator),
                            "lawFirm", l.lawFirm));
                }
            }
            return Call.page(list, p);
        });
    }

    /** A lawyer joins with a name and a like count (test hook); returns the new id. */
    static long add(Store store, String realName, int likedNum) {
        Store.Lawyer l = new Store.Lawyer();
        l.id = store.newId();
        l.realName = realName;
        l.nickname = realName;
        l.sex = "MALE";
        l.region = "HK";
        l.avator = "";
        l.lawFirm = "";
        l.workStartDate = System.currentTimeMillis();
        l.likedNum = likedNum;
        store.lawyers.put(l.id, l);
        return l.id;
    }

    static Store.Lawyer lawyer(Store store, long id) {
        Store.Lawyer l = store.lawyers.get(id);
        if (l == null) {
            throw Call.fail("This lawyer does not exist");
        }
        return l;
    }

    /**
     * LawyerParameter: keyword, businessScopeIds, region ("" = all), fieldOrders [{field, desc}]
     * where field is likedNum, attentionalNum or workStartDate and desc true means descending.
     */
    private static List<Store.Lawyer> search(Store store, JsonObject p) {
        String keyword = lower(Call.s(p, "keyword"));
        String region = Call.s(p, "region");
        Set<Integer> scopeIds = new LinkedHashSet<>();
        if (p.has("businessScopeIds") && p.get("businessScopeIds").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("businessScopeIds")) {
                scopeIds.add(Call.asLong(e).intValue());
            }
        }
        List<Store.Lawyer> list = new ArrayList<>();
        for (Store.Lawyer l : store.lawyers.values()) {
            StringBuilder text = new StringBuilder(l.realName + " " + l.nickname + " " + l.lawFirm);
            boolean scopeMatch = scopeIds.isEmpty();
            for (Integer id : l.scopes) {
                Store.Scope scope = store.scope(id);
                text.append(' ').append(scope == null ? "" : scope.caption);
                scopeMatch |= scopeIds.contains(id);
            }
            if (scopeMatch && lower(text.toString()).contains(keyword)
                    && (region == null || region.isEmpty() || inRegion(l, region))) {
                list.add(l);
            }
        }
        Comparator<Store.Lawyer> order = Comparator.comparingLong(l -> l.id);
        if (p.has("fieldOrders") && p.get("fieldOrders").isJsonArray()) {
            List<Comparator<Store.Lawyer>> orders = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray("fieldOrders")) {
                JsonObject o = e.getAsJsonObject();
                String field = Call.s(o, "field");
                Comparator<Store.Lawyer> by = "attentionalNum".equals(field)
                        ? Comparator.comparingInt(l -> followers(store, l))
                        : "workStartDate".equals(field) ? Comparator.comparingLong(l -> l.workStartDate)
                        : Comparator.comparingInt(l -> likes(store, l));
                orders.add(o.has("desc") && o.get("desc").getAsBoolean() ? by.reversed() : by);
            }
            orders.add(order);
            order = orders.get(0);
            for (int i = 1; i < orders.size(); i++) {
                order = order.thenComparing(orders.get(i));
            }
        }
        list.sort(order);
        return list;
    }

    /** The lawyer's own region, or a certificate there that is not revoked. */
    private static boolean inRegion(Store.Lawyer l, String region) {
        if (region.equals(l.region)) {
            return true;
        }
        for (Store.Cert cert : l.certs) {
            if (region.equals(cert.region) && !"REVOKED".equals(cert.certState)) {
                return true;
            }
        }
        return false;
    }

    /** Seed likes plus the likes on the lawyer's answers. */
    static int likes(Store store, Store.Lawyer l) {
        int n = l.likedNum;
        for (Store.Answer a : store.answers.values()) {
            n += a.lawyerId == l.id ? a.likedBy.size() : 0;
        }
        return n;
    }

    /** Seed followers plus the customers who follow the lawyer. */
    static int followers(Store store, Store.Lawyer l) {
        int n = l.attentionalNum;
        for (Store.Customer c : store.customers.values()) {
            n += c.follows.contains(l.id) ? 1 : 0;
        }
        return n;
    }

    static int years(Store.Lawyer l) {
        return (int) Math.max(0, (System.currentTimeMillis() - l.workStartDate) / (365.25 * 86400000L));
    }

    private static List<Map<String, Object>> certs(Call c, Store.Lawyer l) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Cert k : l.certs) {
            list.add(Call.o("id", k.id, "certState", k.certState, "lawFirm", k.lawFirm, "lawyerType", k.lawyerType,
                    "region", k.region, "vocationalCertNo", k.vocationalCertNo,
                    "vocationalCertNoReaderUrl", "", "vocationalCertNoStorageUrl", ""));
        }
        return list;
    }

    /** LawyerBasic JSON (a row of the lawyer list). */
    private static Map<String, Object> basic(Call c, Store.Lawyer l) {
        return Call.o("id", l.id, "nickname", l.nickname, "realname", l.realName, "region", l.region,
                "headImageUrl", c.url(l.avator), "lawFirm", l.lawFirm, "likedNum", likes(c.store, l),
                "attentionalNum", followers(c.store, l), "workingYears", years(l), "certSuccess", l.certSuccess,
                "businessScopes", c.store.scopeList(l.scopes), "lawyerCerts", certs(c, l));
    }

    /** LawyerDetail JSON. */
    private static Map<String, Object> detail(Call c, Store.Lawyer l) {
        List<Map<String, Object>> examples = new ArrayList<>();
        for (Integer scopeId : l.scopes) {
            int num = 0;
            for (Store.CaseItem k : l.cases) {
                num += k.businessScopes.contains(scopeId) ? 1 : 0;
            }
            Store.Scope scope = c.store.scope(scopeId);
            if (num > 0 && scope != null) {
                examples.add(Call.o("id", scopeId, "caption", scope.caption, "num", num));
            }
        }
        List<Map<String, Object>> experiences = new ArrayList<>();
        for (Store.Experience e : l.experiences) {
            experiences.add(Call.o("id", e.id, "lawFirm", e.lawFirm, "type", e.type,
                    "beginDate", e.beginDate, "endDate", e.endDate));
        }
        List<Map<String, Object>> educations = new ArrayList<>();
        for (Store.Education e : l.educations) {
            educations.add(Call.o("id", e.id, "school", e.school, "major", e.major,
                    "beginDate", e.beginDate, "endDate", e.endDate));
        }
        return Call.o("id", l.id, "userId", ChatApi.lawyerImId(l.id), "realName", l.realName,
                "nickname", l.nickname, "avator", c.url(l.avator), "sex", l.sex, "region", l.region,
                "lawFirm", l.lawFirm, "exp", years(l), "likedNum", likes(c.store, l),
                "attentionalNum", followers(c.store, l),
                "attentional", c.customer != null && c.customer.follows.contains(l.id),
                "certSuccess", l.certSuccess, "lawyerCerts", certs(c, l), "scopes", c.store.scopeList(l.scopes),
                "examples", examples, "experiences", experiences, "educations", educations);
    }

    /** CaseInfo JSON. */
    private static Map<String, Object> caseInfo(Call c, Store.CaseItem k) {
        return Call.o("id", k.id, "caption", k.caption, "description", k.description, "handleCourt", k.handleCourt,
                "handleDate", k.handleDate, "businessScopes", c.store.scopeList(k.businessScopes));
    }

    private static long n(JsonObject p, String key) {
        Long v = Call.n(p, key);
        return v == null ? -1 : v;
    }

    /** A date given as epoch milliseconds or "yyyy-MM-dd"; null when absent. */
    private static Long date(JsonObject p, String key) {
        String s = Call.s(p, key);
        if (s == null || s.isEmpty()) {
            return null;
        }
        Long v = Call.n(p, key);
        try {
            return v != null ? v : Store.parseDate(s);
        } catch (IllegalArgumentException e) {
            throw Call.fail(e.getMessage());
        }
    }

    static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }
}
