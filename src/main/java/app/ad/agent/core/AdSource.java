package app.ad.agent.core;

/**
 * Ad identification handed to AdDisplayHolder.show; only passed along.
 */
public class AdSource {
}
