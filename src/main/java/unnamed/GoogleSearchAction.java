/*
 * Opens a web search for the context's text through the provider's app context when an action
 * fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Opens the provider's search page for the context's text.
 **/
class GoogleSearchAction implements ActionListener {
    private final GoogleSearchProvider provider;
    private final SearchContext context;

    GoogleSearchAction(GoogleSearchProvider provider, SearchContext context) {
        this.provider = provider;
        this.context = context;
    }

    public final void actionPerformed(ActionEvent evt) {
        // Form encoding turns spaces into plus signs, so "swing & trees" becomes
        // q=swing+%26+trees.
        provider.appContext.openURL("https://www.google.com/search?q="
                + URLEncoder.encode(context.getSearchText(), StandardCharsets.UTF_8));
    }
}
