package unnamed;

/**
 * A search action's context: the text to search for.
 **/
public class SearchContext extends ActionContext {
    private final String searchText;

    public SearchContext(AppContext appContext, String searchText) {
        super(appContext);
        this.searchText = searchText;
    }

    public final String getSearchText() {
        return searchText;
    }
}
