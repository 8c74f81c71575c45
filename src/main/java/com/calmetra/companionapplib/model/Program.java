/*
 * Describes one program on a channel: the channel it belongs to, timing, genre codes, descriptive
 * and cast data, series info, and recording and reminder state. The constructor gives every
 * collection an empty instance and the main text fields an empty string, so readers can iterate or
 * append without null checks. Fields not set there, such as eventId, channelName or episodeTitle,
 * start as null or zero. toString dumps every field for logging, and copy returns a shallow clone
 * that shares its collections with the original.
 */
package com.calmetra.companionapplib.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract representation of a program.
 */
public class Program implements Serializable, Cloneable {
    /**
     * Channel's locator.
     */
    public String channelLocator;
    /**
     * Together with channelLocator and channelNumber, these identify the channel the program airs
     * on; they are plain public fields with no consistency check between them.
     */
    public String channelListId;
    public int    channelNumber;
    public String channelName;

    /**
     * Program's ID.
     */
    public Integer eventId;

    /**
     * Program's start time.
     */
    public int startDate;
    /**
     * Program's duration.
     */
    public int duration;

    public int            exhibitionDate;

    /**
     * Program's genre.
     */
    public int            genre;
    /**
     * Program's sub-genre.
     */
    public int     subgenre;

    /**
     * Program's description.
     */
    public String shortDescription;
    public String country;

    /**
     * Created empty by the constructor, so they are non-null unless a caller assigns null.
     */
    public List<String>    mediaUris;
    public List<Person>    actors;
    public List<Person>    directors;

    /**
     * Program's rating.
     */
    public String rating;
    /**
     * Program is in HD.
     */
    public boolean isHd;
    /**
     * Program audio.
     */
    public Map<String, String>  audio;

    /**
     * Program's name.
     */
    public String name;
    /**
     * Program's synopsis.
     */
    public String synopsis;
    /**
     * Program's serie name.
     */
    public String serieName;
    /**
     * Program's season number.
     */
    public Integer         seasonNumber;
    /**
     * Program's episode number.
     */
    public Integer         episodeNumber;
    /**
     * Program's episode title.
     */
    public String          episodeTitle;

    // Recording info
    public RecordingType recordingType;
    public String recordingRequestId;
    public String recordingId;

    // Reminder info
    public boolean hasReminder;
    public long reminderCalendarId;
    public int reminderDate;

    public Program() {
        // A fresh program has no reminder and RecordingType.NONE until a caller sets them.
        hasReminder = false;
        recordingType = RecordingType.NONE;
        mediaUris = new ArrayList<>();
        actors = new ArrayList<>();
        directors = new ArrayList<>();
        audio = new HashMap<>();
        // Display text starts as empty strings rather than null; shortDescription, country, rating
        // and episodeTitle are not set and stay null.
        name = "";
        synopsis = "";
        serieName = "";
        // Season and episode numbers are boxed but start at 0, so an unset value reads as 0, not
        // null.
        seasonNumber = 0;
        episodeNumber = 0;
    }

    /**
     * Get the first available media URI. Return null if the list of media URI's is empty.
     */
    public final String firstMediaUri() {
        // mediaUris must be non-null; for [a, b] this returns a, and for an empty list it returns
        // null.
        return !mediaUris.isEmpty() ? mediaUris.get(0) : null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Program [channelLocator=").append(this.channelLocator);
        sb.append(", channelListId=").append(this.channelListId);
        sb.append(", channelNumber=").append(this.channelNumber);
        sb.append(", channelName=").append(this.channelName);

        sb.append(", eventId=").append(this.eventId);

        sb.append(", startDate=").append(this.startDate);
        sb.append(", duration=").append(this.duration);

        sb.append(", serieName=").append(this.serieName);
        sb.append(", seasonNumber=").append(this.seasonNumber);
        sb.append(", episodeNumber=").append(this.episodeNumber);
        sb.append(", name=").append(this.name);
        sb.append(", synopsis=").append(this.synopsis);
        sb.append(", mediaUri=").append(this.mediaUris);

        sb.append(", exhibitionDate=").append(this.exhibitionDate);
        sb.append(", genre=").append(this.genre);
        sb.append(", subgenre=").append(this.subgenre);
        sb.append(", shortDescription=").append(this.shortDescription);
        sb.append(", country=").append(this.country);
        sb.append(", actors=").append(this.actors);
        sb.append(", directors=").append(this.directors);
        sb.append(", rating=").append(this.rating);
        sb.append(", isHd=").append(this.isHd);
        sb.append(", audio=").append(this.audio);
        sb.append(", episodeTitle=").append(this.episodeTitle);

        sb.append(", recordingType=").append(this.recordingType);
        sb.append(", recordingRequestId=").append(this.recordingRequestId);
        sb.append(", recordingId=").append(this.recordingId);

        sb.append(", hasReminder=").append(this.hasReminder);
        sb.append(", reminderCalendarId=").append(this.reminderCalendarId);
        sb.append(", reminderDate=").append(this.reminderDate);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Create a clone of this instance.
     *
     * @return An instance of this class with its values, null if there was an exception during the process.
     */
    public final Program copy() {
        Program clone = null;
        try {
            // Object.clone copies fields shallowly: mediaUris, actors, directors and audio are
            // shared, so changing them through the copy changes the original. The runtime class is
            // kept, so copying a ProgramItem yields a ProgramItem.
            clone = (Program) super.clone();
        } catch (Exception e) {
        }
        // Null only if cloning threw, so callers must handle a null result.
        return clone;
    }
}
