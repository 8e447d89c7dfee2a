package app.core.module;

/**
 * location app.core.module.EmptyHook.java
 */
public class EmptyHook implements ModuleLoader.Hook {
}
