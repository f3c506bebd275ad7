/*
 * Episode data that Gson decodes from JSON, made parcelable by Parceler through @Parcel; its
 * companion class reads and writes these fields by their exact names, so renaming one must be
 * matched there.
 */
package com.teltelin.swagiq.android.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Episode {
    @SerializedName("uuid")
    private String uuid;
    /**
     * The JSON key start maps to this differently named field.
     */
    @SerializedName("start")
    private long startEpoch;
    @SerializedName("startDisplay")
    private String startDisplay;
    @SerializedName("startDisplayPrefix")
    private String startDisplayPrefix;
    @SerializedName("startDisplayForce")
    private String startDisplayForce;
    @SerializedName("commentSubjectId")
    private int commentSubjectId;
    @SerializedName("grandPrizeDollars")
    private int grandPrizeDollars;
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;

    /**
     * The no-argument constructor lets Gson and the parcel reader create an empty instance before
     * filling its fields.
     */
    public Episode() { }

    public int getCommentSubjectId() { return commentSubjectId;  }

    public int getGrandPrizeDollars() { return grandPrizeDollars; }

    public int getId() { return id; }

    /**
     * The only setter, so grandPrizeDollars is the one field callers can change after decoding.
     */
    public void setGrandPrizeDollars(int grandPrizeDollars) {
        this.grandPrizeDollars = grandPrizeDollars;
    }

    public String getStartDisplay() { return startDisplay; }

    public String getStartDisplayForce() { return startDisplayForce; }

    public String getStartDisplayPrefix() { return startDisplayPrefix; }

    public long getStartEpoch() { return startEpoch; }

    public String getTitle() { return title; }

    public String getUuid() { return uuid; }
}
