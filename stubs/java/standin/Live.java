// Stand-in for the app's servers: the live games of the data file, the game-API calls that play
// them and the socket that shows them. Every socket message is a JSON object with a "code":
// 21 welcome (the game state), 31 comments, 32 all comments sent, 41 moderation, 33 room
// (viewers, prize), 42 game state (question, results, Winners, Ended), 49 winners, 44 rejected.
// A game view belongs to the session (device) that joined it: another session of the account
// gets error 50004 while the view's device is connected, and takes the view over otherwise; the
// device that lost it is refused (501) when its socket comes back.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.spec.SecretKeySpec;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

import static standin.Store.arr;
import static standin.Store.obj;

/**
 * Moves each live game of the data through its phases, from scheduled to open, then question and
 * results in turn, then winners and ended. A game moves when a caller drives it or, for autoplay
 * games, on a single daemon timer thread whose autoStep runs one step and schedules the next.
 * Opening a game makes it the active one, and joins, sockets and the home screen all go through
 * that game. Every player view is kept twice: in the live object's map by its id, and in its
 * game's list. The game-API methods read and change those views and return JSON objects carrying
 * either success or an errorCode. Socket listeners send the current state when they open, then add
 * their socket to the view so broadcasts reach it. The timer and the socket callbacks lock the
 * store object before they change anything.
 */
final class Live {
    enum Phase { SCHEDULED, OPEN, QUESTION, RESULTS, WINNERS, ENDED }

    private static final Pattern CHANNEL = Pattern.compile("game/([^/?&]+)");
    private final Store store;
    private final QuestionCipher cipher;
    private final long startedAt = System.currentTimeMillis() / 1000;
    final List<Show> shows = new ArrayList<>();
    private final Map<String, View> views = new HashMap<>();
    private final ScheduledExecutorService timer;
    private Show active;
    private int nextCommentId = 1;

    final class Show {
        final Data.LiveGame g;
        final SecretKeySpec key;
        Phase phase = Phase.SCHEDULED;
        int current = -1;
        long askedAt;
        final List<JsonObject> comments = new ArrayList<>();
        final List<View> views = new ArrayList<>();
        JsonArray results;
        JsonObject winners;

        Show(Data.LiveGame g) {
            this.g = g;
            if (g.uuid == null)
                g.uuid = UUID.randomUUID().toString();
            if (g.commentSubjectId == 0)
                g.commentSubjectId = g.id;
            key = cipher.key(g.uuid);
            for (Data.Comment c : g.comments) {
                Data.Account author = store.byUsername(c.userName);
                comments.add(comment(author == null ? 0 : author.lrId, c.userName, c.text));
            }
        }

        boolean joinable() {
            return phase.ordinal() >= Phase.OPEN.ordinal() && phase.ordinal() <= Phase.WINNERS.ordinal();
        }

        JsonObject episode() {
            long start = g.start != 0 ? g.start : startedAt + g.startsIn;
            return obj("id", g.id, "uuid", g.uuid, "title", g.title, "start", start,
                    "startDisplay", g.startDisplay, "startDisplayPrefix", g.startDisplayPrefix,
                    "startDisplayForce", g.startDisplayForce, "commentSubjectId", g.commentSubjectId,
                    "grandPrizeDollars", g.grandPrizeDollars);
        }

        int questionId(int i) {
            return g.id * 100 + i + 1;
        }

        int correctId(int i) {
            return questionId(i) * 10 + g.questions.get(i).correct + 1;
        }

        JsonObject question(int i) {
            Data.Question q = g.questions.get(i);
            JsonArray answers = new JsonArray();
            for (int j = 0; j < q.answers.size(); j++) {
                int id = questionId(i) * 10 + j + 1;
                answers.add(obj("id", id, "idSigned", store.signId("live", id),
                        "textEnc2", cipher.encrypt(q.answers.get(j), key)));
            }
            return obj("id", questionId(i), "idSigned", store.signId("live", questionId(i)),
                    "textEnc2", cipher.encrypt(q.text, key), "secondsToAnswer", q.secondsToAnswer,
                    "totalQuestions", g.questions.size(), "sb", q.sb, "number", i + 1, "answers", answers);
        }

        JsonObject resultsMessage(View v) {
            Integer answered = v.answers.get(current);
            return obj("code", 42, "gameViewState", "Results", "currentQuestion", question(current),
                    "correctAnswerId", correctId(current), "results", results,
                    "answeredId", answered == null ? 0 : answered, "eliminated", v.eliminated,
                    "awardSbForCorrect", g.questions.get(current).sb > 0);
        }

        int viewers() {
            int n = 0;
            for (View v : views)
                if (!v.sockets.isEmpty())
                    n++;
            return n;
        }

        void broadcast(JsonObject msg, Data.Account except) {
            for (View v : views)
                if (v.account != except)
                    v.send(msg);
        }

        void room() {
            broadcast(obj("code", 33, "viewers", viewers(), "grandPrizeDollars", g.grandPrizeDollars), null);
        }
    }

    /** One account's place in one live game (the app's viewId). */
    final class View {
        final String id = store.newToken().substring(0, 12);
        final Show show;
        final Data.Account account;
        Store.Session session;
        boolean eliminated;
        int eliminatedAt = -1;
        int lateType;
        final Map<Integer, Integer> answers = new HashMap<>();
        int sbEarned;
        boolean winner;
        int prize;
        boolean completed;
        int total;
        int pending;
        final List<WebSocket> sockets = new ArrayList<>();
        /** The view's device is connected through a socket of its own (a device the tests play). */
        boolean elsewhere;

        View(Show show, Data.Account account, Store.Session session) {
            this.show = show;
            this.account = account;
            this.session = session;
        }

        void send(JsonObject msg) {
            String text = msg.toString();
            for (WebSocket ws : sockets)
                ws.send(text);
        }
    }

    Live(Store store, QuestionCipher cipher) {
        this.store = store;
        this.cipher = cipher;
        boolean auto = false;
        for (Data.LiveGame g : store.data.liveGames) {
            shows.add(new Show(g));
            auto |= g.autoplay;
        }
        timer = auto ? Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "standin-autoplay");
            t.setDaemon(true);
            return t;
        }) : null;
        for (Show sh : shows)
            if (sh.g.autoplay)
                timer.schedule(() -> autoStep(sh), Math.max(0, sh.episode().get("start").getAsLong() - startedAt), TimeUnit.SECONDS);
    }

    void shutdown() {
        if (timer != null)
            timer.shutdownNow();
        for (View v : views.values())
            for (WebSocket ws : v.sockets)
                ws.close(1001, "Server stopped");
    }

    /** Plays an autoplay game through: each step schedules the next one. */
    private void autoStep(Show sh) {
        synchronized (store) {
            long gap = sh.g.secondsBetweenQuestions;
            switch (sh.phase) {
                case SCHEDULED:
                    open(sh);
                    break;
                case OPEN:
                case RESULTS:
                    if (sh.current + 1 < sh.g.questions.size()) {
                        nextQuestion(sh);
                        gap = sh.g.questions.get(sh.current).secondsToAnswer + 2;
                    } else {
                        winners(sh);
                    }
                    break;
                case QUESTION:
                    results(sh);
                    break;
                case WINNERS:
                    end(sh);
                    return;
                default:
                    return;
            }
            timer.schedule(() -> autoStep(sh), gap, TimeUnit.SECONDS);
        }
    }

    Show show(int id) {
        for (Show sh : shows)
            if (sh.g.id == id)
                return sh;
        throw new IllegalArgumentException("No live game " + id + " in the data");
    }

    Show active() {
        if (active == null || active.phase == Phase.ENDED)
            throw new IllegalStateException("No live game is open");
        return active;
    }

    /** The game the home screen shows: the open one, else the next scheduled, else the last one. */
    Show forHome() {
        if (active != null && active.phase != Phase.ENDED)
            return active;
        Show next = null;
        for (Show sh : shows)
            if (sh.phase == Phase.SCHEDULED && (next == null
                    || sh.episode().get("start").getAsLong() < next.episode().get("start").getAsLong()))
                next = sh;
        return next != null ? next : shows.isEmpty() ? null : shows.get(shows.size() - 1);
    }

    // region driving a game

    void open(Show sh) {
        if (sh.phase != Phase.SCHEDULED)
            throw new IllegalStateException("Live game " + sh.g.id + " was opened already");
        sh.phase = Phase.OPEN;
        active = sh;
    }

    void nextQuestion(Show sh) {
        if (sh.phase == Phase.QUESTION || sh.phase.ordinal() >= Phase.WINNERS.ordinal()
                || sh.current + 1 >= sh.g.questions.size())
            throw new IllegalStateException("No next question now");
        sh.current++;
        sh.phase = Phase.QUESTION;
        sh.askedAt = System.currentTimeMillis();
        sh.results = null;
        sh.broadcast(obj("code", 42, "gameViewState", "Question", "currentQuestion", sh.question(sh.current)), null);
    }

    void results(Show sh) {
        if (sh.phase != Phase.QUESTION)
            throw new IllegalStateException("No question is open");
        sh.phase = Phase.RESULTS;
        Data.Question q = sh.g.questions.get(sh.current);
        int correct = sh.correctId(sh.current);
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (int j = 0; j < q.answers.size(); j++)
            counts.put(sh.questionId(sh.current) * 10 + j + 1, 0);
        int total = 0;
        for (View v : sh.views) {
            Integer a = v.answers.get(sh.current);
            if (a != null) {
                counts.merge(a, 1, Integer::sum);
                total++;
            }
            if (v.eliminated)
                continue;
            if (a == null || a != correct) {
                v.eliminated = true;
                v.eliminatedAt = sh.current;
            } else {
                v.sbEarned += (int) Math.ceil(q.sb);
            }
        }
        sh.results = new JsonArray();
        for (Map.Entry<Integer, Integer> e : counts.entrySet())
            sh.results.add(obj("answerId", e.getKey(), "numAnswered", e.getValue(),
                    "percent", total == 0 ? 0 : Math.round(100f * e.getValue() / total)));
        for (View v : sh.views)
            v.send(sh.resultsMessage(v));
    }

    void winners(Show sh) {
        if (sh.phase == Phase.QUESTION)
            results(sh);
        if (sh.phase.ordinal() >= Phase.WINNERS.ordinal() || sh.phase == Phase.SCHEDULED)
            throw new IllegalStateException("Winners cannot be shown now");
        List<View> won = new ArrayList<>();
        for (View v : sh.views)
            if (!v.eliminated)
                won.add(v);
        JsonArray rows = new JsonArray();
        for (View v : won) {
            v.winner = true;
            v.prize = sh.g.prizeSb / won.size();
            rows.add(obj("userId", v.account.lrId, "userName", v.account.username, "sb", v.prize));
        }
        Data.Sponsor sp = sh.g.sponsor;
        sh.winners = obj("code", 49, "count", won.size(), "sponsors", rows, "sponsor",
                sp == null ? null : obj("image", sp.image, "header", sp.header, "link", sp.link));
        sh.phase = Phase.WINNERS;
        sh.broadcast(sh.winners, null);
        sh.broadcast(obj("code", 42, "gameViewState", "Winners"), null);
    }

    void end(Show sh) {
        sh.phase = Phase.ENDED;
        sh.broadcast(obj("code", 42, "gameViewState", "Ended"), null);
    }

    // endregion

    // region game API

    private static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("success", true);
        return o;
    }

    static JsonObject fail(int code, String msg) {
        return obj("success", false, "errorCode", code, "errorMsg", msg, "message", msg);
    }

    /** The account joins the open game on a device of its own that stays connected. */
    JsonObject joinElsewhere(Data.Account a) {
        JsonObject r = join(store.openSession(a, "another-device"));
        if (r.get("success").getAsBoolean())
            views.get(r.get("viewId").getAsString()).elsewhere = true;
        return r;
    }

    JsonObject join(Store.Session s) {
        Data.Account a = s.account;
        Show sh = active != null && active.joinable() ? active : null;
        if (sh == null)
            return fail(50001, "There is no live game to join");
        if (a.banned)
            return fail(50003, "You are banned from the live game");
        View v = null;
        for (View x : sh.views)
            if (x.account == a)
                v = x;
        if (v != null && v.session != s && !v.session.closed && (v.elsewhere || !v.sockets.isEmpty()))
            return fail(50004, "You are playing this game on another device");
        boolean firstPlay = !a.playedLive;
        if (v == null) {
            v = new View(sh, a, s);
            if (sh.current >= 0) {
                v.eliminated = true;
                v.lateType = sh.phase == Phase.WINNERS ? 2 : sh.current == 0 ? 1 : 3;
            }
            sh.views.add(v);
            views.put(v.id, v);
            a.playedLive = true;
        } else {
            v.session = s;
            v.elsewhere = false;
            v.lateType = 0;
        }
        return ok("episode", sh.episode(), "eliminated", v.eliminated, "showEliminatedPopup", v.lateType,
                "firstPlay", firstPlay, "hideComments", a.muted, "videoLinks", sh.g.videoLinks, "viewId", v.id);
    }

    /** The caller's view named by vid, or a Reply with the game API's error. */
    View view(Store.Session s, String vid) {
        View v = views.get(vid);
        if (v == null || v.account != s.account)
            throw new Store.Reply(Store.json(200, fail(50002, "Unknown game view")));
        return v;
    }

    JsonObject answer(View v, String qid, String aid) {
        Show sh = v.show;
        int i = sh.current;
        boolean open = sh.phase == Phase.QUESTION && System.currentTimeMillis()
                <= sh.askedAt + (sh.g.questions.get(i).secondsToAnswer + 2) * 1000L;
        if (!open || !String.valueOf(sh.questionId(i)).equals(store.unsignId("live", qid)))
            return fail(50007, "Too late, the question is closed");
        String picked = store.unsignId("live", aid);
        int answerId = picked == null ? -1 : Integer.parseInt(picked);
        if (answerId / 10 != sh.questionId(i) || answerId % 10 == 0 || answerId % 10 > sh.g.questions.get(i).answers.size())
            return fail(50008, "Unknown answer");
        Integer before = v.answers.putIfAbsent(i, answerId);
        Data.Question q = sh.g.questions.get(i);
        return ok("changeToAnswerId", before != null && before != answerId ? before : 0,
                "whenCorrect", obj("eliminated", v.eliminated, "gotSb", q.sb > 0 && !v.eliminated),
                "whenIncorrect", obj("allowRebuy", v.account.lives > 0 && i + 1 < sh.g.questions.size(),
                        "rebuyMethod", 1));
    }

    JsonObject missingQuestion(View v) {
        Show sh = v.show;
        return sh.phase == Phase.QUESTION ? ok("question", sh.question(sh.current))
                : fail(50010, "No question is open");
    }

    JsonObject missingResults(View v) {
        Show sh = v.show;
        if (sh.results == null)
            return fail(50010, "No results yet");
        Integer answered = v.answers.get(sh.current);
        return ok("question", sh.question(sh.current), "eliminated", v.eliminated,
                "anweredId", answered == null ? 0 : answered,
                "awardSbForCorrect", sh.g.questions.get(sh.current).sb > 0, "results", sh.resultsMessage(v));
    }

    JsonObject missingWinners(View v) {
        if (v.show.winners == null)
            return fail(50010, "No winners yet");
        JsonObject o = v.show.winners.deepCopy();
        o.addProperty("success", true);
        return o;
    }

    JsonObject complete(View v) {
        if (v.show.phase.ordinal() < Phase.WINNERS.ordinal())
            return fail(50011, "The game is not finished");
        if (!v.completed) {
            v.completed = true;
            v.total = (v.winner ? v.prize : 0) + v.sbEarned;
            if (v.total > 0) {
                store.addToBoards(v.account, v.total);
                if (v.show.g.confirmSb && !v.winner)
                    v.pending = v.total;
                else
                    v.account.balance += v.total;
            }
        }
        return ok("winner", v.winner, "sb", v.total, "confirm", v.pending > 0);
    }

    JsonObject confirm(View v) {
        if (!v.completed || v.total == 0)
            return fail(50012, "Nothing to confirm");
        v.account.balance += v.pending;
        v.pending = 0;
        return ok();
    }

    int pending(Data.Account a) {
        int n = 0;
        for (View v : views.values())
            if (v.account == a)
                n += v.pending;
        return n;
    }

    /** Takes the caller back into the game after a wrong answer (an extra life or a paid rebuy). */
    JsonObject rebuy(View v, boolean useLife, String receipt) {
        Show sh = v.show;
        if (!v.eliminated || v.eliminatedAt != sh.current || sh.phase != Phase.RESULTS
                || sh.current + 1 >= sh.g.questions.size())
            return fail(50021, "No rebuy is possible now");
        if (receipt != null) {
            if (!v.account.rebuyReceipts.remove(receipt))
                return fail(50024, "Unknown rebuy receipt");
        } else if (!useLife) {
            return fail(50023, "A paid rebuy needs its receipt");
        } else if (v.account.lives <= 0) {
            return fail(50022, "No extra lives left");
        } else {
            v.account.lives--;
        }
        v.eliminated = false;
        v.eliminatedAt = -1;
        return ok();
    }

    /** The swagcode an account gets after completing a game that has codes; assigned once. */
    Data.Swagcode swagcodeFor(Data.Account a) {
        for (int k = shows.size() - 1; k >= 0; k--) {
            Show sh = shows.get(k);
            for (Data.Swagcode c : sh.g.swagcodes)
                if (c.owner == a)
                    return c;
            for (View v : sh.views)
                if (v.account == a && v.completed)
                    for (Data.Swagcode c : sh.g.swagcodes)
                        if (c.owner == null) {
                            c.owner = a;
                            c.expiresAt = System.currentTimeMillis() / 1000 + c.expiresIn;
                            return c;
                        }
        }
        return null;
    }

    // endregion

    // region comments

    private JsonObject comment(int userId, String userName, String text) {
        return obj("id", "c" + nextCommentId++, "userId", userId, "userName", userName, "text", text);
    }

    private Show bySubject(int subjectId) {
        for (Show sh : shows)
            if (sh.g.commentSubjectId == subjectId && sh.joinable())
                return sh;
        return null;
    }

    JsonObject sendComment(Data.Account a, int subjectId, String text) {
        Show sh = bySubject(subjectId);
        if (sh == null)
            return fail(50030, "Comments are closed");
        if (a.muted || a.banned)
            return fail(50031, "Commenting is disabled for you");
        if (text == null || text.trim().isEmpty())
            return fail(50032, "Empty comment");
        JsonObject c = comment(a.lrId, a.username, text.trim());
        sh.comments.add(c);
        JsonArray one = new JsonArray();
        one.add(c);
        sh.broadcast(obj("code", 31, "comments", one), a);
        return ok("id", c.get("id").getAsString());
    }

    /**
     * 0 deletes the comment (its author or a moderator), 1 approves it and leaves it where it is,
     * 2 takes it out and mutes and 3 takes it out and bans the author the comment names.
     */
    JsonObject moderate(Data.Account a, String commentId, int action) {
        if (action < 0 || action > 3)
            return fail(50035, "Unknown moderation action");
        for (Show sh : shows)
            for (Iterator<JsonObject> it = sh.comments.iterator(); it.hasNext(); ) {
                JsonObject c = it.next();
                if (!c.get("id").getAsString().equals(commentId))
                    continue;
                int author = c.get("userId").getAsInt();
                if (!a.globalMod && !(action == 0 && author == a.lrId))
                    return fail(50033, "Not allowed");
                if (action == 1)
                    return ok();
                it.remove();
                for (Data.Account x : store.accounts)
                    if (x.lrId == author && action >= 2) {
                        x.muted = true;
                        x.banned = action == 3;
                    }
                sh.broadcast(obj("code", 41, "commentId", commentId, "userId", author, "action", action), null);
                if (action == 3)
                    for (View v : sh.views)
                        if (v.account.lrId == author) {
                            v.eliminated = true;
                            v.send(obj("code", 44, "message", "You are banned from the live game"));
                        }
                return ok();
            }
        return fail(50034, "Unknown comment");
    }

    // endregion

    // region socket

    MockResponse upgrade(StandInServer.Call c, Store.Session s) {
        Matcher m = CHANNEL.matcher(c.target);
        String ref = m.find() ? m.group(1) : c.query.getOrDefault("channel", "");
        View v = views.get(ref);
        if (v == null)
            for (View x : views.values())
                if (x.account == s.account && (ref.equals(String.valueOf(x.show.g.id)) || x.show == active))
                    v = x;
        if (v == null || v.account != s.account || v.session != s || s.account.banned)
            return Store.json(501, fail(50005, "This game is not yours on this device"));
        return new MockResponse().withWebSocketUpgrade(new Socket(v));
    }

    private final class Socket extends WebSocketListener {
        private final View v;

        Socket(View v) {
            this.v = v;
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (store) {
                Show sh = v.show;
                String state;
                switch (sh.phase) {
                    case QUESTION: state = "Question"; break;
                    case RESULTS: state = "Results"; break;
                    case WINNERS: state = "Winners"; break;
                    case ENDED: state = "Ended"; break;
                    default: state = "PrizeAmount";
                }
                if (sh.winners != null)
                    ws.send(sh.winners.toString());
                ws.send(obj("code", 21, "viewId", v.id, "gameViewState", state, "viewers", sh.viewers() + 1,
                        "eliminated", v.eliminated, "grandPrizeDollars", sh.g.grandPrizeDollars,
                        "videoLinks", sh.g.videoLinks,
                        "currentQuestion", sh.phase == Phase.QUESTION ? sh.question(sh.current) : null).toString());
                ws.send(obj("code", 31, "comments", arr(sh.comments)).toString());
                ws.send(obj("code", 32).toString());
                if (sh.phase == Phase.RESULTS)
                    ws.send(sh.resultsMessage(v).toString());
                v.sockets.add(ws);
                sh.room();
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            gone(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            gone(ws);
        }

        private void gone(WebSocket ws) {
            synchronized (store) {
                if (v.sockets.remove(ws))
                    v.show.room();
            }
        }
    }

    // endregion
}
