/*
 * Lets a fragment claim a back press: handleBackPress returns true when it consumed the event.
 */
package naf.sdk.common.ui.base;

public interface BackPressHandler {
    boolean handleBackPress();

}
