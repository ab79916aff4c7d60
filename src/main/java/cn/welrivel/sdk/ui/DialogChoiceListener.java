/*
 * Maps a dialog list choice to an action on the activity.
 */
package cn.welrivel.sdk.ui;

import android.content.DialogInterface;

class DialogChoiceListener implements DialogInterface.OnClickListener{
    final ActicitySide activity;

    DialogChoiceListener(ActicitySide activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 takes a photo and 1 picks an image; any other index does nothing.
        switch (which) {
            case 0:
                activity.takePhoto();
                break;
            case 1:
                activity.pickImage();
                break;
        }
    }
}
