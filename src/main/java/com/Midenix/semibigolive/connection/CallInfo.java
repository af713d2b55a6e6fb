package com.Midenix.semibigolive.connection;

/**
 * Holds the fields of the response from tvOnlineAPI.getInfo: user status, pop-up flag, message and
 * link, HTML data, and ad settings.
 */
public class CallInfo {
    public String user_status;
    public boolean show_pop;
    public String info_message;
    public String info_link;
    public String data_html;
    public String ads_type;
    public String ads_reward;
    public String admob_banner;
    public String admob_inter;
    public String fb_banner;
    public String fb_inter;
    public String fb_native_id;

}
