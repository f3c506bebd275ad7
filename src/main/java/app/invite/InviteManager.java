/*
 * Builds and shares referral invite links, and stores the referral data that arrives through
 * incoming deep links. requestInviteLink asks the server for invite settings. shareInvite then
 * either shortens a Firebase Dynamic Link and opens a share sheet, optionally with a downloaded
 * image, or launches an App Invites intent, depending on an app setting. handleDeepLink saves the
 * referral query parameters in the "ref" shared preferences and copies the tracking ones into
 * analytics user properties. getReferralData reads them back together with the session id made in
 * init. init must run first, because the public methods other than getSessionId use the
 * application it stores.
 */
package app.invite;

import app.webview2.NumberUtils;
import app.webview2.ErrorHandlers;
import app.webview2.StringUtils;

import app.ui.BaseActivity;

import app.log.Logger;
import app.log.LoggerFactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.teltelin.swagiq.android.R;
import com.teltelin.swagiq.android.SwagIQApplication;
import com.teltelin.swagiq.android.api.ApiManager;
import com.teltelin.swagiq.android.models.LRUserProfile;
import com.teltelin.swagiq.android.models.SBMemberProfile;

import java.io.File;
import java.util.UUID;

public class InviteManager {
    /**
     * Package-visible so that ShareImageTarget logs through the same logger.
     */
    static final Logger LOG = LoggerFactory.getLogger(InviteManager.class);

    /**
     * Set by init and null before it; used for the session, preferences, analytics, router and
     * main handler.
     */
    private SwagIQApplication app;
    /**
     * A fresh random UUID on each init call, reported with the referral data so the stored
     * referral can be tied to this run.
     */
    private String sessionId;

    /**
     * Example: username "alice", referral "r_42", member 7 and action "home" give the configured
     * base URI with path "/alice" and query "refCode=r_42&refByLrId=7&src=home". Uri.Builder
     * encodes the path segment and the query values.
     */
    private Uri buildDeepLink(Context context, String username, String referralName, int memberId, String action) {
        return Uri.parse(context.getString(R.string.invite_deep_link_base))
                .buildUpon()
                .appendPath(username)
                .appendQueryParameter("refCode", referralName)
                .appendQueryParameter("refByLrId", String.valueOf(memberId))
                .appendQueryParameter("src", action)
                .build();
    }

    /**
     * Assembles the long-link builder around the deep link, with analytics campaign tags keyed by
     * the username, iOS store parameters, forced redirect taken from iosEfr, and the social
     * preview title and description.
     */
    private DynamicLink.Builder buildShareContent(Context context, String username, String referralName, int refByLrId, String action, String imageUrl, boolean iosEfr) {
        Uri deepLink = buildDeepLink(context, username, referralName, refByLrId, action);
        DynamicLink.SocialMetaTagParameters.Builder socialMetaTags = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(context.getString(R.string.invite_subject))
                .setDescription(context.getString(R.string.invite_description));

        // The preview image is set only for a non-empty URL; without one the preview keeps just
        // the title and description.
        if (StringUtils.isNotEmpty(imageUrl)) {
            socialMetaTags.setImageUrl(Uri.parse(imageUrl));
        }

        return FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(deepLink)
                .setGoogleAnalyticsParameters(new DynamicLink.GoogleAnalyticsParameters.Builder()
                        .setSource("invite")
                        .setCampaign(username)
                        .build())
                .setDomainUriPrefix(context.getString(R.string.invite_link_domain))
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .setItunesConnectAnalyticsParameters(new DynamicLink.ItunesConnectAnalyticsParameters.Builder()
                        .setCampaignToken("invite")
                        .setAffiliateToken(username)
                        .build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.teltelin.swagiq")
                        .setAppStoreId(context.getString(R.string.invite_ios_app_store_id))
                        .build())
                .setNavigationInfoParameters(new DynamicLink.NavigationInfoParameters.Builder()
                        .setForcedRedirectEnabled(iosEfr)
                        .build())
                .setSocialMetaTagParameters(socialMetaTags.build());
    }

    /**
     * Returns the asynchronous shorten task; callers attach listeners to it rather than waiting
     * for it.
     */
    private Task<ShortDynamicLink> createShortLink(Context context, String username, String referralName, int refByLrId, String action, String imageUrl, boolean iosEfr) {
        DynamicLink.Builder builder = buildShareContent(context, username, referralName, refByLrId, action, imageUrl, iosEfr);

        // The long link is built locally, so every parameter set in buildShareContent travels
        // inside this one URI, which the service then shortens.
        Uri dynamicLink = builder.buildDynamicLink().getUri();

        return FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(dynamicLink)
                .buildShortDynamicLink();
    }

    private void generateSessionId() {
        sessionId = UUID.randomUUID().toString();
    }

    /**
     * Example: a member with id 42 who may still change the username gets "r_42"; otherwise the
     * username itself is the referral name.
     */
    private String getReferralName(SBMemberProfile profile) {
        if (profile.isCanChangeUsername()) {
            return "r_" + profile.getMemberId();
        }

        return profile.getUsername();
    }

    /**
     * Runs done once the share flow hands off, or on a link failure. It runs immediately for text
     * shares and the App Invites path, and three seconds after the share sheet opens when there is
     * an image.
     */
    private void shareInvite(Context context, String username, String referralName, int refByLrId, String action, String imageUrl, boolean forced, boolean iosEfr, Runnable done) {
        // When the invite setting is off, a shortened share link is used; when it is on, the App
        // Invites intent is launched instead.
        if (!app.getSession().getCurrentAppSettings().isInviteFirebase()) {
            try {
                // A failed shorten runs done, logs the error and shows a toast, but only when the
                // context is a BaseActivity.
                createShortLink(context, username, referralName, refByLrId, action, imageUrl, iosEfr).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (done != null) {
                            done.run();
                        }

                        LOG.error("Error generating deeplink", e);

                        if (context instanceof BaseActivity) {
                            ((BaseActivity)context).showToast("Error generating code. Please try again later");
                        }
                    }
                })
                        .addOnCompleteListener((task) -> {
                            // The complete listener fires on failure too; that case was already
                            // handled by the failure listener, so it only returns here.
                            if (!task.isSuccessful()) {
                                return;
                            }
                            BaseActivity activity = (BaseActivity) context;

                            String content;
                            // A forced invite uses a fixed message; otherwise the text comes from
                            // the payment manager.
                            if (forced) {
                                content = "Hi, I just won $$$ by playing this cool new trivia app Quiz Rush. Use my referral link to and sign up!";
                            } else {
                                content = app.getPaymentManager().getInviteText();
                            }

                            // The share text is the chosen content, a space, then the short link.
                            String message = content + " " + task.getResult().getShortLink().toString();
                            if (StringUtils.isEmpty(imageUrl)) {
                                startShareIntent(activity, message, null);

                                if (done != null) {
                                    done.run();
                                }
                            } else {
                                // Example: ".../img/card.jpg" is cached as "card.jpg", so two URLs
                                // that end in the same name share one cached file.
                                String filename = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
                                File imagesDir = new File(context.getCacheDir(), "images");
                                // Creates the cache subfolder on first use; the FileProvider URI
                                // below points into it.
                                imagesDir.mkdirs();

                                File file = new File(imagesDir, filename);
                                // Shares the cached file; it runs directly on a cache hit, or from
                                // ShareImageTarget once the download has been written.
                                Runnable withImage = () -> {
                                    // The provider authority is the package name, so a
                                    // FileProvider with that authority must cover the cache
                                    // "images" folder.
                                    Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName(), file);
                                    startShareIntent(activity, message, contentUri);

                                    if (done != null) {
                                        // done is posted three seconds after the chooser opens,
                                        // not run at once.
                                        app.getMainHandler().postDelayed(done, 3000);
                                    }
                                };

                                if (file.exists()) {
                                    withImage.run();
                                } else if (!activity.isActivityGone()) {
                                    com.bumptech.glide.Glide.with(context)
                                            .asBitmap()
                                            .load(imageUrl)
                                            .into(new ShareImageTarget(this, file, done, withImage));
                                }
                            }
                        });
            } catch (Exception e) {
                // Exceptions thrown while building the link or attaching listeners only show a
                // toast; done does not run on this path.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showToast("Error generating code. Please try again later");
                }
            }
        } else {
            // done runs right after the intent is launched, without waiting for the invite result.
            sendFirebaseInvite(context, username, referralName, refByLrId, action, imageUrl, forced);

            if (done != null) {
                done.run();
            }
        }
    }

    /**
     * Launches the App Invites screen with an HTML email body and the same deep link that the
     * share path embeds.
     */
    private void sendFirebaseInvite(Context context, String username, String referralName, int refByLrId, String action, String imageUrl, boolean forced) {
        StringBuilder sb = new StringBuilder();
        sb.append("<br/>");
        sb.append(app.getString(R.string.invite_referral_html, referralName));
        sb.append("<br/>");
        // The App Invites library replaces this placeholder with the invitation link; the anchor
        // wraps the link text and the optional image.
        sb.append("<a href=\"%%APPINVITE_LINK_PLACEHOLDER%%\">");
        sb.append(app.getString(R.string.invite_link_text));
        sb.append("<br/>");

        if (StringUtils.isNotEmpty(imageUrl)) {
            sb.append("<img src=\"").append(imageUrl).append("\">");
        }
        sb.append("</a>");

        AppInviteInvitation.IntentBuilder builder = new AppInviteInvitation.IntentBuilder(app.getString(R.string.invite_title))
                .setMessage(app.getString(R.string.invite_message))
                .setEmailHtmlContent(sb.toString())
                .setEmailSubject(app.getString(R.string.invite_subject));

        Uri deepLink = buildDeepLink(context, username, referralName, refByLrId, action);
        builder.setDeepLink(deepLink);
        builder.setOtherPlatformsTargetApplication(1, context.getString(R.string.invite_ios_client_id));

        // The result comes back to the activity's onActivityResult under request code 1002. A
        // context that is not an Activity fails the cast inside this try and is only logged.
        try {
            ((Activity)context).startActivityForResult(builder.build(), 1002);
        } catch (Exception e) {
            LOG.error("Error starting firebase invite", e);
        }
    }

    /**
     * Returns early when the activity is gone, so no chooser is started on a dead screen.
     */
    private void startShareIntent(BaseActivity activity, String message, Uri imageUri) {
        if (activity.isActivityGone()) {
            return;
        }
        Resources res = activity.getResources();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Lets the chosen app read the FileProvider content URI put in EXTRA_STREAM.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // For text-only shares the stream extra is null.
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        // Text-only shares have no image to resolve a type from
        shareIntent.setType(imageUri == null ? "text/plain" : activity.getContentResolver().getType(imageUri));
        activity.startActivity(Intent.createChooser(shareIntent, res.getString(R.string.invite_share_title)));
    }

    /**
     * Reads back what handleDeepLink stored. Missing strings come back null, a missing refByLrId
     * comes back 0, and the session id comes from init.
     */
    public ReferralData getReferralData() {
        SharedPreferences prefs = app.getSharedPreferences("ref", Context.MODE_PRIVATE);
        ReferralData data = new ReferralData();
        data.setRefCode(prefs.getString("refCode", null));
        data.setRefByLrId(prefs.getInt("refByLrId", 0));
        data.setSrc(prefs.getString("src", null));
        data.setAffSid(prefs.getString("aff_sid", null));
        data.setSessionId(sessionId);

        // A stored 0 counts as no campaign, so cmp stays null in the result.
        int cmp = prefs.getInt("cmp", 0);
        if (cmp != 0) {
            data.setCmp(cmp);
        }

        data.setCxid(prefs.getString("cxid", null));
        return data;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Must be called before the other public methods except getSessionId; each call replaces the
     * session id.
     */
    public void init(SwagIQApplication application) {
        app = application;

        generateSessionId();
    }

    /**
     * Replaces the stored referral data with the parameters of the given link. clickid goes only
     * to analytics and is not stored.
     */
    public void handleDeepLink(Uri deepLink) {
        LOG.debugValue("Deep link {}", deepLink);

        // A null link returns before clearing, so earlier referral data survives.
        if (deepLink == null) {
            return;
        }

        String refCode = deepLink.getQueryParameter("refCode");
        String refByLrId = deepLink.getQueryParameter("refByLrId");
        String src = deepLink.getQueryParameter("src");
        String cmp = deepLink.getQueryParameter("cmp");
        String cxid = deepLink.getQueryParameter("cxid");
        String sid = deepLink.getQueryParameter("aff_sid");
        String clickId = deepLink.getQueryParameter("clickid");

        // Clear the stored referral info, then save only the values present in the link.
        clearReferralData(false);

        // Written after the clear so that parameters missing from this link do not keep values
        // from an earlier link; analytics properties are not reset here.
        SharedPreferences.Editor editor = app.getSharedPreferences("ref", Context.MODE_PRIVATE).edit();
        if (StringUtils.isNotEmpty(refCode)) {
            editor.putString("refCode", refCode);
        }

        if (StringUtils.isNotEmpty(refByLrId)) {
            // Stored as an int, the type getReferralData reads it back as.
            editor.putInt("refByLrId", NumberUtils.parseInt(refByLrId));
        }

        if (StringUtils.isNotEmpty(src)) {
            editor.putString("src", src);
        }

        if (StringUtils.isNotEmpty(cmp)) {
            editor.putInt("cmp", NumberUtils.parseInt(cmp));
            // Analytics receives the raw string, while the preferences hold the parsed number.
            app.getAnalytics().setUserProperty("cmp", cmp);
        }

        if (StringUtils.isNotEmpty(cxid)) {
            editor.putString("cxid", cxid);
            // Example: "ab-cd-ef" sets iradid "ab" and irpid "cd", and the rest is ignored. With
            // no dash, irpid keeps its previous value; dashes alone set neither.
            String[] parts = cxid.split("-");
            if (parts.length > 0)
                app.getAnalytics().setUserProperty("iradid", parts[0]);

            if (parts.length > 1) {
                app.getAnalytics().setUserProperty("irpid", parts[1]);
            }
        }

        if (StringUtils.isNotEmpty(sid)) {
            editor.putString("aff_sid", sid);
            app.getAnalytics().setUserProperty("aff_sid", sid);
        }

        if (StringUtils.isNotEmpty(clickId)) {
            // Click ids longer than 36 characters are split across two properties
            if (clickId.length() > 36) {
                // Example: a 50-character id puts characters 0 to 35 in clickid and the remaining
                // 14 in clickid2.
                String part1 = clickId.substring(0,36);
                String part2 = clickId.substring(36, clickId.length());

                app.getAnalytics().setUserProperty("clickid", part1);
                app.getAnalytics().setUserProperty("clickid2", part2);
            } else {
                app.getAnalytics().setUserProperty("clickid", clickId);
                // Blanks clickid2 so that the second half of an earlier long id does not linger.
                app.getAnalytics().setUserProperty("clickid2", "");
            }
        }

        // Every put above is written in one asynchronous apply.
        editor.apply();
    }

    /**
     * Keeps the referral values of an incoming link, as handleDeepLink does, and hands the link to
     * the router, which keeps the screen it names for home to open.
     */
    public void trackDeepLink(Uri deepLink) {
        handleDeepLink(deepLink);
        // handleDeepLink accepts null, but routing needs a link to convert to a string.
        if (deepLink != null) {
            app.getRouter().route(deepLink.toString());
        }
    }

    /**
     * Non-forced invite: the share text comes from the payment manager.
     */
    public void promptToInvite(Context context, String action, Runnable onClose) {
        requestInviteLink(context, action, onClose, false);
    }

    /**
     * Does nothing without a member profile. A failed response or an API error is only logged or
     * handled, and onClose does not run in those cases.
     */
    public void requestInviteLink(Context context, String action, Runnable onClose, boolean forcedInvite) {
        SBMemberProfile sbMemberProfile = app.getSession().getMemberProfile();
        LRUserProfile lrUserProfile = app.getSession().getLrProfile();

        if (sbMemberProfile == null) {
            LOG.warn("promptToInvite called with no member");
            return;
        }

        // The server is told whether the member may change the username, matching how
        // getReferralName picks the referral name.
        ApiManager.Instance.getLrApi().profileInviteLink(sbMemberProfile.isCanChangeUsername())
                .subscribe(result -> {
                    if (!result.isSuccess()) {
                        LOG.info("Cannot promptToInvite, response failed");
                        return;
                    }

                    // Without an LR profile the referrer id passed on is 0.
                    shareInvite(context,
                            sbMemberProfile.getUsername(),
                            getReferralName(sbMemberProfile),
                            lrUserProfile == null ? 0 : lrUserProfile.getId(),
                            action,
                            result.getImageUrl(),
                            forcedInvite,
                            result.getIosEfr(),
                            onClose);
                }, ErrorHandlers::handle);
    }

    /**
     * Forced invite: uses the fixed share message.
     */
    public void promptToInviteForced(Context context, String action, Runnable onClose) {
        requestInviteLink(context, action, onClose, true);
    }

    /**
     * Always removes the six stored referral keys. With clearTracking it also blanks the related
     * analytics user properties, including member_id.
     */
    public void clearReferralData(boolean clearTracking) {
        app.getSharedPreferences("ref", Context.MODE_PRIVATE)
                .edit()
                .remove("refCode")
                .remove("refByLrId")
                .remove("src")
                .remove("cmp")
                .remove("cxid")
                .remove("aff_sid")
                .apply();

        if (clearTracking) {
            app.getAnalytics().setUserProperty("member_id", "");
            app.getAnalytics().setUserProperty("cmp", "");
            app.getAnalytics().setUserProperty("clickid", "");
            app.getAnalytics().setUserProperty("clickid2", "");
            app.getAnalytics().setUserProperty("aff_sid", "");
            app.getAnalytics().setUserProperty("irpid", "");
            app.getAnalytics().setUserProperty("iradid", "");
        }
    }
}
