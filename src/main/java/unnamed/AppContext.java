package unnamed;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The application as actions see it.
 **/
public class AppContext {

    /**
     * Opens a URL by running the "browser" setting's command (words split by spaces) with the URL.
     */
    public final void openURL(String url) {
        String browser = ClientSettings.get("browser");
        if (browser == null) {
            ClientSettings.log("No browser setting: cannot open " + url);
            return;
        }
        Vector command = new Vector();
        StringTokenizer st = new StringTokenizer(browser);
        while (st.hasMoreTokens()) {
            command.add(st.nextToken());
        }
        command.add(url);
        try {
            new ProcessBuilder((String[]) command.toArray(new String[command.size()])).start();
        } catch (IOException e) {
            ClientSettings.log("Cannot open " + url + ": " + e);
        }
    }
}
