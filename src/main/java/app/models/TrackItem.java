package app.models;

/**
 * Entry of the player's track list; the player only declares the list.
 */
public class TrackItem {
}
