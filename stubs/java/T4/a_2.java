// Stand-in for Firebase Dynamic Links' DynamicLink and its parameter builders. The long link is
// built here from the given values; there is no link service, so a "short" link is the long one.
package T4;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public final class a_2 {
    private final Uri uri;

    a_2(Uri uri) {
        this.uri = uri;
    }

    /** getUri() */
    public Uri a() {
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

    /** DynamicLink.Builder */
    public static final class b {
        private final Map<String, String> values = new LinkedHashMap<>();
        private String domainUriPrefix;
        private Uri longLink;

        b() {
        }

        /** setLink(Uri) */
        public b h(Uri link) {
            values.put("link", link.toString());
            return this;
        }

        /** setDomainUriPrefix(String) */
        public b d(String prefix) {
            domainUriPrefix = prefix;
            return this;
        }

        /** setLongLink(Uri) */
        public b i(Uri link) {
            longLink = link;
            return this;
        }

        /** setAndroidParameters(AndroidParameters) */
        public b c(a_3 parameters) {
            return add(parameters);
        }

        /** setGoogleAnalyticsParameters(GoogleAnalyticsParameters) */
        public b e(c_2 parameters) {
            return add(parameters);
        }

        /** setIosParameters(IosParameters) */
        public b f(d_2 parameters) {
            return add(parameters);
        }

        /** setItunesConnectAnalyticsParameters(ItunesConnectAnalyticsParameters) */
        public b g(e_2 parameters) {
            return add(parameters);
        }

        /** setNavigationInfoParameters(NavigationInfoParameters) */
        public b j(f_2 parameters) {
            return add(parameters);
        }

        /** setSocialMetaTagParameters(SocialMetaTagParameters) */
        public b k(g_2 parameters) {
            return add(parameters);
        }

        private b add(Parameters parameters) {
            values.putAll(parameters.values);
            return this;
        }

        /**
         * buildDynamicLink(): the given long link, else the domain prefix with every value as a
         * query parameter, e.g. https://x.page.link/?link=...&utm_source=invite.
         */
        public a_2 a() {
            if (longLink != null) {
                return new a_2(longLink);
            }
            Uri prefix = Uri.parse(domainUriPrefix);
            Uri.Builder builder = prefix.buildUpon();
            if (TextUtils.isEmpty(prefix.getPath())) {
                builder.path("/");
            }
            for (Map.Entry<String, String> entry : values.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            return new a_2(builder.build());
        }

        /**
         * buildShortDynamicLink(): a finished task holding the link that a() builds; a builder
         * with neither a long link nor a domain prefix gives a failed task.
         */
        public Task<T4.d_2> b() {
            if (longLink == null && domainUriPrefix == null) {
                return Tasks.forException(new IllegalArgumentException("Missing long link or domain URI prefix"));
            }
            return Tasks.forResult(new T4.d_2(a().a()));
        }
    }

    /** AndroidParameters */
    public static final class a_3 extends Parameters {
        a_3(Map<String, String> values) {
            super(values);
        }

        /** AndroidParameters.Builder: nothing set, the link opens the app that made it. */
        public static final class a_4 {
            public a_4() {
            }

            /** build() */
            public a_3 a() {
                return new a_3(new LinkedHashMap<>());
            }
        }
    }

    /** GoogleAnalyticsParameters */
    public static final class c_2 extends Parameters {
        c_2(Map<String, String> values) {
            super(values);
        }

        /** GoogleAnalyticsParameters.Builder */
        public static final class a_3 {
            private final Map<String, String> values = new LinkedHashMap<>();

            public a_3() {
            }

            /** setSource(String) */
            public a_3 b(String source) {
                values.put("utm_source", source);
                return this;
            }

            /** setCampaign(String) */
            public a_3 c(String campaign) {
                values.put("utm_campaign", campaign);
                return this;
            }

            /** build() */
            public c_2 a() {
                return new c_2(values);
            }
        }
    }

    /** IosParameters */
    public static final class d_2 extends Parameters {
        d_2(Map<String, String> values) {
            super(values);
        }

        /** IosParameters.Builder */
        public static final class a_3 {
            private final Map<String, String> values = new LinkedHashMap<>();

            public a_3(String bundleId) {
                values.put("ibi", bundleId);
            }

            /** setAppStoreId(String) */
            public a_3 b(String appStoreId) {
                values.put("isi", appStoreId);
                return this;
            }

            /** build() */
            public d_2 a() {
                return new d_2(values);
            }
        }
    }

    /** ItunesConnectAnalyticsParameters */
    public static final class e_2 extends Parameters {
        e_2(Map<String, String> values) {
            super(values);
        }

        /** ItunesConnectAnalyticsParameters.Builder */
        public static final class a_3 {
            private final Map<String, String> values = new LinkedHashMap<>();

            public a_3() {
            }

            /** setAffiliateToken(String) */
            public a_3 b(String affiliateToken) {
                values.put("at", affiliateToken);
                return this;
            }

            /** setCampaignToken(String) */
            public a_3 c(String campaignToken) {
                values.put("ct", campaignToken);
                return this;
            }

            /** build() */
            public e_2 a() {
                return new e_2(values);
            }
        }
    }

    /** NavigationInfoParameters */
    public static final class f_2 extends Parameters {
        f_2(Map<String, String> values) {
            super(values);
        }

        /** NavigationInfoParameters.Builder */
        public static final class a_3 {
            private final Map<String, String> values = new LinkedHashMap<>();

            public a_3() {
            }

            /** setForcedRedirectEnabled(boolean) */
            public a_3 b(boolean forcedRedirect) {
                values.put("efr", forcedRedirect ? "1" : "0");
                return this;
            }

            /** build() */
            public f_2 a() {
                return new f_2(values);
            }
        }
    }

    /** SocialMetaTagParameters */
    public static final class g_2 extends Parameters {
        g_2(Map<String, String> values) {
            super(values);
        }

        /** SocialMetaTagParameters.Builder */
        public static final class a_3 {
            private final Map<String, String> values = new LinkedHashMap<>();

            public a_3() {
            }

            /** setDescription(String) */
            public a_3 b(String description) {
                values.put("sd", description);
                return this;
            }

            /** setImageUrl(Uri) */
            public a_3 c(Uri imageUrl) {
                values.put("si", imageUrl.toString());
                return this;
            }

            /** setTitle(String) */
            public a_3 d(String title) {
                values.put("st", title);
                return this;
            }

            /** build() */
            public g_2 a() {
                return new g_2(values);
            }
        }
    }
}
