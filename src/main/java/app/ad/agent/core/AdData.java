package app.ad.agent.core;

/**
 * Ad data handed to the widget-level ad callbacks; they only pass it along.
 */
public class AdData {
}
