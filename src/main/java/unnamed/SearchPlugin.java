/*
 * Describes a search provider by name and URL, and makes and detaches action listeners for given
 * contexts.
 */
package unnamed;

import java.awt.event.ActionListener;

/**
 * A web search provider.
 **/
public interface SearchPlugin {

    String getProviderName();

    String getProviderUrl();

    ActionListener createActionListener(ActionContext actionContext);

    void detachActionListener(ActionListener actionListener);
}
