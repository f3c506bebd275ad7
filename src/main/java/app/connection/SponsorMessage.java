/*
 * Message for code 49: Gson fills a count, one Sponsor and the JSON list under the key sponsors as
 * GameWinnerRow entries. The getters return the fields as read, with null where a key is absent.
 */
package app.connection;

import com.google.gson.annotations.SerializedName;
import com.teltelin.swagiq.android.models.GameWinnerRow;
import com.teltelin.swagiq.android.models.Sponsor;

import java.util.List;

public class SponsorMessage extends WsMessage {
    @SerializedName("count")
    private int count;
    @SerializedName("sponsor")
    private Sponsor sponsor;
    @SerializedName("sponsors")
    private List<GameWinnerRow> winners;

    public int getCount() {
        return count;
    }

    public Sponsor getSponsor() {
        return sponsor;
    }

    public List<GameWinnerRow> getWinners() {
        return winners;
    }
}
