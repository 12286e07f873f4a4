package unnamed;

import java.util.Locale;
import java.util.function.Predicate;

/**
 * removeIf predicate for a news search: drops an item unless its title, text, category or author
 * contains the lower-cased query.
 */
public final class NewsQueryFilter implements Predicate<Object> {
    public final String query;

    public NewsQueryFilter(String query) {
        this.query = query;
    }

    @Override
    public boolean test(Object o) {
        NewsItem item = (NewsItem) o;
        // Newlines between fields stop a query from matching across two fields. A null field joins
        // as the text "null".
        String haystack = (item.title + "\n" + item.text + "\n" + item.category + "\n" + item.author).toLowerCase(Locale.ROOT);
        // query must already be lower-cased. True means removeIf drops the item.
        return !haystack.contains(query);
    }
}
