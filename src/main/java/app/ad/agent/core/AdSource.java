package app.ad.agent.core;

/**
 * Ad identification handed to AdDisplayHolder.ad; only passed along.
 */
public class AdSource {
}
