package naf.sdk.shell.module;

/**
 * @see ModuleLoader
 */
public class ModuleTypes {
    /**
     * 渠道接口 包括登陆、支付等
     */
    public static final int MODULE_TYPE = 1;
}
