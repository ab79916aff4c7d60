package naf.sdk.common;

/**
 * 发布开关：ON_LINE 正式环境（meta-data naf_online），SHOW_LOG 日志开关（FusionReceiver 打开）
 */
public class ReleasePro {
    public static boolean ON_LINE = true;
    public static boolean SHOW_LOG = false;
}
