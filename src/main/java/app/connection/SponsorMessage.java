package app.connection;

import com.teltelin.swagiq.android.models.Sponsor;

import java.util.List;

/**
 * Built by WebSocketClient.parseMessage from messages whose code is 49.
 */
public abstract class SponsorMessage extends WsMessage {
    public abstract int getCount();
    public abstract Sponsor getSponsor();
    public abstract List getSponsors();
}
