/*
 * Holds the decoded JSON payload of categorized entries: each of twelve JSON keys maps through
 * @SerializedName onto its own list of Item, and one getter per list exposes it. There is no logic
 * beyond storage; a decoder fills the fields and readers pull whichever category they need.
 */
package com.lorrinix.strangermeetup.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Body {
    /**
     * Each list starts empty, so when Gson builds this class through its implicit no-argument
     * constructor and the JSON omits a key, the matching getter returns an empty list instead of
     * null.
     */
    @SerializedName("trending_apps")
    @Expose
    private List<Item> trending_apps = new ArrayList<>();

    @SerializedName("trending_games")
    @Expose
    private List<Item> trending_games = new ArrayList<>();

    @SerializedName("trending_websites")
    @Expose
    private List<Item> trending_websites = new ArrayList<>();

    @SerializedName("games")
    @Expose
    private List<Item> games = new ArrayList<>();

    @SerializedName("video_call_apps")
    @Expose
    private List<Item> video_call_apps = new ArrayList<>();

    @SerializedName("audio_call_apps")
    @Expose
    private List<Item> audio_call_apps = new ArrayList<>();

    @SerializedName("stranger_chat_apps")
    @Expose
    private List<Item> stranger_chat_apps = new ArrayList<>();

    @SerializedName("video_apps")
    @Expose
    private List<Item> video_apps = new ArrayList<>();

    @SerializedName("dating_apps")
    @Expose
    private List<Item> dating_apps = new ArrayList<>();

    @SerializedName("fast_browsing")
    @Expose
    private List<Item> fast_browsing = new ArrayList<>();

    @SerializedName("video_call_websites")
    @Expose
    private List<Item> video_call_websites = new ArrayList<>();

    @SerializedName("stranger_chat_websites")
    @Expose
    private List<Item> stranger_chat_websites = new ArrayList<>();

    /**
     * Getters return the field itself rather than a copy, so anything a caller adds or removes
     * changes this object's list for every other reader.
     */
    public List<Item> getTrendingApps() {
        return trending_apps;
    }

    public List<Item> getTrendingGames() {
        return trending_games;
    }

    public List<Item> getTrendingWebsites() {
        return trending_websites;
    }

    public List<Item> getGames() {
        return games;
    }

    public List<Item> getVideoCallApps() {
        return video_call_apps;
    }

    public List<Item> getAudioCallApps() {
        return audio_call_apps;
    }

    public List<Item> getStrangerChatApps() {
        return stranger_chat_apps;
    }

    public List<Item> getVideoApps() {
        return video_apps;
    }

    public List<Item> getDatingApps() {
        return dating_apps;
    }

    public List<Item> getFastBrowsing() {
        return fast_browsing;
    }

    public List<Item> getVideoCallWebsites() {
        return video_call_websites;
    }

    public List<Item> getStrangerChatWebsites() {
        return stranger_chat_websites;
    }
}
