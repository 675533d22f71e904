package app.ui.timebar;

/** Marks a holder of Resources; ResourcesProvider is the only one. */
public interface ResourceSource {
}
