package com.alteto.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stub server's in-memory data: every record the answers are computed from, seeded from
 * seed.json. All access happens while holding this object's lock (the server takes it for each
 * call); long polls wait on it.
 */
public class Store {

    public static class Scope { int id; String caption; }

    public static class Cert {
        int id; String certState; String lawFirm; String lawyerType; String region; String vocationalCertNo;
    }

    public static class Education { long id; String school; String major; long beginDate; long endDate; }

    public static class Experience { long id; String lawFirm; String type; long beginDate; long endDate; }

    public static class CaseItem {
        long id; String caption; String description; String handleCourt; long handleDate;
        List<Integer> businessScopes = new ArrayList<>();
    }

    public static class Lawyer {
        long id; String nickname; String realName; String sex; String region; String avator; String lawFirm;
        long workStartDate; int likedNum; int attentionalNum; boolean certSuccess;
        List<Integer> scopes = new ArrayList<>();
        List<Cert> certs = new ArrayList<>();
        List<Education> educations = new ArrayList<>();
        List<Experience> experiences = new ArrayList<>();
        List<CaseItem> cases = new ArrayList<>();
    }

    public static class Customer {
        long id; String mobilePhone; String password; String nickname; String sex; String region;
        String imageUrl = ""; String language = "en"; String createImei = ""; String gexinCid = "";
        long updatePasswordTime; String imToken;
        Set<Long> follows = new HashSet<>();
    }

    public static class Question {
        long questionId; long customerId; String description; String incident; String region;
        String questionStatus = "PROCESSING"; BigDecimal amount = BigDecimal.ZERO; String currencyType = "HKD";
        List<Integer> businessScopeIds = new ArrayList<>(); List<String> images = new ArrayList<>();
        long createTime;
    }

    public static class Answer {
        long answerId; long questionId; long lawyerId; String answerDescription; long answerCreateTime;
        boolean completed; List<String> images = new ArrayList<>(); Set<Long> likedBy = new HashSet<>();
    }

    public static class Archive {
        long archiveId; long customerId; long lawyerId; String caption; String description; String externalNo;
        String handleCourt; String chargeType; BigDecimal chargeValue = BigDecimal.ZERO; String parties;
        long createTime; long handleDate; long judgeYears; List<Integer> businessScopes = new ArrayList<>();
    }

    public static class Annex { String type; String caption; String url; String content; long relatedId; }

    public static class Txn {
        long archiveTransactionId; long archiveId; String type; String creatorType; String description;
        String occurredDate; long createTime; boolean anotherVisible; List<Annex> attachments = new ArrayList<>();
    }

    public static class Consultation { long id; long customerId; long lawyerId; String status = "PROGRESS"; long createTime; }

    /** One chat message; content is the IMMessageContent JSON (seed records give type and text). */
    public static class Record {
        long id; long consultationId; long customerId; long lawyerId; String senderType; String content;
        int type; String text; long sendTime;
    }

    public static class Order {
        String orderNo; String kind; long customerId; long lawyerId; long questionId; long consultationId;
        BigDecimal orderAmount; BigDecimal marketPrice; boolean paid; long createTime; long paidTime;
    }

    public static class SmsCode { long id; String phone; String purpose; String code; long sentTime; boolean used; }

    public static class Session { String id; long customerId; String imei; boolean expired; }

    public static class Upload { byte[] data; String contentType; }

    /** The shape of seed.json. */
    static class Seed {
        String version; List<Integer> rewards; List<Scope> scopes; Map<String, String> regions;
        List<Lawyer> lawyers; List<Customer> customers; List<Question> questions; List<Answer> answers;
        List<Archive> archives; List<Txn> transactions; List<Consultation> consultations; List<Record> records;
        Map<String, String> pages;
    }

    String version;
    List<Integer> rewards;
    List<Scope> scopes;
    Map<String, String> regions;
    Map<String, String> pages;
    Map<Long, Lawyer> lawyers;
    Map<Long, Customer> customers;
    Map<Long, Question> questions;
    Map<Long, Answer> answers;
    Map<Long, Archive> archives;
    Map<Long, Txn> transactions;
    Map<Long, Consultation> consultations;
    Map<Long, Record> records;
    Map<String, Order> orders;
    Map<Long, SmsCode> smsCodes;
    /** Last SMS text per phone number, as the phone would show it. */
    Map<String, String> sms;
    Map<String, String> captchas;
    /** Security checks passed: verifyId to "customerId:code". */
    Map<Long, String> securityChecks;
    Map<String, Session> sessions;
    Map<String, Upload> uploads;
    /** IM token to IM user id. */
    Map<String, String> imTokens;
    /** Relay messages waiting for each IM user id. */
    Map<String, ArrayDeque<Map<String, Object>>> imQueues;
    /** IM tokens logged out of the relay until they connect again. */
    Set<String> imOffline;
    /** The newest poll of each IM token: an older poll still waiting answers [] (its client left). */
    Map<String, Object> imPolls;
    private long nextId;

    static final Gson SEED_GSON = new GsonBuilder()
            .registerTypeAdapter(long.class, new DateOrNumber())
            .registerTypeAdapter(Long.class, new DateOrNumber())
            .create();

    public Store() {
        reset();
    }

    /** Drops everything and loads seed.json again. */
    public synchronized void reset() {
        Seed seed;
        try (InputStreamReader in = new InputStreamReader(
                Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = SEED_GSON.fromJson(in, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json cannot be read", e);
        }
        version = seed.version;
        rewards = seed.rewards;
        scopes = seed.scopes;
        regions = seed.regions;
        pages = seed.pages;
        lawyers = index(seed.lawyers, l -> l.id);
        customers = index(seed.customers, c -> c.id);
        questions = index(seed.questions, q -> q.questionId);
        answers = index(seed.answers, a -> a.answerId);
        archives = index(seed.archives, a -> a.archiveId);
        transactions = index(seed.transactions, t -> t.archiveTransactionId);
        consultations = index(seed.consultations, c -> c.id);
        records = index(seed.records, r -> r.id);
        for (Record r : records.values()) {
            if (r.content == null) {
                r.content = ChatApi.content(r.type, r.text);
            }
        }
        orders = new LinkedHashMap<>();
        smsCodes = new HashMap<>();
        sms = new HashMap<>();
        captchas = new HashMap<>();
        securityChecks = new HashMap<>();
        sessions = new HashMap<>();
        uploads = new HashMap<>();
        imTokens = new HashMap<>();
        imQueues = new HashMap<>();
        imOffline = new HashSet<>();
        imPolls = new HashMap<>();
        nextId = 10000;
        notifyAll();
    }

    /** A new id, unique across all records made at run time (seed ids stay below 10000). */
    long newId() {
        return nextId++;
    }

    interface Key<T> { long of(T t); }

    private static <T> Map<Long, T> index(List<T> list, Key<T> key) {
        Map<Long, T> map = new LinkedHashMap<>();
        if (list != null) {
            for (T t : list) {
                map.put(key.of(t), t);
            }
        }
        return map;
    }

    Customer customerByPhone(String phone) {
        for (Customer c : customers.values()) {
            if (c.mobilePhone.equals(phone)) {
                return c;
            }
        }
        return null;
    }

    Scope scope(int id) {
        for (Scope s : scopes) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** The scopes with these ids as BusinessScope JSON ({caption, id}). */
    List<Map<String, Object>> scopeList(List<Integer> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Integer id : ids) {
            Scope s = scope(id);
            if (s != null) {
                list.add(Call.o("caption", s.caption, "id", s.id));
            }
        }
        return list;
    }

    /** Accepts epoch milliseconds or a date "yyyy-MM-dd" / "yyyy-MM-dd HH:mm" in seed.json. */
    static class DateOrNumber extends TypeAdapter<Long> {
        @Override
        public void write(JsonWriter out, Long value) throws IOException {
            out.value(value);
        }

        @Override
        public Long read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NUMBER) {
                return in.nextLong();
            }
            return parseDate(in.nextString());
        }
    }

    static long parseDate(String s) {
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(s).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date: " + s);
        }
    }
}
