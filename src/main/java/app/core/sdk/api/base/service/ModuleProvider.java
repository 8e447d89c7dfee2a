package app.core.sdk.api.base.service;

/** Registry key under which the provider registry lists the module service. */
public interface ModuleProvider {
}
