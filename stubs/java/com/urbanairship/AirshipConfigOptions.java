// Stand-in for the Airship SDK's AirshipConfigOptions (com.urbanairship): holds the values given to its builder.
package com.urbanairship;

public class AirshipConfigOptions {
    final String developmentAppKey;
    final String developmentAppSecret;
    final String productionAppKey;
    final String productionAppSecret;
    final boolean inProduction;
    final int notificationIcon;
    final int notificationAccentColor;
    final String[] urlAllowList;

    private AirshipConfigOptions(Builder builder) {
        developmentAppKey = builder.developmentAppKey;
        developmentAppSecret = builder.developmentAppSecret;
        productionAppKey = builder.productionAppKey;
        productionAppSecret = builder.productionAppSecret;
        inProduction = builder.inProduction;
        notificationIcon = builder.notificationIcon;
        notificationAccentColor = builder.notificationAccentColor;
        urlAllowList = builder.urlAllowList;
    }

    public static class Builder {
        private String developmentAppKey;
        private String developmentAppSecret;
        private String productionAppKey;
        private String productionAppSecret;
        private boolean inProduction;
        private int notificationIcon;
        private int notificationAccentColor;
        private String[] urlAllowList;

        /** setDevelopmentAppKey(String) */
        public Builder g0(String appKey) {
            developmentAppKey = appKey;
            return this;
        }

        /** setDevelopmentAppSecret(String) */
        public Builder h0(String appSecret) {
            developmentAppSecret = appSecret;
            return this;
        }

        /** setProductionAppKey(String) */
        public Builder v0(String appKey) {
            productionAppKey = appKey;
            return this;
        }

        /** setProductionAppSecret(String) */
        public Builder w0(String appSecret) {
            productionAppSecret = appSecret;
            return this;
        }

        /** setInProduction(boolean) */
        public Builder n0(boolean inProduction) {
            this.inProduction = inProduction;
            return this;
        }

        /** setNotificationIcon(int) */
        public Builder t0(int icon) {
            notificationIcon = icon;
            return this;
        }

        /** setNotificationAccentColor(int) */
        public Builder r0(int color) {
            notificationAccentColor = color;
            return this;
        }

        /** setUrlAllowList(String[]) */
        public Builder D0(String[] urls) {
            urlAllowList = urls == null ? null : urls.clone();
            return this;
        }

        /** build() */
        public AirshipConfigOptions Q() {
            return new AirshipConfigOptions(this);
        }
    }
}
