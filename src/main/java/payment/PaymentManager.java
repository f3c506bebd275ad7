/*
 * inviteText is null until init() sets the fixed sentence; getInviteText() only returns it.
 */
package payment;

/**
 * Texts the app shares with friends.
 */
public class PaymentManager {
    private String inviteText;

    public void init() {
        inviteText = "Join me for live trivia with real prizes. Use my link to sign up:";
    }

    public String getInviteText() {
        return inviteText;
    }
}
