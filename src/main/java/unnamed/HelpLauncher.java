/*
 * Loads a topic's help text from a UTF-8 classpath resource and shows it in a read-only text
 * dialog. When no resource exists, the dialog shows a short notice instead.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class HelpLauncher {

    /**
     * Shows the topic's help text, read from /com/meltatra/im/client/help/TOPIC.txt.
     */
    static final void showHelp(String topic) {
        String text = "No help for " + topic;
        InputStream in = HelpLauncher.class.getResourceAsStream("/com/meltatra/im/client/help/" + topic + ".txt");
        if (in != null) {
            try {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                in.close();
            } catch (IOException e) {
                // On a read failure the dialog still opens, with the notice in place of the help
                // text.
                ClientSettings.log("Help not read: " + e);
            }
        }
        TextDialog.show(text, ClientWindow.bundle.getString("Help"));
    }
}
