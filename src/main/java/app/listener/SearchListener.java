package app.listener;

/**
 * What SearchTask reports to; SearchResultsListener is the one in use.
 */
public interface SearchListener {
}
