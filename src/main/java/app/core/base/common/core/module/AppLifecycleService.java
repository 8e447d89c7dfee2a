package app.core.base.common.core.module;

import app.sdk.lib.base.sdk.service.LifecycleService;

/** The lifecycle service under the name its implementation uses. */
public interface AppLifecycleService extends LifecycleService {
}
