package app.ad.agent.core;

/**
 * Ad identification handed to ActivityHolder2.ad; only passed along.
 */
public class AdSource {
}
