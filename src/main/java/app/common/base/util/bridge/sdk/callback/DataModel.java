package app.common.base.util.bridge.sdk.callback;

/**
 * Marker for plain data objects passed across the SDK bridge.
 */
public interface DataModel {
}
