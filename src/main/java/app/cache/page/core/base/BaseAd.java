package app.cache.page.core.base;

/**
 * Base of the asset-backed ad config readers.
 */
public class BaseAd {
}
