// Stand-in for the app's servers: the shape of the JSON data file a run gives it, read with Gson.
// Transient fields are the state that requests build on top of the data.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Data {
    String signingKey = "YOUR_SB_PROD_SECRET";
    String keyFile = "src/main/res/raw/libtrivial_lite";
    Config config = new Config();
    Map<String, String> urlOrigins = new HashMap<>();
    List<Account> accounts = new ArrayList<>();
    List<LiveGame> liveGames = new ArrayList<>();
    Map<String, List<Entry>> leaderboards = new HashMap<>();
    DailyGame dailyGame;

    static final class Config {
        String supportedCountries = "US";
        String registrationCountry = "US";
        boolean allowEmulator = true;
        boolean requireMobileVerification;
        boolean skipSBUserStatus;
        boolean disableCheckDeviceIdUser;
        boolean inviteFirebase;
        int offerWallStatus;
        int minAppVersion;
        String swagcodeTimer = "10";
        String mwte = "";
        String inviteImageUrl = "";
        boolean iosEfr;
    }

    static final class Account {
        String email;
        String password;
        String username;
        boolean usernameTemp;
        int balance;
        int lives;
        String country = "US";
        int memberId;
        boolean globalMod;
        boolean phoneVerified = true;
        boolean gdprMember;
        boolean needsGdprConsent;
        boolean needDataPrivacy;
        boolean referralEligible;
        boolean deactivated;
        String advertisingId;
        String googleIdToken;
        String referralCode;
        String profileImage = "";
        int playedToday;
        int extraPlays;

        transient int lrId;
        transient String phone;
        transient String pendingPhone;
        transient String pendingPin;
        transient boolean muted;
        transient boolean banned;
        transient boolean playedLive;
        transient Set<String> ntfTokens = new HashSet<>();
        transient Set<String> rebuyReceipts = new HashSet<>();
        transient List<String> dailyPlays = new ArrayList<>();
        transient List<String> referrals = new ArrayList<>();
        transient String lastDailyPlay;
    }

    static final class LiveGame {
        int id;
        String uuid;
        String title = "";
        long start;
        long startsIn;
        String startDisplay = "";
        String startDisplayPrefix = "";
        String startDisplayForce;
        int grandPrizeDollars;
        int prizeSb;
        boolean confirmSb;
        int commentSubjectId;
        JsonObject videoLinks;
        Sponsor sponsor;
        List<Swagcode> swagcodes = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        boolean autoplay;
        int secondsBetweenQuestions = 10;
    }

    static final class Sponsor {
        String image;
        String header;
        String link;
    }

    static final class Swagcode {
        String code;
        int sb;
        long expiresIn = 86400;

        transient Account owner;
        transient long expiresAt;
        transient boolean redeemed;
    }

    static final class Comment {
        String userName;
        String text;
    }

    static final class Question {
        String text;
        List<String> answers = new ArrayList<>();
        int correct;
        float sb;
        int secondsToAnswer = 10;
    }

    static final class Entry {
        String email;
        String userName;
        int sb;
    }

    static final class DailyGame {
        int numberOfQuestions = 3;
        int secondsToAnswer = 10;
        int secondsBetweenQuestions = 3;
        int allowedToPlayPerDay = 1;
        List<Payout> payoutLevels = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
    }

    static final class Payout {
        int correct;
        int sb;
        int rejoins;
    }
}
