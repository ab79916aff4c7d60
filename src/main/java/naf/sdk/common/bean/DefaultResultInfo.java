/*
 * Concrete subclass that adds nothing, for replies that carry only code, msg and data.
 */
package naf.sdk.common.bean;

public class DefaultResultInfo extends BaseResultInfo{


}
