/*
 * Extends a resource with one link's title, url, description, image, local file and list position.
 * It passes them as a Parcel after the resource's own data. writeToParcel and the Parcel
 * constructor mirror each other: five strings, then subIndex as an int.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One web link of a resource's weblinks.xml: title, url, description, icon image and local file;
 * subIndex is its place in the list. The decoded icon is not parceled.
 */
public class WeblinkModel extends ResourceModel {

    private String title;
    private String url;
    private String description;
    private String image;
    private String localFile;
    private int subIndex;
    /**
     * Set separately after the icon image is decoded, and empty after unparcelling.
     */
    private Bitmap webLinkIcon;

    /**
     * Calls ResourceModel's no-argument constructor, and the fields are then filled through the
     * setters.
     */
    public WeblinkModel() {
    }

    /**
     * The resource data comes first, then the five strings, then subIndex, exactly as
     * writeToParcel writes them.
     */
    public WeblinkModel(Parcel in) {
        super(in);
        title = in.readString();
        url = in.readString();
        description = in.readString();
        image = in.readString();
        localFile = in.readString();
        subIndex = in.readInt();
    }

    /**
     * Declared here so that a parcelled WeblinkModel comes back as a WeblinkModel rather than
     * through ResourceModel's creator.
     */
    public static final Parcelable.Creator<WeblinkModel> CREATOR = new Parcelable.Creator<WeblinkModel>() {
        @Override
        public WeblinkModel createFromParcel(Parcel in) {
            return new WeblinkModel(in);
        }

        @Override
        public WeblinkModel[] newArray(int size) {
            return new WeblinkModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(localFile);
        // subIndex is written last, so any new field must be written after it and read after it in
        // the Parcel constructor.
        dest.writeInt(subIndex);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * description has no getter in this class, but it is still written to the parcel.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * localFile is kept and parcelled like description, and it has no getter in this class either.
     */
    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    public Bitmap getWebLinkIcon() {
        return webLinkIcon;
    }

    public void setWebLinkIcon(Bitmap webLinkIcon) {
        this.webLinkIcon = webLinkIcon;
    }
}
