package com.teltelin.swagiq.android.env;

/**
 * Selects all server endpoints. Every getter switches on the constant and throws
 * IllegalStateException in its default branch, so a new constant needs a case in each switch.
 */
public enum Environment {
    STAGE, PROD;

    /**
     * Google OAuth client id; both environments use the same client.
     */
    public String getGoogleClientId() {
        switch (this) {
            case STAGE:
            case PROD:
                return "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
            default:
                // Reached only by a constant that has no case above.
                throw new IllegalStateException();
        }
    }

    /**
     * Base URL of the game API, the one Retrofit resolves its paths against.
     */
    public String getApiBaseUrl() {
        switch (this) {
            case STAGE:
                return "http://stage.quizgame-dev.example";
            case PROD:
                return "https://api.quizgame.example";
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * WebSocket endpoint of the API server.
     */
    public String getWebSocketUrl() {
        switch (this) {
            case STAGE:
                // Same hosts as getApiBaseUrl under the /sock/1 path. Stage pairs ws with http and
                // prod pairs wss with https.
                return "ws://stage.quizgame-dev.example/sock/1";
            case PROD:
                return "wss://api.quizgame.example/sock/1";
            default:
                throw new IllegalStateException();
        }
    }

    public String getWebUrl(){
        switch (this){
            case PROD:
                return "https://app.rewards.example";
            case STAGE:
                return "http://qa.rewards-qa.example";
            default:
                throw new IllegalStateException();
        }
    }

    public String getMobileWebUrl(){
        switch (this){
            case PROD:
                return "https://appm.rewards.example";
            case STAGE:
                return "http://appmqa.rewards-qa.example";
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * First segment of a live game's socket channel, "<prefix>/game/<id>".
     */
    public String getChannelPrefix() {
        return "live";
    }
}
