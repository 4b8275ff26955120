/*
 * Lazily loads icons from class-relative resources and caches them in static fields, so each
 * status or folder icon is built at most once per successful load. getStatusIcon maps an id
 * constant to its cache field and, on first use, fills it through loadIconWithFallback, which
 * tries a primary path, then a fallback path, then the NO_ICON placeholder. createIcon does the
 * final URL-to-ImageIcon step for every loader and turns a null URL into a null icon. Any lookup
 * that falls through to the placeholder sets iconMissing.
 */
package unnamed;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Utility for loading icons.
 **/
public class IconLoader   {

    /**
     * Cache fields start null and are filled on the first getStatusIcon request for the matching
     * id; later requests return the same instance.
     */
    private static ImageIcon onlineIcon = null;
    private static ImageIcon justOnlineIcon = null;
    private static ImageIcon offlineIcon = null;
    private static ImageIcon justOfflineIcon = null;

    private static ImageIcon folderCollapsedIcon = null;
    private static ImageIcon folderExpandedIcon = null;
    private static ImageIcon groupsIcon = null;

    private static ImageIcon forwardedIcon = null;
    private static ImageIcon spareIcon = null;
    private static ImageIcon idleIcon = null;
    private static ImageIcon awayIcon = null;

    /**
     * Ids accepted by getStatusIcon; each of the ten values 0 to 9 selects its own case in the
     * switch.
     */
    public static final int STATUS_ONLINE = 0;
    public static final int STATUS_JUST_ONLINE = 1;
    public static final int STATUS_OFFLINE = 2;
    public static final int STATUS_JUST_OFFLINE = 3;
    public static final int STATUS_FORWARDED = 4;
    public static final int STATUS_IDLE = 5;
    public static final int STATUS_AWAY = 6;

    public static final int FOLDER_COLLAPSED = 7;
    public static final int FOLDER_EXPANDED = 8;

    public static final int GROUPS = 9;

    /**
     * Set to true by loadIcon and loadIconWithFallback whenever they fall back to the placeholder;
     * nothing in this class resets it.
     */
    static boolean iconMissing = false;


    /**
     * The parent object is used only for the resource lookup on a cache miss, so after the first
     * successful load its value no longer matters. For example, getStatusIcon(FOLDER_COLLAPSED, p)
     * loads the icon once, and a second call with any parent returns that same object.
     */
    public static final ImageIcon getStatusIcon(int statusId, Object parent) {
        ImageIcon out = null;
        switch (statusId) {
            case STATUS_ONLINE:
                // If loading yields null because even the placeholder is absent, the field stays
                // null and the next call for this id tries the load again.
                if (onlineIcon == null)
                    onlineIcon = IconLoader.loadIconWithFallback(IconPaths.ONLINE_13_ICON,
                    		IconPaths.DEFAULT_ONLINE_13_ICON, parent);
                out = onlineIcon;
                break;
            case STATUS_JUST_ONLINE:
                if (justOnlineIcon == null)
                    justOnlineIcon = IconLoader.loadIconWithFallback(IconPaths.JUST_ONLINE_ICON,
                    		IconPaths.DEFAULT_JUST_ONLINE_ICON, parent);
                out = justOnlineIcon;
                break;
            case STATUS_OFFLINE:
                if (offlineIcon == null)
                    offlineIcon = IconLoader.loadIconWithFallback(IconPaths.OFFLINE_13_ICON,
                    		IconPaths.DEFAULT_OFFLINE_13_ICON, parent);
                out = offlineIcon;
                break;
            case STATUS_JUST_OFFLINE:
                if (justOfflineIcon == null)
                    justOfflineIcon = IconLoader.loadIconWithFallback(IconPaths.JUST_OFFLINE_ICON,
                    		IconPaths.DEFAULT_JUST_OFFLINE_ICON, parent);
                out = justOfflineIcon;
                break;
            case STATUS_FORWARDED:
                if (forwardedIcon == null)
                    forwardedIcon = IconLoader.loadIconWithFallback(IconPaths.FORWARDED_13_ICON,
                    		IconPaths.DEFAULT_FORWARDED_13_ICON, parent);
                out = forwardedIcon;
                break;
            case STATUS_IDLE:
                if (idleIcon == null)
                    idleIcon = IconLoader.loadIconWithFallback(IconPaths.IDLE_13_ICON,
                    		IconPaths.DEFAULT_IDLE_13_ICON, parent);
                out = idleIcon;
                break;
            case STATUS_AWAY:
                if (awayIcon == null)
                    awayIcon = IconLoader.loadIconWithFallback(IconPaths.AWAY_13_ICON,
                    		IconPaths.DEFAULT_AWAY_13_ICON, parent);
                out = awayIcon;
                break;

            // Folder icons
            case FOLDER_COLLAPSED:
                if (folderCollapsedIcon == null)
                    folderCollapsedIcon = IconLoader.loadIconWithFallback(IconPaths.FOLDER_COLLAPSED_ICON,
                    		IconPaths.DEFAULT_FOLDER_COLLAPSED_ICON, parent);
                out = folderCollapsedIcon;
                break;

            case FOLDER_EXPANDED:
                if (folderExpandedIcon == null)
                    folderExpandedIcon = IconLoader.loadIconWithFallback(IconPaths.FOLDER_EXPANDED_ICON,
                    		IconPaths.DEFAULT_FOLDER_EXPANDED_ICON, parent);
                out = folderExpandedIcon;
                break;

            case GROUPS:
                // Groups has no fallback path, so a missing resource goes straight to the
                // placeholder.
                if (groupsIcon == null)
                    groupsIcon = IconLoader.loadIcon(IconPaths.IM_GROUPS_ICON, parent);
                out = groupsIcon;
                break;

            // Unknown ids such as -1 or 10 return the offline icon and share the offlineIcon cache
            // with STATUS_OFFLINE.
            default:    // no match - return offline icon
                if (offlineIcon == null)
                    offlineIcon = IconLoader.loadIconWithFallback(IconPaths.OFFLINE_13_ICON,
                    		IconPaths.DEFAULT_OFFLINE_13_ICON, parent);
                out = offlineIcon;
                break;
        }   // end switch

        return out;
    }   // end getStatusIcon





    public static final void flushIcon(String imageIconName) {
        // The name is handed to the ImageIcon(String) constructor, which treats it as a file name;
        // flushing releases the image data held for it.
        ImageIcon out = new ImageIcon(imageIconName);
        if (out != null) out.getImage().flush();
    }


    /**
     * Loads an icon at the specified resource path.
     *
     * @param resourcePath Path to resource.
     * @param parent Object whose class is used to look up the resource.
     * @return ImageIcon corresponding to image, the placeholder icon if not found,
     *         or null if the placeholder is missing too.
     **/
    public static final ImageIcon loadIcon(String resourcePath, Object parent) {
        // Class.getResource resolves a path without a leading slash against the package of the
        // parent's class, so the same path string can find different resources for different
        // parents.
        URL resource = parent.getClass().getResource(resourcePath);
        if (resource == null) {
            System.out.println("Error:  icon not found " + resourcePath);
            iconMissing = true;
            // The placeholder goes through createIcon, so if NO_ICON is also missing the caller
            // gets null.
            return createIcon(parent.getClass().getResource(IconPaths.NO_ICON));
        }
        else
           return createIcon(resource);
    }

    /**
     * Lookup order is primary, fallback, then placeholder; iconMissing and the error message,
     * which names both paths, are produced only when both the primary and the fallback lookups
     * fail.
     */
    public static final ImageIcon loadIconWithFallback(String resourcePath, String resourceFallbackPath, Object parent) {
        URL resource = parent.getClass().getResource(resourcePath);
        if (resource == null) {
            resource = parent.getClass().getResource(resourceFallbackPath);
        }
        if (resource == null) {
            System.out.println("Error: icon not found: " + resourcePath + " [" + resourceFallbackPath + "]");
            iconMissing = true;
            return createIcon(parent.getClass().getResource(IconPaths.NO_ICON));
        }
        else
           return createIcon(resource);
    }


    /**
     * Loads the application icon at its location.
     *
     * @return ImageIcon corresponding to application icon, the placeholder icon
     *         if not found, or null if the placeholder is missing too.
     **/
    public static final ImageIcon getAppIcon(Object parent) {
	    // The application icon uses the same three-step lookup, with SUNIM_PNG as its fallback
	    // path.
	    return IconLoader.loadIconWithFallback(IconPaths.APP_ICON, IconPaths.SUNIM_PNG, parent);
    }   // end getAppIcon





    public static final ImageIcon createIcon(URL resourceURL) {
        // A null URL gives a null icon instead of an exception, which lets the loaders pass a
        // failed placeholder lookup straight through.
        if (resourceURL == null) return null;
        else return new ImageIcon(resourceURL);
    }


}
