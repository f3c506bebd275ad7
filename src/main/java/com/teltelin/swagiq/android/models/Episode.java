package com.teltelin.swagiq.android.models;

import m5.c_2;

import org.parceler.Parcel;

/**
 * Every field name below is also spelled as a string in Episode$$Parcelable. Renaming a field here
 * without changing it there breaks parceling.
 */
@Parcel
public class Episode {
    @c_2("uuid")
    private String uuid;
    @c_2("start")
    private long startEpoch;
    @c_2("startDisplay")
    private String startDisplay;
    @c_2("startDisplayPrefix")
    private String startDisplayPrefix;
    @c_2("startDisplayForce")
    private String startDisplayForce;
    @c_2("commentSubjectId")
    private int commentSubjectId;
    @c_2("grandPrizeDollars")
    private int grandPrizeDollars;
    @c_2("id")
    private int id;
    @c_2("title")
    private String title;

    /**
     * Episode$$Parcelable.read calls this no-arg constructor, so it must stay.
     */
    public Episode() { }

    public int getCommentSubjectId() { return commentSubjectId;  }

    public int getGrandPrizeDollars() { return grandPrizeDollars; }

    public int getId() { return id; }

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
