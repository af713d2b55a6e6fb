/*
 * Describes one channel entry in the list that tvOnlineAPI.getTVs returns. Each field is tied to
 * its response key by SerializedName, so the Java names can differ from the keys. Expose marks
 * every field as included when Gson filters by exposure. The class offers plain getters and
 * setters with no checks.
 */
package com.Midenix.semibigolive.connection;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OnlineTVList implements Serializable
{

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("tv_name")
    @Expose
    private String tvName;
    /**
     * A list, so one channel can carry several links. The field stays null when the key is missing
     * from the response.
     */
    @SerializedName("tv_link")
    @Expose
    private List<String> tvLink = null;
    @SerializedName("tv_icon")
    @Expose
    private String tvIcon;
    /**
     * tvAdapter shows this image when the user status is not "GOOD".
     */
    @SerializedName("tv_image")
    @Expose
    private String tvImage;
    @SerializedName("tv_info")
    @Expose
    private String tvInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public List<String> getTvLink() {
        return tvLink;
    }

    public void setTvLink(List<String> tvLink) {
        this.tvLink = tvLink;
    }

    public String getTvIcon() {
        return tvIcon;
    }

    public void setTvIcon(String tvIcon) {
        this.tvIcon = tvIcon;
    }

    public String getTvImage() {
        return tvImage;
    }

    public void setTvImage(String tvImage) {
        this.tvImage = tvImage;
    }

    public String getTvInfo() {
        return tvInfo;
    }

    public void setTvInfo(String tvInfo) {
        this.tvInfo = tvInfo;
    }

}
