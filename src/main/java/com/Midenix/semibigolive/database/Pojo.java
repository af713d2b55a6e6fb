package com.Midenix.semibigolive.database;

/**
 * One favorite row. id comes from the table's row key and is 0 until the row is loaded;
 * AddtoFavorite never stores it.
 */
public class Pojo {

    //private variables
    private int id;
    private String tv_id;
    private String tv_title;
    private String tv_image;
    private String tv_info;
    /**
     * The link is a single string here, unlike the list in OnlineTVList.
     */
    private String tv_link;

    // Empty constructor
    public Pojo(){

    }
    // constructor
    public Pojo(String tv_id, String tv_title, String tv_image, String tv_info, String tv_link){
        this.tv_id = tv_id;
        this.tv_title = tv_title;
        this.tv_image = tv_image;
        this.tv_info = tv_info;
        this.tv_link = tv_link;
    }

    // getting ID
    public int getId(){
        return this.id;
    }

    // setting id
    public void setId(int id){
        this.id = id;
    }

    // getting tv id
    public String getTvId(){
        return this.tv_id;
    }

    // setting tv id
    public void setTvId(String tv_id){
        this.tv_id = tv_id;
    }

    // getting name
    public String getTvTitle(){
        return this.tv_title;
    }

    // setting name
    public void setTvTitle(String tv_title){
        this.tv_title = tv_title;
    }

    // getting image
    public String getTvImage(){
        return this.tv_image;
    }

    // setting image
    public void setTvImage(String tv_image){
        this.tv_image = tv_image;
    }

    // getting info
    public String getTvInfo(){
        return this.tv_info;
    }

    // setting info
    public void setTvInfo(String tv_info){
        this.tv_info = tv_info;
    }

    // getting link
    public String getTvLink(){
        return this.tv_link;
    }

    // setting link
    public void setTvLink(String tv_link){
        this.tv_link = tv_link;
    }
}
