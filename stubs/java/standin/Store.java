// Stand-in for the app's servers: the state shared by the game API, the rewards API and the live
// socket (accounts, tokens, sessions, leaderboards), built from the data file and then by requests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

final class Store {
    /** The daily game counts plays by the calendar day of this zone, as the app reports play time. */
    static final ZoneId DAY_ZONE = ZoneId.of("America/Los_Angeles");

    final Data data;
    final List<Data.Account> accounts;
    final Map<String, Data.Account> sbTokens = new HashMap<>();
    final Map<String, Session> byAccess = new HashMap<>();
    final Map<String, Session> byRefresh = new HashMap<>();
    final Map<String, String> sentPins = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextMemberId = 1000;
    private int nextLrId = 1;

    /** One game-API login: the access token it issued (replaced on refresh) and its refresh token. */
    static final class Session {
        final Data.Account account;
        final String refresh;
        String access;
        String device;
        boolean expired;
        boolean closed;

        Session(Data.Account account, String access, String refresh) {
            this.account = account;
            this.access = access;
            this.refresh = refresh;
        }
    }

    /** Thrown by a handler to answer at once with the given response. */
    static final class Reply extends RuntimeException {
        final MockResponse response;

        Reply(MockResponse response) {
            super(null, null, false, false);
            this.response = response;
        }
    }

    Store(Data data) {
        this.data = data;
        this.accounts = data.accounts;
        for (Data.Account a : accounts)
            nextMemberId = Math.max(nextMemberId, a.memberId + 1);
        for (Data.Account a : accounts)
            prepare(a);
    }

    Data.Account add(Data.Account a) {
        accounts.add(a);
        prepare(a);
        return a;
    }

    private void prepare(Data.Account a) {
        if (a.memberId == 0)
            a.memberId = nextMemberId++;
        if (a.username == null || a.username.isEmpty()) {
            a.username = "member" + a.memberId;
            a.usernameTemp = true;
        }
        a.lrId = nextLrId++;
        for (int i = 0; i < a.playedToday; i++)
            a.dailyPlays.add(today());
    }

    Data.Account byEmail(String email) {
        for (Data.Account a : accounts)
            if (a.email != null && a.email.equalsIgnoreCase(email == null ? "" : email.trim()))
                return a;
        return null;
    }

    Data.Account byMemberId(int memberId) {
        for (Data.Account a : accounts)
            if (a.memberId == memberId)
                return a;
        return null;
    }

    Data.Account byUsername(String username) {
        for (Data.Account a : accounts)
            if (a.username.equalsIgnoreCase(username))
                return a;
        return null;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    int randomInt(int bound) {
        return random.nextInt(bound);
    }

    String sbLogin(Data.Account a) {
        String token = newToken();
        sbTokens.put(token, a);
        return token;
    }

    /**
     * Opens a login; an earlier one of the same account from the same device (the app sends its
     * device, or its last refresh token, as _device) is closed.
     */
    Session openSession(Data.Account a, String device) {
        for (Session old : byRefresh.values())
            if (old.account == a && device != null && !device.isEmpty()
                    && (device.equals(old.refresh) || device.equals(old.device)))
                old.closed = true;
        Session s = new Session(a, newToken(), newToken());
        s.device = device;
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    /** The signature the rewards API hands out and the game API checks (partnerHash). */
    String partnerSig(Data.Account a) {
        return hash(a.memberId + ":" + a.username + ":" + data.signingKey);
    }

    /** Signs an id the app sends back (idSigned, entryIdSigned): id + "." + 16 hex digits. */
    String signId(String scope, Object id) {
        return id + "." + hash(scope + ":" + id + ":" + data.signingKey).substring(0, 16);
    }

    /** The id of a signed id, or null when the signature does not match. */
    String unsignId(String scope, String signed) {
        if (signed == null || signed.indexOf('.') < 0)
            return null;
        String id = signed.substring(0, signed.lastIndexOf('.'));
        return signId(scope, id).equals(signed) ? id : null;
    }

    String today() {
        return LocalDate.now(DAY_ZONE).toString();
    }

    int playsToday(Data.Account a) {
        String day = today();
        int n = 0;
        for (String d : a.dailyPlays)
            if (d.equals(day))
                n++;
        return n;
    }

    /** The daily game's partner hash for an account's next play (rewards API "hsh"). */
    String dailyHash(Data.Account a) {
        return hash(a.memberId + ":" + today() + ":" + playsToday(a) + ":" + data.signingKey);
    }

    List<Data.Entry> board(String name) {
        return data.leaderboards.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds won SB to the account's rows of both leaderboards. */
    void addToBoards(Data.Account a, int sb) {
        for (String name : new String[]{"week", "alltime"}) {
            Data.Entry row = null;
            for (Data.Entry e : board(name))
                if (a.email != null && a.email.equalsIgnoreCase(e.email))
                    row = e;
            if (row == null) {
                row = new Data.Entry();
                row.email = a.email;
                board(name).add(row);
            }
            row.sb += sb;
        }
    }

    static String hash(String s) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null)
                continue;
            String k = (String) kv[i];
            if (v instanceof JsonElement)
                o.add(k, (JsonElement) v);
            else if (v instanceof Boolean)
                o.addProperty(k, (Boolean) v);
            else if (v instanceof Number)
                o.addProperty(k, (Number) v);
            else
                o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items)
            a.add(x instanceof JsonElement ? (JsonElement) x : new JsonPrimitive(x.toString()));
        return a;
    }

    static MockResponse json(int code, JsonObject body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }
}
