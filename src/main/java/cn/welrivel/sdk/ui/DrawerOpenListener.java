/*
 * Sets activity.exitOnBack to true once the drawer is fully open. The other three callbacks are
 * empty, so nothing here sets it back to false.
 */
package cn.welrivel.sdk.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerOpenListener  implements  DrawerLayout.DrawerListener{
    final ActicitySide activity;

    DrawerOpenListener(ActicitySide activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.exitOnBack = true;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
