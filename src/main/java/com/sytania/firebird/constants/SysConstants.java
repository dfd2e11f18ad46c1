package com.sytania.firebird.constants;

/**
 * Keys of intent extras and fragment arguments shared between screens.
 */
public class SysConstants {

    /** PureWebActivity: the page URL. */
    public static final String WEBURLKEY = "web_url";
    /** PureWebActivity: the page title ("" hides the title bar). */
    public static final String WEBURLTITLEKEY = "web_url_title";
    /** ScanActivity: whether the scanned text is handed back as the result. */
    public static final String ISCALLBACK = "is_callback";
    /** AwardDialog: the list of daily awards. */
    public static final String AWARDLIST = "award_list";

    private SysConstants() {
    }
}
