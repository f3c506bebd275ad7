// Stand-in for the app's servers: the rewards API (SBApiHttp.kt, POST /?cmd=apm-N with a form body).
// Replies carry their own "status" (200, or 400 with "message" and "errors"); a call without a
// known token gets 400 "Not Logged In", and a signed call whose sig does not match the one
// recomputed with the data's signingKey gets 400 "Unauthorized".
package standin;

import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import static standin.Store.arr;
import static standin.Store.json;
import static standin.Store.obj;

final class RewardsApi {
    private final Store store;
    private final Live live;
    private final boolean printPins;

    RewardsApi(Store store, Live live, boolean printPins) {
        this.store = store;
        this.live = live;
        this.printPins = printPins;
    }

    private static JsonObject error(String message, String... errors) {
        return obj("status", 400, "message", message, "errors", errors.length == 0 ? null : arr(Arrays.asList(errors)));
    }

    private static JsonObject status200(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("status", 200);
        return o;
    }

    /** The account of the form's token; a member id is also taken where the app sends one. */
    private Data.Account member(StandInServer.Call c, boolean byMemberId) {
        String t = c.p("token");
        Data.Account a = t == null ? null : store.sbTokens.get(t);
        if (a == null && byMemberId && t != null && t.matches("\\d+"))
            a = store.byMemberId(Integer.parseInt(t));
        return a;
    }

    private Data.Account required(StandInServer.Call c) {
        Data.Account a = member(c, false);
        if (a == null)
            throw new Store.Reply(json(200, error("Not Logged In")));
        return a;
    }

    private void signed(StandInServer.Call c, String signedText) {
        if (!Store.hash(signedText).equals(c.p("sig")))
            throw new Store.Reply(json(200, error("Unauthorized")));
    }

    private JsonObject auth(Data.Account a, String token) {
        return status200("token", token, "member_id", a.memberId, "user_name", a.username,
                "user_name_temp", a.usernameTemp, "swagbucks", a.balance, "country_code", a.country,
                "referral_eligible", a.referralEligible, "verify", !a.phoneVerified, "sig", store.partnerSig(a),
                "profile", a.profileImage);
    }

    private JsonObject login(Data.Account a, Boolean isLogin) {
        JsonObject o = auth(a, store.sbLogin(a));
        if (isLogin != null)
            o.addProperty("is_login", isLogin);
        return o;
    }

    MockResponse handle(StandInServer.Call c) {
        String key = store.data.signingKey;
        Data.Config cf = store.data.config;
        String email = c.p("emailAddress");
        switch (c.query.get("cmd")) {
            case "apm-1": {
                signed(c, email + ":" + key + ":" + c.p("pswd"));
                Data.Account a = store.byEmail(email);
                if (a == null || a.password == null || !a.password.equals(c.p("pswd")))
                    return json(200, error("Invalid Credentials", "Invalid Credentials"));
                return json(200, a.deactivated ? error("Deactivated Member", "Deactivated Member") : login(a, null));
            }
            case "apm-2": {
                Data.Account a = required(c);
                store.sbTokens.remove(c.p("token"));
                return json(200, status200("member_id", a.memberId));
            }
            case "apm-3": {
                Data.Account a = member(c, false);
                if (a == null)
                    return json(200, obj("status", 400, "message", "Not Logged In", "logged_in", false));
                JsonObject o = auth(a, c.p("token"));
                o.addProperty("logged_in", true);
                o.addProperty("lives", a.lives);
                o.addProperty("need_data_privacy_response", a.needDataPrivacy);
                o.addProperty("is_gdpr_member", a.gdprMember);
                o.addProperty("needs_gdpr_consent", a.needsGdprConsent);
                return json(200, o);
            }
            case "apm-4":
                signed(c, email + ":" + key + ":" + c.p("pswd"));
                return json(200, register(email, c.p("pswd"), null, c.p("rb")));
            case "apm-15":
                return json(200, obj("code", 0, "message", obj("SUPPORTED_COUNTRY_CODES", cf.supportedCountries,
                        "SWAGBUCKS_MWTE", cf.mwte, "SWAGCODE_TIMER", cf.swagcodeTimer)));
            case "apm-16": {
                Data.Account a = member(c, true);
                return json(200, obj("code", a == null ? 400 : 200, "message", obj("country_code", a == null ? "" : a.country)));
            }
            case "apm-65":
                return json(200, updateUsername(required(c), c.p("username")));
            case "apm-66":
                return json(200, updatePhone(required(c), c.p("phone")));
            case "apm-67": {
                Data.Account a = required(c);
                if (a.pendingPin == null || !a.pendingPin.equals(c.p("pin")))
                    return json(200, error("Invalid PIN"));
                a.phone = a.pendingPhone;
                a.phoneVerified = true;
                a.pendingPin = null;
                return json(200, status200("message", "Phone verified", "sig", store.partnerSig(a)));
            }
            case "apm-68":
                signed(c, email + ":" + key);
                return json(200, store.byEmail(email) == null ? error("Non-existent Email Address", "EmailAddress_NotExists")
                        : status200("message", "Password reset e-mail sent"));
            case "apm-69": {
                Data.Account a = required(c);
                Data.Account by = null;
                for (Data.Account x : store.accounts)
                    if (x != a && x.referralCode != null && x.referralCode.equalsIgnoreCase(c.p("referralCode")))
                        by = x;
                if (by == null || !a.referralEligible)
                    return json(200, error("Invalid Referral Code"));
                a.referralEligible = false;
                return json(200, status200("verify", !a.phoneVerified));
            }
            case "apm-70": {
                Data.Account a = required(c);
                if (c.bool("useLife") ? a.lives <= 0 : a.balance < c.integer("price"))
                    return json(200, error("Insufficient Funds"));
                if (c.bool("useLife"))
                    a.lives--;
                else
                    a.balance -= c.integer("price");
                String receipt = store.newToken();
                a.rebuyReceipts.add(receipt);
                return json(200, status200("sig", receipt));
            }
            case "apm-72": {
                String id = c.p("advertiserID");
                signed(c, "22:" + id + ":" + key);
                for (Data.Account a : store.accounts)
                    if (id != null && id.equals(a.advertisingId))
                        return json(200, status200("emailaddress", a.email));
                return json(200, error("No Member Found"));
            }
            case "apm-73":
                required(c);
                return json(200, status200());
            case "apm-85":
                return json(200, google(c, true));
            case "apm-86":
                return json(200, google(c, false));
            case "apm-129": {
                Data.Account a = member(c, false);
                Data.Swagcode code = a == null ? null : live.swagcodeFor(a);
                long now = System.currentTimeMillis() / 1000;
                return json(200, obj("success", a != null, "hasCode", code != null, "data", code == null ? null
                        : obj("code", code.code, "sbamount", code.sb, "expiresat", code.expiresAt,
                        "alreadyredeemed", code.redeemed, "alreadyexpired", now > code.expiresAt,
                        "placement", 0, "noPublicProfile", false)));
            }
            case "apm-130": {
                Data.Account a = required(c);
                String pcode = c.p("pcode");
                signed(c, pcode + key);
                Data.Swagcode code = live.swagcodeFor(a);
                if (code == null || !code.code.equals(pcode))
                    return json(200, error("Invalid Code"));
                if (code.redeemed)
                    return json(200, error("Code Already Redeemed"));
                if (System.currentTimeMillis() / 1000 > code.expiresAt)
                    return json(200, error("Code Expired"));
                code.redeemed = true;
                a.balance += code.sb;
                return json(200, status200("message", "Redeemed " + code.sb + " SB"));
            }
            case "apm-124":
                return json(200, status200("22", obj("apiOrigin", store.data.urlOrigins.get("apiOrigin"),
                        "appmOrigin", store.data.urlOrigins.get("appmOrigin"), "cdnRoot", store.data.urlOrigins.get("cdnRoot"),
                        "routerOrigin", store.data.urlOrigins.get("routerOrigin"),
                        "siteOrigin", store.data.urlOrigins.get("siteOrigin"))));
            case "apm-137": {
                Data.Account a = member(c, false);
                if (a == null)
                    return json(200, obj("success", false, "message", "Not Logged In"));
                int allowed = store.data.dailyGame == null ? 0 : store.data.dailyGame.allowedToPlayPerDay;
                int plays = store.playsToday(a);
                return json(200, obj("success", true, "gamesPlayed", plays, "eligibleToPlay", plays < allowed && plays <= a.extraPlays,
                        "lastGame", a.lastDailyPlay, "status", plays < allowed ? "PLAYABLE" : "PLAYED",
                        "hsh", store.dailyHash(a)));
            }
            case "apm-139": {
                Data.Account a = member(c, true);
                if (a == null)
                    return json(200, error("Not Logged In"));
                a.lastDailyPlay = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(
                        ZonedDateTime.now(Store.DAY_ZONE).truncatedTo(ChronoUnit.SECONDS));
                return json(200, status200());
            }
        }
        return json(404, error("Unknown command " + c.query.get("cmd")));
    }

    /** Registers a new account (or logs in a known one); rb is the referral code the new one came with. */
    private JsonObject register(String email, String password, String googleIdToken, String rb) {
        Data.Config cf = store.data.config;
        Data.Account a = store.byEmail(email);
        if (a != null) {
            if (googleIdToken != null)
                a.googleIdToken = googleIdToken;
            else if (a.password == null || !a.password.equals(password))
                return error("Email address already registered", "EmailAddress_Unique");
            return a.deactivated ? error("Deactivated Member", "Deactivated Member") : login(a, true);
        }
        if (email == null || email.trim().isEmpty())
            return error("Email address needed", "EmailAddress_NonEmpty");
        if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return error("Invalid email address", "EmailAddress_ValidEmail");
        if (googleIdToken == null && (password == null || password.isEmpty()))
            return error("Password needed", "Password_NonEmpty");
        if (googleIdToken == null && password.length() < 6)
            return error("Password too short", "Password_Length");
        if (!Arrays.asList(cf.supportedCountries.split("\\|")).contains(cf.registrationCountry))
            return error("Registration is not open in your location", "Location_AcceptsRegistration");
        a = new Data.Account();
        a.email = email.trim();
        a.password = password;
        a.googleIdToken = googleIdToken;
        a.country = cf.registrationCountry;
        a.phoneVerified = !cf.requireMobileVerification;
        a.referralEligible = true;
        if (rb != null)
            a.referrals.add("rb=" + rb);
        return login(store.add(a), false);
    }

    private JsonObject google(StandInServer.Call c, boolean register) {
        String idToken = c.p("idToken");
        if (idToken != null && !idToken.isEmpty())
            for (Data.Account a : store.accounts)
                if (idToken.equals(a.googleIdToken))
                    return a.deactivated ? error("Deactivated Member", "Deactivated Member") : login(a, register ? true : null);
        if (!register || idToken == null || idToken.isEmpty())
            return error("Invalid Credentials", "Invalid Credentials");
        String email = c.p("emailAddress");
        if (email == null || email.isEmpty())
            return error("Non-existent Email Address");
        return register(email, null, idToken, null);
    }

    private JsonObject updateUsername(Data.Account a, String username) {
        if (!a.usernameTemp)
            return error("Username cannot be changed");
        if (username == null || !username.matches("[A-Za-z0-9_]{3,20}"))
            return error("Usernames have 3 to 20 letters, digits or _");
        Data.Account other = store.byUsername(username);
        if (other != null && other != a)
            return error("Username not available");
        a.username = username;
        a.usernameTemp = false;
        return auth(a, null);
    }

    private JsonObject updatePhone(Data.Account a, String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        if (digits.length() < 8)
            return obj("status", 400, "message", "Invalid phone number", "showResendButton", false);
        for (Data.Account x : store.accounts)
            if (x != a && phone.equals(x.phone))
                return obj("status", 400, "message", "Phone number already in use", "showResendButton", false);
        a.pendingPhone = phone;
        a.pendingPin = String.format("%04d", store.randomInt(10000));
        store.sentPins.put(phone, a.pendingPin);
        if (printPins)
            System.out.println("stand-in: PIN " + a.pendingPin + " sent to " + phone);
        return status200("showResendButton", true);
    }

    /** The rewards site's redirect page: the privacy page records consent, then goes back to the app. */
    MockResponse webRedirect(StandInServer.Call c) {
        Data.Account a = c.query.get("mc") == null ? null : store.sbTokens.get(c.query.get("mc"));
        HttpUrl target = c.query.get("url") == null ? null : HttpUrl.parse(c.query.get("url"));
        if (a != null && target != null && target.encodedPath().contains("your-privacy-matters")) {
            a.needsGdprConsent = false;
            a.needDataPrivacy = false;
            if (target.queryParameter("from") != null)
                return new MockResponse().setResponseCode(302).setHeader("Location", target.queryParameter("from"));
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body>" + (target == null ? "" : target.encodedPath()) + "</body></html>");
    }
}
