// Stand-in for the app's servers: the game API (LRApi.kt and AuthInterceptor's /auth/refresh).
// Replies are {"success", "errorCode", "errorMsg", ...} with HTTP 200; a missing or unknown bearer
// token gets 403 with errorCode 30002 and an expired one 403 with 30001, which makes the app's
// AuthInterceptor refresh the token and replay the call.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

import static standin.Live.fail;
import static standin.Store.json;
import static standin.Store.obj;

final class GameApi {
    private static final Pattern APP_VERSION = Pattern.compile("SwagIQ-Android/(\\d+)");
    private final Store store;
    private final Live live;
    private final Map<String, Entry> entries = new HashMap<>();
    private int nextEntryId = 1;

    /** One play of the daily game. */
    private static final class Entry {
        final String id;
        final Data.Account account;
        final List<Integer> questions = new ArrayList<>();
        int current;
        int correct;
        int incorrect;
        long deadline;
        boolean finished;
        boolean claimed;
        Data.Payout payout;

        Entry(String id, Data.Account account) {
            this.id = id;
            this.account = account;
        }
    }

    GameApi(Store store, Live live) {
        this.store = store;
        this.live = live;
    }

    private static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("success", true);
        return o;
    }

    private static JsonObject profile(Data.Account a) {
        return obj("id", a.lrId, "partnerMemberId", a.memberId, "globalMod", a.globalMod, "username", a.username);
    }

    /** The session of the bearer token; null without one when optional. */
    private Store.Session session(StandInServer.Call c, boolean optional) {
        Store.Session s = c.bearer == null ? null : store.byAccess.get(c.bearer);
        if (s != null && !s.closed && (s.expired || !s.access.equals(c.bearer)))
            throw new Store.Reply(json(403, fail(30001, "Access token expired")));
        if ((s == null || s.closed) && !optional)
            throw new Store.Reply(json(403, fail(30002, "Not authorized")));
        return s == null || s.closed ? null : s;
    }

    private boolean partnerOk(Data.Account a, String username, String hash) {
        return a != null && a.username.equals(username) && store.partnerSig(a).equals(hash);
    }

    MockResponse handle(StandInServer.Call c) {
        JsonObject body = route(c);
        return body == null ? json(404, fail(404, "Unknown path " + c.path)) : json(200, body);
    }

    private JsonObject route(StandInServer.Call c) {
        switch (c.path) {
            case "/auth/token": {
                Data.Account a = store.byMemberId(c.integer("partnerMemberId"));
                if (!partnerOk(a, c.p("partnerUserName"), c.p("partnerHash")))
                    return fail(30003, "Invalid partner signature");
                Store.Session s = store.openSession(a, c.p("_device"));
                if (c.p("refCode") != null)
                    a.referrals.add("refCode=" + c.p("refCode") + "&refByLrId=" + c.p("refByLrId") + "&refSrc=" + c.p("refSrc"));
                return ok("accessToken", s.access, "refreshToken", s.refresh, "profile", profile(a));
            }
            case "/auth/refresh": {
                Store.Session s = store.byRefresh.get(c.p("_refreshToken"));
                if (s == null || s.closed)
                    throw new Store.Reply(json(403, fail(30004, "Invalid refresh token")));
                s.access = store.newToken();
                s.expired = false;
                if (c.p("_device") != null)
                    s.device = c.p("_device");
                store.byAccess.put(s.access, s);
                return ok("accessToken", s.access);
            }
            case "/auth/logout":
                for (String t : new String[]{c.p("_refreshToken"), c.p("_device")}) {
                    Store.Session s = t == null ? null : store.byAccess.containsKey(t) ? store.byAccess.get(t) : store.byRefresh.get(t);
                    if (s != null) {
                        s.closed = true;
                        if (c.bool("removeDeviceNtfTokens"))
                            s.account.ntfTokens.clear();
                    }
                }
                return ok();
            case "/session/verify":
                return sessionVerify(c);
            case "/velnovik/settings":
                session(c, true);
                return dailySettings();
        }
        Data.Account a = session(c, false).account;
        switch (c.path) {
            case "/trivia/home":
                return home(a);
            case "/trivia/join":
                return live.join(session(c, false));
            case "/trivia/answer":
                return live.answer(view(c), c.p("qid"), c.p("aid"));
            case "/trivia/answer_timeout":
                view(c);
                return ok();
            case "/trivia/check_eliminated":
                return ok("eliminated", view(c).eliminated);
            case "/trivia/complete":
                return live.complete(view(c));
            case "/trivia/confirm_sb":
                return live.confirm(view(c));
            case "/trivia/missing_question":
                return live.missingQuestion(view(c));
            case "/trivia/missing_results":
                return live.missingResults(view(c));
            case "/trivia/missing_winners":
                return live.missingWinners(view(c));
            case "/trivia/rebuy_purchase":
                return live.rebuy(view(c), c.bool("useLife"), null);
            case "/trivia/rebuy_confirm":
                return live.rebuy(view(c), c.bool("useLife"), c.p("partnerHash"));
            case "/trivia/leaderboard/week":
                return leaderboard("week", a);
            case "/trivia/leaderboard/alltime":
                return leaderboard("alltime", a);
            case "/comments/send":
                return live.sendComment(a, c.integer("subjectId"), c.p("message"));
            case "/comments/delete":
                return live.moderate(a, c.p("id"), 0);
            case "/comments/moderate":
                return live.moderate(a, c.p("id"), c.integer("action"));
            case "/profile/invite_link":
                return ok("imageUrl", store.data.config.inviteImageUrl.replace("{username}", a.username)
                        .replace("{userId}", String.valueOf(a.lrId)), "iosEfr", store.data.config.iosEfr);
            case "/profile/replace_ntf_device_token":
                a.ntfTokens.add(c.p("providerId") + ":" + c.p("token"));
                return ok();
            case "/profile/remove_ntf_device_token":
                a.ntfTokens.remove(c.p("providerId") + ":" + c.p("token"));
                return ok();
            case "/profile/update_info":
                return a.memberId == c.integer("partnerMemberId") && partnerOk(a, c.p("partnerUserName"), c.p("partnerHash"))
                        ? ok() : fail(30003, "Invalid partner signature");
            case "/velnovik/enter":
                return dailyEnter(a, c.p("partnerHash"));
            case "/velnovik/answer":
                return dailyAnswer(entry(a, c.p("entryid")), c.p("aid"));
            case "/velnovik/claim":
                return dailyClaim(entry(a, c.p("entryid")));
        }
        return null;
    }

    private JsonObject sessionVerify(StandInServer.Call c) {
        Data.Config cf = store.data.config;
        JsonObject settings = obj("offerWallStatus", cf.offerWallStatus, "skipSBUserStatus", cf.skipSBUserStatus,
                "allowEmulator", cf.allowEmulator, "disableCheckDeviceIdUser", cf.disableCheckDeviceIdUser,
                "inviteFirebase", cf.inviteFirebase, "requireMobileVerification", cf.requireMobileVerification);
        Matcher m = APP_VERSION.matcher(c.userAgent == null ? "" : c.userAgent);
        if (m.find() && Integer.parseInt(m.group(1)) < cf.minAppVersion) {
            // The app settings come with every answer, this one too.
            JsonObject outdated = fail(20003, "Please update the app");
            outdated.add("settings", settings);
            return outdated;
        }
        Store.Session s = session(c, true);
        String access = null;
        if (s == null)
            for (String t : new String[]{c.p("_refreshToken"), c.p("_device")}) {
                Store.Session r = t == null ? null : store.byRefresh.get(t);
                if (r != null && !r.closed) {
                    s = r;
                    s.access = access = store.newToken();
                    s.expired = false;
                    store.byAccess.put(s.access, s);
                }
            }
        return ok("tokenOk", s != null, "accessToken", access, "profile", s == null ? null : profile(s.account),
                "settings", settings);
    }

    private Live.View view(StandInServer.Call c) {
        return live.view(session(c, false), c.p("vid"));
    }

    private JsonObject home(Data.Account a) {
        Live.Show sh = live.forHome();
        Integer rank = rank("week", a);
        return ok("episode", sh == null ? null : sh.episode(), "joinable", sh != null && sh.joinable(),
                "pendingSBDiff", live.pending(a), "skipAutoJoin", false, "weeklyRank", rank == 0 ? null : rank,
                "velnovik", dailyStatus(a, sh != null && sh.joinable()));
    }

    private JsonObject dailyStatus(Data.Account a, boolean liveOn) {
        Data.DailyGame d = store.data.dailyGame;
        if (d == null)
            return obj("enabled", false, "playable", false, "nextAvailableSeconds", 0, "playedToday", 0);
        int plays = store.playsToday(a);
        ZonedDateTime now = ZonedDateTime.now(Store.DAY_ZONE);
        long toTomorrow = LocalDate.now(Store.DAY_ZONE).plusDays(1).atStartOfDay(Store.DAY_ZONE).toEpochSecond()
                - now.toEpochSecond();
        return obj("enabled", true, "playable", plays < d.allowedToPlayPerDay && !liveOn,
                "nextAvailableSeconds", plays < d.allowedToPlayPerDay ? 0 : toTomorrow, "playedToday", plays);
    }

    private List<Data.Entry> sorted(String name) {
        List<Data.Entry> rows = new ArrayList<>(store.board(name));
        rows.sort((x, y) -> y.sb - x.sb);
        return rows;
    }

    private int rank(String name, Data.Account a) {
        List<Data.Entry> rows = sorted(name);
        for (int i = 0; i < rows.size(); i++)
            if (a.email != null && a.email.equalsIgnoreCase(rows.get(i).email))
                return i + 1;
        return 0;
    }

    private JsonObject leaderboard(String name, Data.Account a) {
        JsonArray list = new JsonArray();
        int sb = 0;
        for (Data.Entry e : sorted(name)) {
            Data.Account who = e.email == null ? null : store.byEmail(e.email);
            list.add(obj("userId", who == null ? 0 : who.lrId, "userName", who == null ? e.userName : who.username,
                    "sb", e.sb));
            if (who == a)
                sb = e.sb;
        }
        return ok("leaderboard", list, "rank", rank(name, a), "sb", sb);
    }

    // region daily game

    private JsonObject dailySettings() {
        Data.DailyGame d = store.data.dailyGame;
        JsonArray levels = new JsonArray();
        if (d != null)
            for (Data.Payout p : d.payoutLevels)
                levels.add(obj("correct", p.correct, "sb", p.sb, "rejoins", p.rejoins));
        return obj("success", d != null, "settings", obj("numberOfQuestions", d == null ? 0 : d.numberOfQuestions,
                "secondsToAnswer", d == null ? 0 : d.secondsToAnswer,
                "secondsBetweenQuestions", d == null ? 0 : d.secondsBetweenQuestions,
                "allowedToPlayPerDay", d == null ? 0 : d.allowedToPlayPerDay, "payoutLevels", levels));
    }

    private JsonObject dailyEnter(Data.Account a, String partnerHash) {
        Data.DailyGame d = store.data.dailyGame;
        if (d == null || d.questions.isEmpty())
            return fail(60001, "The daily game is off");
        if (store.playsToday(a) >= d.allowedToPlayPerDay)
            return fail(60002, "No plays left today");
        if (!store.dailyHash(a).equals(partnerHash))
            return fail(60003, "Invalid partner hash");
        Entry e = new Entry(String.valueOf(nextEntryId++), a);
        int n = Math.min(d.numberOfQuestions, d.questions.size());
        int offset = a.dailyPlays.size() * n;
        for (int i = 0; i < n; i++)
            e.questions.add((offset + i) % d.questions.size());
        a.dailyPlays.add(store.today());
        entries.put(e.id, e);
        e.deadline = deadline(d);
        return ok("entryIdSigned", store.signId("daily", e.id), "numberOfQuestions", n,
                "secondsToAnswer", d.secondsToAnswer, "secondsBetweenQuestions", d.secondsBetweenQuestions,
                "firstQuestion", dailyQuestion(e, 0));
    }

    /** The app counts down secondsBetweenQuestions, then at least 10 seconds to answer. */
    private static long deadline(Data.DailyGame d) {
        return System.currentTimeMillis() + (d.secondsBetweenQuestions + Math.max(d.secondsToAnswer, 10) + 5) * 1000L;
    }

    private JsonObject dailyQuestion(Entry e, int k) {
        Data.DailyGame d = store.data.dailyGame;
        int pool = e.questions.get(k);
        Data.Question q = d.questions.get(pool);
        JsonArray answers = new JsonArray();
        for (int j = 0; j < q.answers.size(); j++) {
            int id = (pool + 1) * 10 + j + 1;
            answers.add(obj("id", id, "idSigned", store.signId("daily" + e.id, id), "text", q.answers.get(j)));
        }
        return obj("id", pool + 1, "idSigned", store.signId("daily" + e.id, pool + 1), "text", q.text,
                "secondsToAnswer", d.secondsToAnswer, "totalQuestions", e.questions.size(), "number", k + 1,
                "sb", 0, "answers", answers);
    }

    private Entry entry(Data.Account a, String signed) {
        Entry e = entries.get(store.unsignId("daily", signed));
        if (e == null || e.account != a)
            throw new Store.Reply(json(200, fail(60004, "Unknown daily game entry")));
        return e;
    }

    private JsonObject dailyAnswer(Entry e, String aid) {
        if (e.finished)
            return fail(60005, "This daily game is over");
        Data.DailyGame d = store.data.dailyGame;
        int pool = e.questions.get(e.current);
        int correctId = (pool + 1) * 10 + d.questions.get(pool).correct + 1;
        boolean timedOut = aid == null || System.currentTimeMillis() > e.deadline;
        boolean correct = !timedOut && String.valueOf(correctId).equals(store.unsignId("daily" + e.id, aid));
        if (correct)
            e.correct++;
        else
            e.incorrect++;
        e.current++;
        e.deadline = deadline(d);
        e.finished = e.current >= e.questions.size();
        JsonObject o = ok("correct", correct, "timedout", timedOut, "correctAnswerId", correctId,
                "finished", e.finished);
        if (!e.finished) {
            o.add("nextQuestion", dailyQuestion(e, e.current));
            o.addProperty("nextQuestionNumber", e.current + 1);
        } else {
            for (Data.Payout p : d.payoutLevels)
                if (p.correct <= e.correct && (e.payout == null || p.correct > e.payout.correct))
                    e.payout = p;
            o.add("summary", obj("correct", e.correct, "incorrect", e.incorrect,
                    "unclaimedSB", e.payout == null ? 0 : e.payout.sb,
                    "unclaimedRejoins", e.payout == null ? 0 : e.payout.rejoins));
        }
        return o;
    }

    private JsonObject dailyClaim(Entry e) {
        if (!e.finished)
            return fail(60006, "This daily game is not over");
        if (e.claimed || e.payout == null || e.payout.sb + e.payout.rejoins == 0)
            return ok("claimed", false);
        e.claimed = true;
        e.account.balance += e.payout.sb;
        e.account.lives += e.payout.rejoins;
        return ok("claimed", true);
    }

    // endregion
}
