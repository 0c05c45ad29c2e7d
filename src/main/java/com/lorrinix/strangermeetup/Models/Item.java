/*
 * One entry in a category list, decoded from the JSON keys title, icon, link and target; only the
 * decoder sets the fields, and any key missing from the JSON leaves its value null.
 */
package com.lorrinix.strangermeetup.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("target")
    @Expose
    private String target;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getTarget() {
        return target;
    }
}
