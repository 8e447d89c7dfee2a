package app.ad.agent;

/**
 * The data a page controller hands to its listener (set or update).
 */
public interface PageData {
}
