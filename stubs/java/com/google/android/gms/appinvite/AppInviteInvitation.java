// Stand-in for Play services App Invites' AppInviteInvitation.IntentBuilder: builds a plain share
// intent (a chooser over ACTION_SEND) in place of the invite screen.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {
    public static class IntentBuilder {
        private static final String LINK_PLACEHOLDER = "%%APPINVITE_LINK_PLACEHOLDER%%";

        private final CharSequence title;
        private CharSequence message;
        private String emailHtmlContent;
        private String emailSubject;
        private Uri deepLink;

        public IntentBuilder(CharSequence title) {
            this.title = title;
        }

        public IntentBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public IntentBuilder setEmailHtmlContent(String html) {
            emailHtmlContent = html;
            return this;
        }

        public IntentBuilder setEmailSubject(String subject) {
            emailSubject = subject;
            return this;
        }

        public IntentBuilder setDeepLink(Uri link) {
            deepLink = link;
            return this;
        }

        /**
         * A plain share has no per-platform target, so nothing is kept.
         */
        public IntentBuilder setOtherPlatformsTargetApplication(int platform, String clientId) {
            return this;
        }

        /**
         * The message followed by the deep link as text; the e-mail subject, and the HTML
         * content with its link placeholder replaced by the deep link.
         */
        public Intent build() {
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
}
