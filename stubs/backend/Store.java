/*
 * Stand-in for the app's backend server, which can't be had: its in-memory store (what the app
 * saves) and the read-only content loaded from the one data file /backend/data.json.
 * BackendServer calls handlers while holding this object's lock.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Store {

    /** One registered user; field names are the reply's names. */
    static final class Account {
        String member_id;
        String tel;
        String password;      // the SHA-1 hex string the app sent, stored and compared as given
        String name;
        String nickname;
        String birthdate;
        String sex;
        String height;
        String weight;
        String head_portrait; // path of a plain file on this server, or null
        String registration_id;
    }

    /** A plain file kept in memory (uploads); name is the sender's file name, or null. */
    static final class FileData {
        final String contentType;
        final byte[] bytes;
        final String name;

        FileData(String contentType, byte[] bytes, String name) {
            this.contentType = contentType;
            this.bytes = bytes;
            this.name = name;
        }

        FileData(String contentType, byte[] bytes) {
            this(contentType, bytes, null);
        }
    }

    final JsonObject data = loadData();
    final Map<String, Account> accountsByTel = new HashMap<String, Account>();
    final Map<String, Account> accountsById = new HashMap<String, Account>();
    /** storeKey -> member_id */
    final Map<String, String> sessions = new HashMap<String, String>();
    /** tel + "/" + smsType -> code */
    final Map<String, String> smsCodes = new HashMap<String, String>();
    /** tel -> last code sent, whatever its smsType */
    final Map<String, String> lastSmsCode = new HashMap<String, String>();
    /** path without leading "/" -> file */
    final Map<String, FileData> files = new HashMap<String, FileData>();
    /**
     * Glucose readings, shared by every endpoint that reads or writes them (Glucose, the home dashboard):
     * member_id -> "yyyy-MM-dd" -> the day's 8 slots in type order "1".."8" (WEE_HOURS, BREAKFAST_BEFORE,
     * BREAKFAST_AFTER, LUNCH_BEFORE, LUNCH_AFTER, DINNER_BEFORE, DINNER_AFTER, SLEEP_BEFORE), mmol/L, null = none.
     * Use glucoseDay() to read or create a day; Glucose.standard(slot, value) gives 1 low / 2 normal / 3 high.
     */
    final Map<String, java.util.TreeMap<String, Double[]>> glucoseReadings = new HashMap<String, java.util.TreeMap<String, Double[]>>();
    /** member_id -> feedback texts sent (FEED_BACK, Home) */
    final Map<String, java.util.List<String>> feedback = new HashMap<String, java.util.List<String>>();
    private int nextMemberId = 100001;
    private int nextFileId = 1;

    Account memberOf(String storeKey) {
        String id = sessions.get(storeKey);
        return id == null ? null : accountsById.get(id);
    }

    Account addAccount(String tel) {
        Account a = new Account();
        a.member_id = String.valueOf(nextMemberId++);
        a.tel = tel;
        accountsByTel.put(tel, a);
        accountsById.put(a.member_id, a);
        return a;
    }

    /** The member's 8 readings of day "yyyy-MM-dd" (created empty when absent). */
    Double[] glucoseDay(String memberId, String day) {
        return glucoseReadings.computeIfAbsent(memberId, k -> new java.util.TreeMap<String, Double[]>())
                .computeIfAbsent(day, k -> new Double[8]);
    }

    /** Keeps a file under folder/ with a fresh name; returns its path. */
    String addFile(String folder, String extension, FileData file) {
        String path = folder + "/" + (nextFileId++) + "-" + System.currentTimeMillis() + "." + extension;
        files.put(path, file);
        return path;
    }

    /** A top-level member of data.json (JsonNull when missing). */
    JsonElement data(String key) {
        JsonElement e = data.get(key);
        return e == null ? com.google.gson.JsonNull.INSTANCE : e;
    }

    private static JsonObject loadData() {
        InputStream in = Store.class.getResourceAsStream("/backend/data.json");
        if (in == null) {
            throw new IllegalStateException("class-path resource /backend/data.json is missing");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("can't read /backend/data.json", e);
        }
    }
}
