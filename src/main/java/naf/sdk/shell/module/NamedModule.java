package naf.sdk.shell.module;

/**
 * The interface to wrapping the module object for keep the real name of current
 * module.
 */
public interface NamedModule {
    /**
     * Get the module real name.
     */
    String getModuleName();

    /**
     * Set the module real name.
     */
    void setModuleName(String name);
}
