/*
 * Collects classpath resource paths for the client's images as string constants, built by joining
 * directory constants with file names. Generic images under IMAGE_DIR have no alternative, while
 * many branded, presence and emoticon images come in pairs: a path under BRAND_DIR,
 * PRESENCE_ICON_DIR or EMOTICONS_DIR, and a DEFAULT_ path to the same file name under the default
 * subtree. Every path begins with a slash, which Class.getResource treats as rooted at the
 * classpath rather than at a class's package.
 */
package unnamed;

public class IconPaths {
    private static final String IMAGE_DIR = "/com/meltatra/im/client/images/";    
	/**
	 * Root of the brand, presence icon, emoticon and default trees; changing it moves all of them,
	 * but not the paths written out in full further down.
	 */
	private static final String DESKTOP_DIR= "/com/sun/im/desktop/";
    private static final String PRESENCE_ICON_DIR = DESKTOP_DIR + "presenceicons/";
    /**
     * Branded images; many constants built on it have a DEFAULT_ twin with the same file name
     * under DEFAULT_BRAND_DIR.
     */
    private static final String BRAND_DIR = DESKTOP_DIR + "brand/";
    // Default sub directories
    private static final String DEFAULT_DIR = DESKTOP_DIR + "default/";
    /**
     * Mirrors PRESENCE_ICON_DIR one level down under default/, so each presence icon here has a
     * twin with the same file name.
     */
    private static final String DEFAULT_PRESENCE_ICON_DIR = DEFAULT_DIR + "presenceicons/";
    private static final String DEFAULT_BRAND_DIR = DEFAULT_DIR + "brand/";
    
    //    Blank Icon
    public static final String BLANK_ICON = IMAGE_DIR + "blankicon.gif";
    public static final String ARCHIVE_ICON = IMAGE_DIR + "Archive_16.gif";    
    
    //    Logon Splash Image
	public static final String LOGON_SPLASH = BRAND_DIR + "logon_splash.gif";
    /**
     * The twin differs only in its directory: DEFAULT_BRAND_DIR plus logon_splash.gif, which is
     * DESKTOP_DIR followed by default/brand/logon_splash.gif.
     */
    public static final String DEFAULT_LOGON_SPLASH = DEFAULT_BRAND_DIR + "logon_splash.gif";
    
    //    Chat Icon
    public static final String CHAT_12_ICON = IMAGE_DIR + "Chat_12x14.gif";
    
    //    Keyboard Icon
    public static final String KEYBOARD_ICON = IMAGE_DIR + "Keyboard_14.gif";
    
    //    Login Status Icon
    public static final String ONLINE_ICON = IMAGE_DIR + "online.gif";
    public static final String OFFLINE_ICON = IMAGE_DIR + "offline.gif";
    
    //    Component Icon 
    public static final String IMAGE_ICON = IMAGE_DIR + "image.gif";
    public static final String BOLD_ICON = IMAGE_DIR + "bold.gif";       
    public static final String ITALIC_ICON= IMAGE_DIR +"italic.gif";    
    public static final String UNDERLINE_ICON = IMAGE_DIR +"underline.gif";    
    public static final String LINK_ICON = IMAGE_DIR +"link.gif";    
    public static final String CUT_ICON = IMAGE_DIR +"cut.gif";    
    public static final String PASTE_ICON = IMAGE_DIR +"paste.gif";    
    public static final String COPY_ICON = IMAGE_DIR +"copy.gif";
    public static final String ATTACH_ICON = IMAGE_DIR +"attach.gif";
    public static final String ATTACH_DELETE_ICON = IMAGE_DIR +"attach_delete.gif";
    
    public static final String OPEN_ICON = IMAGE_DIR +"open.gif";
    public static final String SAVE_ICON = IMAGE_DIR +"save.gif";
    public static final String HELP_ICON = IMAGE_DIR +"help.gif";    
    
    // Toolbar Icon
    public static final String ADD_USER_ICON = IMAGE_DIR +"adduser.gif";
    public static final String ADD_GROUP_ICON = IMAGE_DIR +"addgroup.gif";   
    public static final String DELETE_ICON = IMAGE_DIR +"delete.gif";
        
    //    Instant Message Icon 
    public static final String NEWS_ICON = BRAND_DIR +"im_news.gif";
    /**
     * The news icon follows the brand and default pattern, whereas the group and user icons below
     * live only under IMAGE_DIR.
     */
    public static final String DEFAULT_NEWS_ICON=DEFAULT_BRAND_DIR +"im_news.gif";
    
    public static final String IM_GROUPS_ICON = IMAGE_DIR +"im_groups.gif";
    public static final String IM_GROUPS_13_ICON = IMAGE_DIR +"im_groups_13.gif";
    public static final String GROUPS_ICON = IMAGE_DIR +"groups.gif";
    public static final String USER_ICON = IMAGE_DIR +"user.gif";
    
    public static final String NO_ICON = IMAGE_DIR +"no_icon.gif";
    
    //    Window Icon
    public static final String APP_ICON = BRAND_DIR + "app_icon.gif";
    /**
     * Exists only under the default brand directory, with no BRAND_DIR counterpart.
     */
    public static final String SUNIM_PNG = DEFAULT_BRAND_DIR + "sunIM.png";
    /**
     * An .ico file, not a GIF like most other paths here.
     */
    public static final String TRAY_ICON = BRAND_DIR + "tray_icon.ico";   	
    public static final String DEFAULT_TRAY_ICON = DEFAULT_BRAND_DIR + "tray_icon.ico";   	    
    /**
     * Has no file extension, unlike every other file path in this class.
     */
    public static final String MAC_APP_ICON= BRAND_DIR + "sunIM_mac";
  	//End of brand image
	
    public static final String IM_CHAT_ICON = BRAND_DIR + "im_chat.gif";     
    public static final String DEFAULT_IM_CHAT_ICON =DEFAULT_BRAND_DIR + "im_chat.gif";

    public static final String IM_ALERT_ICON = BRAND_DIR + "im_alert.gif";     
    public static final String DEFAULT_IM_ALERT_ICON = DEFAULT_BRAND_DIR + "im_alert.gif";    

    public static final String ENTER_CONFERENCE_ICON = BRAND_DIR + "im_enterconference.gif";     
    public static final String DEFAULT_ENTER_CONFERENCE_ICON = DEFAULT_BRAND_DIR + "im_enterconference.gif";    

    /**
     * Entering a conference uses a branded icon with a default twin, while the create and manage
     * conference icons come only from IMAGE_DIR.
     */
    public static final String CREATE_CONFERENCE_ICON = IMAGE_DIR + "im_createconference.gif";     
    public static final String MANAGE_CONFERENCE_ICON = IMAGE_DIR + "im_manageconference.gif";     
            
    public static final String POLL_ICON = BRAND_DIR + "im_poll.gif";     
    public static final String DEFAULT_POLL_ICON = DEFAULT_BRAND_DIR + "im_poll.gif";
    
    public static final String BULLET_ICON = IMAGE_DIR + "bullet.gif";     
    
    /**
     * Written as a literal, but equal to BRAND_DIR plus folder_col.gif, so it does not follow
     * changes to DESKTOP_DIR or BRAND_DIR; the same holds for FOLDER_EXPANDED_ICON.
     */
    public static final String FOLDER_COLLAPSED_ICON="/com/sun/im/desktop/brand/folder_col.gif";
    public static final String DEFAULT_FOLDER_COLLAPSED_ICON=DEFAULT_BRAND_DIR + "folder_col.gif";
    public static final String FOLDER_EXPANDED_ICON="/com/sun/im/desktop/brand/folder_exp.gif";
    public static final String DEFAULT_FOLDER_EXPANDED_ICON=DEFAULT_BRAND_DIR + "folder_exp.gif";
    public static final String SETTINGS_ICON = BRAND_DIR + "im_settings.gif";     
    public static final String DEFAULT_SETTINGS_ICON = DEFAULT_BRAND_DIR + "im_settings.gif";  
      
    /**
     * These four literals equal IMAGE_DIR plus their file names but are not built from it, so they
     * stay fixed if IMAGE_DIR changes.
     */
    public static final String PLAY_ICON = "/com/meltatra/im/client/images/play.gif";
    public static final String PAUSE_ICON = "/com/meltatra/im/client/images/pause.gif";
	public static final String LEFT_ICON = "/com/meltatra/im/client/images/left.gif";
	public static final String RIGHT_ICON = "/com/meltatra/im/client/images/right.gif";
    
	/**
	 * 24-pixel presence icons, each with a DEFAULT_ twin that has the same file name under
	 * DEFAULT_PRESENCE_ICON_DIR.
	 */
	public static final String ONLINE_24_ICON = PRESENCE_ICON_DIR + "Online_24.gif";
    public static final String DEFAULT_ONLINE_24_ICON = DEFAULT_PRESENCE_ICON_DIR + "Online_24.gif";    
    public static final String OFFLINE_24_ICON = PRESENCE_ICON_DIR + "Offline_24.gif";
	public static final String DEFAULT_OFFLINE_24_ICON = DEFAULT_PRESENCE_ICON_DIR + "Offline_24.gif";	
    public static final String AWAY_24_ICON = PRESENCE_ICON_DIR + "Away_24.gif";
	public static final String DEFAULT_AWAY_24_ICON = DEFAULT_PRESENCE_ICON_DIR + "Away_24.gif";	


    public static final String IDLE_13_ICON = PRESENCE_ICON_DIR + "Idle_13.gif";
	public static final String DEFAULT_IDLE_13_ICON = DEFAULT_PRESENCE_ICON_DIR + "Idle_13.gif";    
    public static final String AWAY_13_ICON = PRESENCE_ICON_DIR + "Away_13.gif";
	public static final String DEFAULT_AWAY_13_ICON = DEFAULT_PRESENCE_ICON_DIR + "Away_13.gif";	
	/**
	 * The _ALT name resolves to exactly the same path as AWAY_13_ICON, and the other 13-pixel _ALT
	 * constants below likewise equal their plain counterparts.
	 */
	public static final String AWAY_13_ICON_ALT = PRESENCE_ICON_DIR + "Away_13.gif";
	public static final String DEFAULT_AWAY_13_ICON_ALT = DEFAULT_PRESENCE_ICON_DIR + "Away_13.gif";

	public static final String IDLE_13_ICON_ALT = PRESENCE_ICON_DIR + "Idle_13.gif";
	public static final String DEFAULT_IDLE_13_ICON_ALT = DEFAULT_PRESENCE_ICON_DIR + "Idle_13.gif";	

    public static final String ONLINE_13_ICON = PRESENCE_ICON_DIR + "Online_13.gif";
	public static final String DEFAULT_ONLINE_13_ICON = DEFAULT_PRESENCE_ICON_DIR + "Online_13.gif";    
	public static final String ONLINE_13_ICON_ALT = PRESENCE_ICON_DIR + "Online_13.gif";
	public static final String DEFAULT_ONLINE_13_ICON_ALT = DEFAULT_PRESENCE_ICON_DIR + "Online_13.gif";	

    public static final String OFFLINE_13_ICON = PRESENCE_ICON_DIR + "Offline_13.gif";
	public static final String DEFAULT_OFFLINE_13_ICON = DEFAULT_PRESENCE_ICON_DIR + "Offline_13.gif";    
	public static final String OFFLINE_13_ICON_ALT = PRESENCE_ICON_DIR + "Offline_13.gif";
	public static final String DEFAULT_OFFLINE_13_ICON_ALT = DEFAULT_PRESENCE_ICON_DIR + "Offline_13.gif";	

    public static final String FORWARDED_13_ICON = PRESENCE_ICON_DIR + "Forwarded_13.gif";
	public static final String DEFAULT_FORWARDED_13_ICON = DEFAULT_PRESENCE_ICON_DIR + "Forwarded_13.gif";    
	public static final String FORWARDED_13_ICON_ALT = PRESENCE_ICON_DIR + "Forwarded_13.gif";
	public static final String DEFAULT_FORWARDED_13_ICON_ALT = DEFAULT_PRESENCE_ICON_DIR + "Forwarded_13.gif";	

    /**
     * JustOffline and JustOnline carry no size suffix, unlike the 13 and 24 pixel presence icons.
     */
    public static final String JUST_OFFLINE_ICON = PRESENCE_ICON_DIR + "JustOffline.gif";
	public static final String DEFAULT_JUST_OFFLINE_ICON = DEFAULT_PRESENCE_ICON_DIR + "JustOffline.gif";    

    public static final String JUST_ONLINE_ICON = PRESENCE_ICON_DIR + "JustOnline.gif";
	public static final String DEFAULT_JUST_ONLINE_ICON = DEFAULT_PRESENCE_ICON_DIR + "JustOnline.gif";    

    public static final String LOCK_ICON = IMAGE_DIR + "lock.gif";
    
    
    /* Emoticons */
    public static final String EMOTICONS_DIR = DESKTOP_DIR  + "emoticons/";
    /**
     * Both emoticon directories are public, unlike the other directory constants, so other code
     * can build paths to emoticon files besides the smiley defined here.
     */
    public static final String DEFAULT_EMOTICONS_DIR = DEFAULT_DIR + "emoticons/";
    public static final String SMILEY_ICON = EMOTICONS_DIR + "Smiley_16.gif";
    /**
     * Resolves to DESKTOP_DIR followed by default/emoticons/Smiley_16.gif.
     */
    public static final String DEFAULT_SMILEY_ICON = DEFAULT_EMOTICONS_DIR + "Smiley_16.gif";
}
