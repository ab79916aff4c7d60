/*
 * Contract for views built in code: initialize builds the layout, createLayout makes the root, and
 * getView returns that root for a window or parent.
 */
package naf.sdk.common.ui.base;

import android.view.View;

public interface ViewLayer {

    void initialize() ;

    void createLayout() ;

    View getView();

}
