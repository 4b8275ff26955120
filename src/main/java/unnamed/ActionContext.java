/*
 * Gives an action the AppContext it runs against, fixed at construction.
 */
package unnamed;

/**
 * What an action runs in.
 **/
public class ActionContext {
    private final AppContext appContext;

    public ActionContext(AppContext appContext) {
        this.appContext = appContext;
    }

    public final AppContext getAppContext() {
        return appContext;
    }
}
