// Stand-in for the servers the app talks to (the game API, the rewards API and the live-game
// socket), in one okhttp MockWebServer on a loopback port. The app sends every request to the
// base URL in system property swagiq.server with its own path and query: "/?cmd=apm-N" goes to
// the rewards API, "/sock..." to the socket, any other path to the game API. Answers come from
// the JSON data file a run gives it and from the state that the requests build.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.Live.fail;
import static standin.Store.json;

public final class StandInServer {
    /**
     * An okhttp3.mockwebserver.MockWebServer. That class extends JUnit 4's ExternalResource, which
     * only the tests' class path holds, so the main code reaches it by reflection.
     */
    private final Object server;
    private final Store store;
    private final Live live;
    private final QuestionCipher cipher;
    private final GameApi game;
    private final RewardsApi rewards;
    private final Set<String> answered = new HashSet<>();
    /** How often each call was made: game-API paths and rewards commands (apm-N). */
    private final Map<String, Integer> calls = new HashMap<>();

    /** One request as the handlers read it: form fields first, then query parameters. */
    static final class Call {
        final String path;
        final String target;
        final String bearer;
        final String userAgent;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();

        Call(RecordedRequest r) {
            target = URLDecoder.decode(r.getPath(), StandardCharsets.UTF_8);
            path = r.getRequestUrl().encodedPath();
            for (String name : r.getRequestUrl().queryParameterNames())
                query.put(name, r.getRequestUrl().queryParameter(name));
            String auth = r.getHeader("Authorization");
            bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            userAgent = r.getHeader("User-Agent");
            String body = r.getBody().readUtf8();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        String p(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        int integer(String name) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean bool(String name) {
            return "true".equals(p(name)) || "1".equals(p(name));
        }
    }

    private StandInServer(String json, boolean printPins, int port) throws IOException {
        Data data = new Gson().fromJson(json, Data.class);
        store = new Store(data);
        cipher = new QuestionCipher(Paths.get(data.keyFile));
        live = new Live(store, cipher);
        game = new GameApi(store, live);
        rewards = new RewardsApi(store, live, printPins);
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StandInServer.this.dispatch(request);
            }
        };
        try {
            Class<?> type = Class.forName("okhttp3.mockwebserver.MockWebServer");
            server = type.getConstructor().newInstance();
            type.getMethod("setDispatcher", Dispatcher.class).invoke(server, dispatcher);
            type.getMethod("start", InetAddress.class, int.class).invoke(server, InetAddress.getByName("127.0.0.1"), port);
        } catch (ReflectiveOperationException | LinkageError e) {
            throw new IOException("Cannot start MockWebServer (JUnit 4 must be on the class path)", e);
        }
    }

    /** Starts a stand-in serving the given JSON data on a free loopback port. */
    public static StandInServer start(String json) throws IOException {
        return new StandInServer(json, false, 0);
    }

    /** Starts a stand-in serving the JSON data in the given file. */
    public static StandInServer start(Path dataFile) throws IOException {
        return new StandInServer(Files.readString(dataFile), false, 0);
    }

    /** The base URL to put into system property swagiq.server, e.g. http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + serverCall("getPort");
    }

    public void shutdown() {
        synchronized (store) {
            live.shutdown();
        }
        serverCall("shutdown");
    }

    private Object serverCall(String method) {
        try {
            return server.getClass().getMethod(method).invoke(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every access token issued so far gets errorCode 30001 from now on, until refreshed. */
    public void expireAccessTokens() {
        synchronized (store) {
            for (Store.Session s : store.byRefresh.values())
                s.expired = true;
        }
    }

    public void expireAccessToken(String accessToken) {
        synchronized (store) {
            Store.Session s = store.byAccess.get(accessToken);
            if (s != null && s.access.equals(accessToken))
                s.expired = true;
        }
    }

    /** Opens the data's live game with this id: the home screen shows it joinable. */
    public void openLiveGame(int id) {
        synchronized (store) {
            live.open(live.show(id));
        }
    }

    /** Asks the open game's next question on its socket. */
    public void nextQuestion() {
        synchronized (store) {
            live.nextQuestion(live.active());
        }
    }

    /** Closes the question: sends its results and eliminates those who missed it. */
    public void showResults() {
        synchronized (store) {
            live.results(live.active());
        }
    }

    /** Sends the winners of the open game, who share its prize. */
    public void showWinners() {
        synchronized (store) {
            live.winners(live.active());
        }
    }

    /**
     * The account joins the open game on another device, which stays connected: the game API's
     * error code, or 0 when that device took the game over.
     */
    public int playOnAnotherDevice(String email) {
        synchronized (store) {
            JsonObject r = live.joinElsewhere(store.byEmail(email));
            return r.get("success").getAsBoolean() ? 0 : r.get("errorCode").getAsInt();
        }
    }

    /** A question or answer text as the socket sends it in the game with this uuid (textEnc2). */
    public String encrypt(String gameUuid, String text) {
        return cipher.encrypt(text, cipher.key(gameUuid));
    }

    /** How many players of the open game have their socket connected. */
    public int liveViewers() {
        synchronized (store) {
            return live.active().viewers();
        }
    }

    public void endLiveGame() {
        synchronized (store) {
            live.end(live.active());
        }
    }

    /** How many requests the app made to a game-API path ("/trivia/answer") or rewards command ("apm-130"). */
    public int calls(String pathOrCommand) {
        synchronized (store) {
            return calls.getOrDefault(pathOrCommand, 0);
        }
    }

    /** Replaces the rewards API's supported countries, e.g. "US|CA". */
    public void setSupportedCountries(String countries) {
        synchronized (store) {
            store.data.config.supportedCountries = countries;
        }
    }

    /** The account earns one more daily game today, as a finished survey gives it. */
    public void earnDailyPlay(String email) {
        synchronized (store) {
            store.byEmail(email).extraPlays++;
        }
    }

    /** The PIN last sent to this phone number by phone verification (rewards API 66). */
    public String sentPin(String phone) {
        synchronized (store) {
            return store.sentPins.get(phone);
        }
    }

    /** Whether a call to this game API path or rewards command ("apm-N") has been answered without an error. */
    public boolean answered(String call) {
        synchronized (store) {
            return answered.contains(call);
        }
    }

    private MockResponse note(String call, MockResponse reply) {
        String body = reply.getBody().clone().readUtf8();
        if (!body.contains("\"success\":false") && !body.contains("\"status\":400"))
            answered.add(call);
        return reply;
    }

    /** The referral values the app has sent for this account, in order: "rb=..." (rewards API 4), "refCode=..." (/auth/token). */
    public java.util.List<String> referrals(String email) {
        synchronized (store) {
            Data.Account a = store.byEmail(email);
            return a == null ? null : new java.util.ArrayList<>(a.referrals);
        }
    }

    private MockResponse dispatch(RecordedRequest request) {
        synchronized (store) {
            try {
                Call c = new Call(request);
                String cmd = c.query.getOrDefault("cmd", "");
                calls.merge(cmd.isEmpty() ? c.path : cmd, 1, Integer::sum);
                if (c.path.startsWith("/sock")) {
                    Store.Session s = c.bearer == null ? null : store.byAccess.get(c.bearer);
                    if (s == null || s.closed)
                        return json(403, fail(30002, "Not authorized"));
                    if (s.expired || !s.access.equals(c.bearer))
                        return json(403, fail(30001, "Access token expired"));
                    return live.upgrade(c, s);
                }
                if (c.path.equals("/") && cmd.startsWith("apm-"))
                    return note(cmd, rewards.handle(c));
                if (c.path.equals("/") && cmd.equals("ac-redirect-app"))
                    return rewards.webRedirect(c);
                return note(c.path, game.handle(c));
            } catch (Store.Reply r) {
                return r.response;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return json(500, fail(500, String.valueOf(e)));
            }
        }
    }

    /** Runs the stand-in until stopped: args are the data file and, optionally, a port. */
    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length < 1) {
            System.err.println("usage: standin.StandInServer DATA.json [PORT]");
            System.exit(2);
        }
        StandInServer s = new StandInServer(Files.readString(Paths.get(args[0])), true,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("swagiq.server=" + s.url());
        Thread.currentThread().join();
    }
}
