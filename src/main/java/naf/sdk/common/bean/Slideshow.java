/*
 * Banner reply holding one SlideItem plus a time_slice string. SlideItem holds an image url, a
 * link url and an open type. SlideItem is Parcelable, and its CREATOR delegates to
 * SlideshowCreator, which calls the Parcel constructor.
 */
package naf.sdk.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public class Slideshow extends BaseResultInfo {


    @SerializedName("slideshow")
    private SlideItem slideshow;

    /**
     *  banner停留时间
     */
    @SerializedName("time_slice")
    private String timeSlice;

    public void setSlideshow(SlideItem slideshow) {
        this.slideshow = slideshow;
    }

    public void setTimeSlice(String timeSlice) {
        this.timeSlice = timeSlice;
    }


    /**
     * A static nested class, so the package-level creator can build it from a Parcel without an
     * enclosing Slideshow.
     */
    public static class SlideItem implements Parcelable{

        @Getter
        @SerializedName("img_url")
        private String imageUrl;

        @Getter
        @SerializedName("url")
        private String linkUrl;

        @Getter
        @SerializedName("open_type")
        private int openType;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }


        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }


        public void setOpenType(int openType) {
            this.openType = openType;
        }

        public SlideItem(String imageUrl, String linkUrl, int openType) {
            this.imageUrl = imageUrl;
            this.linkUrl = linkUrl;
            this.openType = openType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes string, string, then int. The Parcel constructor reads in this same order, so a
         * change to one must be mirrored in the other, or the values land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(imageUrl);
            parcel.writeString(linkUrl);
            parcel.writeInt(openType);
        }


        /**
         * Reads in writeToParcel's order: imageUrl, then linkUrl, then openType.
         */
        protected SlideItem(Parcel in){
            imageUrl = in.readString();
            linkUrl = in.readString();
            openType = in.readInt();
        }

        /**
         * Android finds this public static CREATOR field when it rebuilds a SlideItem from a
         * Parcel.
         */
        public static final Creator<SlideItem> CREATOR = new SlideshowCreator();

    }

}
