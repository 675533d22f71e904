/*
 * Contains only a marker interface with no methods.
 */
package app.core.tasks;

public class ResultHandler {

    /**
     * Marks the object a task reports to.
     */
    public interface OnResult {
    }
}
