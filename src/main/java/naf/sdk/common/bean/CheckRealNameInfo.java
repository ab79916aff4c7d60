package naf.sdk.common.bean;

/**
 * 实名检查参数; the game hands it through NafCommonSdk.checkRealNameInfo to the channel module.
 */
public class CheckRealNameInfo {
}
