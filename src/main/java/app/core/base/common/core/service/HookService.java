package app.core.base.common.core.service;

/** Registry key of the module loader's hook. */
public interface HookService {
}
