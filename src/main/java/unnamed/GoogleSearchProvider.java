package unnamed;

import java.awt.event.ActionListener;

public class GoogleSearchProvider implements SearchPlugin {

        AppContext appContext;
       /**
        * Get the provider name.
        */
       public final String getProviderName() {
               return "Google";
       }
       
       /**
        * Get the provider url.
        */
       public final String getProviderUrl() {
               // No URL is offered, so callers always get null.
               return null;
       }
       /**
        * Create a listener for this action. Return an actionlistener to perform the action.
        */
       public final ActionListener createActionListener(ActionContext actionContext) {
               // The app context is stored from the latest call, even when that call returns null
               // below.
               appContext = actionContext.getAppContext();
               // Only a search context gets a listener; any other action context gets null.
               if (actionContext instanceof SearchContext )
                       return new GoogleSearchAction(this,(SearchContext)actionContext);
               else return null;
       }

       /**
        * Nothing is released here.
        */
       public final void detachActionListener(ActionListener actionListener) {}        
}
