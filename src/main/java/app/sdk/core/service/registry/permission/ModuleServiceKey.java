package app.sdk.core.service.registry.permission;

/** Registry key of the module service (see app.core.lib.support.core.services.ModuleService). */
public interface ModuleServiceKey {
}
