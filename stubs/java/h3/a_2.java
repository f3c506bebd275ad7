// Stand-in for Play services App Invites' AppInviteInvitation.IntentBuilder: builds a plain share
// intent (a chooser over ACTION_SEND) in place of the invite screen.
package h3;

import android.content.Intent;
import android.net.Uri;

public class a_2 {
    private static final String LINK_PLACEHOLDER = "%%APPINVITE_LINK_PLACEHOLDER%%";

    private final CharSequence title;
    private CharSequence message;
    private String emailHtmlContent;
    private String emailSubject;
    private Uri deepLink;

    public a_2(CharSequence title) {
        this.title = title;
    }

    /** setMessage(CharSequence) */
    public a_2 e(CharSequence message) {
        this.message = message;
        return this;
    }

    /** setEmailHtmlContent(String) */
    public a_2 c(String html) {
        emailHtmlContent = html;
        return this;
    }

    /** setEmailSubject(String) */
    public a_2 d(String subject) {
        emailSubject = subject;
        return this;
    }

    /** setDeepLink(Uri) */
    public a_2 b(Uri link) {
        deepLink = link;
        return this;
    }

    /**
     * setOtherPlatformsTargetApplication(int platform, String clientId): a plain share has no
     * per-platform target, so nothing is kept.
     */
    public a_2 f(int platform, String clientId) {
        return this;
    }

    /**
     * build(): the message followed by the deep link as text; the e-mail subject, and the HTML
     * content with its link placeholder replaced by the deep link.
     */
    public Intent a() {
        String link = deepLink == null ? "" : deepLink.toString();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        String text = message == null ? link : link.isEmpty() ? message.toString() : message + " " + link;
        send.putExtra(Intent.EXTRA_TEXT, text);
        if (emailSubject != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        }
        if (emailHtmlContent != null) {
            send.putExtra(Intent.EXTRA_HTML_TEXT, emailHtmlContent.replace(LINK_PLACEHOLDER, link));
        }
        return Intent.createChooser(send, title);
    }
}
