/*
 * Holds process-wide origin strings in static fields that the setters fill and the getters read.
 * Only the site and appm origins are read back here.
 */
package config;

/**
 * URL origins that the rewards API hands out (SB 124). Empty until they are fetched.
 */
public final class UrlOrigins {
    /**
     * volatile, so a value set on one thread is seen by reads on any other thread without locking.
     */
    private static volatile String apiOrigin = "";
    private static volatile String siteOrigin = "";
    private static volatile String routerOrigin = "";
    private static volatile String appmOrigin = "";
    private static volatile String cdnRoot = "";

    private UrlOrigins() {
    }

    /**
     * Every setter stores null as "", so the fields and getters never hold or return null.
     */
    public static void setApiOrigin(String origin) { apiOrigin = nonNull(origin); }

    public static void setSiteOrigin(String origin) { siteOrigin = nonNull(origin); }

    public static void setRouterOrigin(String origin) { routerOrigin = nonNull(origin); }

    public static void setAppmOrigin(String origin) { appmOrigin = nonNull(origin); }

    public static void setCdnRoot(String root) { cdnRoot = nonNull(root); }

    /**
     * The web site's origin, under which the legal pages live.
     */
    public static String getBaseUrl() {
        // Returns "" until setSiteOrigin has been called.
        return siteOrigin;
    }

    /**
     * The mobile web origin for in-app pages, or "" before the origins are known.
     */
    public static String getDefaultUrl() {
        return appmOrigin;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
