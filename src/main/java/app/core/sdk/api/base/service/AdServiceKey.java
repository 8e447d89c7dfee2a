package app.core.sdk.api.base.service;

/** Registry key of the ad service. */
public interface AdServiceKey {
}
