/*
 * Raw Parcelable.Creator installed as SlideItem.CREATOR. createFromParcel and newArray delegate to
 * typed helpers that call SlideItem's protected Parcel constructor or allocate an array.
 */
package naf.sdk.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

class SlideshowCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createSlide(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createSlideArray(i);
    }

    public Slideshow.SlideItem createSlide(Parcel parcel) {
        return new Slideshow.SlideItem(parcel);
    }

    /**
     * Returns an array of the requested length with every slot null.
     */
    public Slideshow.SlideItem[] createSlideArray(int size) {
        return new Slideshow.SlideItem[size];
    }


}
