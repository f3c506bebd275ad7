// Stand-in for Firebase Dynamic Links' DynamicLink and its parameter builders. The long link is
// built here from the given values; there is no link service, so a "short" link is the long one.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Query parameters that one group of settings adds to the long link.
     */
    static class Parameters {
        final Map<String, String> values;

        Parameters(Map<String, String> values) {
            this.values = new LinkedHashMap<>(values);
        }
    }

    public static final class Builder {
        private final Map<String, String> values = new LinkedHashMap<>();
        private String domainUriPrefix;
        private Uri longLink;

        Builder() {
        }

        public Builder setLink(Uri link) {
            values.put("link", link.toString());
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            domainUriPrefix = prefix;
            return this;
        }

        public Builder setLongLink(Uri link) {
            longLink = link;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            return add(parameters);
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters parameters) {
            return add(parameters);
        }

        public Builder setIosParameters(IosParameters parameters) {
            return add(parameters);
        }

        public Builder setItunesConnectAnalyticsParameters(ItunesConnectAnalyticsParameters parameters) {
            return add(parameters);
        }

        public Builder setNavigationInfoParameters(NavigationInfoParameters parameters) {
            return add(parameters);
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            return add(parameters);
        }

        private Builder add(Parameters parameters) {
            values.putAll(parameters.values);
            return this;
        }

        /**
         * The given long link, else the domain prefix with every value as a
         * query parameter, e.g. https://x.page.link/?link=...&utm_source=invite.
         */
        public DynamicLink buildDynamicLink() {
            if (longLink != null) {
                return new DynamicLink(longLink);
            }
            Uri prefix = Uri.parse(domainUriPrefix);
            Uri.Builder builder = prefix.buildUpon();
            if (TextUtils.isEmpty(prefix.getPath())) {
                builder.path("/");
            }
            for (Map.Entry<String, String> entry : values.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            return new DynamicLink(builder.build());
        }

        /**
         * A finished task holding the link that buildDynamicLink() builds; a builder
         * with neither a long link nor a domain prefix gives a failed task.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (longLink == null && domainUriPrefix == null) {
                return Tasks.forException(new IllegalArgumentException("Missing long link or domain URI prefix"));
            }
            return Tasks.forResult(new ShortDynamicLink(buildDynamicLink().getUri()));
        }
    }

    public static final class AndroidParameters extends Parameters {
        AndroidParameters(Map<String, String> values) {
            super(values);
        }

        /** Nothing set: the link opens the app that made it. */
        public static final class Builder {
            public Builder() {
            }

            public AndroidParameters build() {
                // Adds no query parameter; the real builder adds apn with the calling app's
                // package name.
                return new AndroidParameters(new LinkedHashMap<>());
            }
        }
    }

    public static final class GoogleAnalyticsParameters extends Parameters {
        GoogleAnalyticsParameters(Map<String, String> values) {
            super(values);
        }

        public static final class Builder {
            private final Map<String, String> values = new LinkedHashMap<>();

            public Builder() {
            }

            public Builder setSource(String source) {
                values.put("utm_source", source);
                return this;
            }

            public Builder setCampaign(String campaign) {
                values.put("utm_campaign", campaign);
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return new GoogleAnalyticsParameters(values);
            }
        }
    }

    public static final class IosParameters extends Parameters {
        IosParameters(Map<String, String> values) {
            super(values);
        }

        public static final class Builder {
            private final Map<String, String> values = new LinkedHashMap<>();

            public Builder(String bundleId) {
                values.put("ibi", bundleId);
            }

            public Builder setAppStoreId(String appStoreId) {
                values.put("isi", appStoreId);
                return this;
            }

            public IosParameters build() {
                return new IosParameters(values);
            }
        }
    }

    public static final class ItunesConnectAnalyticsParameters extends Parameters {
        ItunesConnectAnalyticsParameters(Map<String, String> values) {
            super(values);
        }

        public static final class Builder {
            private final Map<String, String> values = new LinkedHashMap<>();

            public Builder() {
            }

            public Builder setAffiliateToken(String affiliateToken) {
                values.put("at", affiliateToken);
                return this;
            }

            public Builder setCampaignToken(String campaignToken) {
                values.put("ct", campaignToken);
                return this;
            }

            public ItunesConnectAnalyticsParameters build() {
                return new ItunesConnectAnalyticsParameters(values);
            }
        }
    }

    public static final class NavigationInfoParameters extends Parameters {
        NavigationInfoParameters(Map<String, String> values) {
            super(values);
        }

        public static final class Builder {
            private final Map<String, String> values = new LinkedHashMap<>();

            public Builder() {
            }

            public Builder setForcedRedirectEnabled(boolean forcedRedirect) {
                values.put("efr", forcedRedirect ? "1" : "0");
                return this;
            }

            public NavigationInfoParameters build() {
                return new NavigationInfoParameters(values);
            }
        }
    }

    public static final class SocialMetaTagParameters extends Parameters {
        SocialMetaTagParameters(Map<String, String> values) {
            super(values);
        }

        public static final class Builder {
            private final Map<String, String> values = new LinkedHashMap<>();

            public Builder() {
            }

            public Builder setDescription(String description) {
                values.put("sd", description);
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                values.put("si", imageUrl.toString());
                return this;
            }

            public Builder setTitle(String title) {
                values.put("st", title);
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(values);
            }
        }
    }
}
