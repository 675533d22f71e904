package app.models;

/**
 * Entry of the player's server and share lists; the player only keeps the lists.
 */
public class ServerItem {
}
