/*
 * Gson model for one resource in a topic's resource list. It holds display text, CDN path and
 * thumbnail, content type, vendor and resource ids, a ResourceType access block, and the languages
 * the resource is offered in. Fields marked with @Expose and @SerializedName are read from and
 * written to JSON under those keys. isResourceViewed and isTargeted carry neither annotation, so
 * they act as local state set through their setters, and a Gson built to require @Expose leaves
 * them out. ResourceLanguages is Parcelable, so language choices can be passed between Android
 * components.
 */
package com.evvalor.educomp.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicResourceListData {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("instructions")
    private String instructions;
    @Expose
    @SerializedName("smartclassCode")
    private String smartclassCode;
    @Expose
    @SerializedName("cdnPath")
    private String cdnPath;
    /**
     * The Java field is cName but the JSON key is lowercase cname, and the accessors are getcName
     * and setcName.
     */
    @Expose
    @SerializedName("cname")
    private String cName;
    @Expose
    @SerializedName("thumbNail")
    private String thumbNail;
    /**
     * The JSON key is cType, and its accessors getcType and setcType keep the lowercase c.
     */
    @Expose
    @SerializedName("cType")
    private String cType;
    @Expose
    @SerializedName("colorCode")
    private String colorCode;
    @Expose
    @SerializedName("resourceName")
    private String resourceName;
    @Expose
    @SerializedName("resourceId")
    private String resourceId;
    @Expose
    @SerializedName("resourceVendorId")
    private String resourceVendorId;
    /**
     * Held as a String rather than a boolean, so callers must compare its text.
     */
    @Expose
    @SerializedName("isMedia")
    private String isMedia;
    @Expose
    @SerializedName("productType")
    private String productType;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Nested ResourceType object. When it is present, keys it lacks keep ResourceType's defaults
     * (enabled and buyNow "false", productType "prime"). When the resourceType key is absent, this
     * field stays null.
     */
    @Expose
    @SerializedName("resourceType")
    private ResourceType resourceType;

    /**
     * Null when the JSON has no resourceLanguages key. The getter returns this list itself, not a
     * copy, so changes made through it alter this object.
     */
    @Expose
    @SerializedName("resourceLanguages")
    private ArrayList<ResourceLanguages> resourceLanguages;

    /**
     * Carries no JSON annotations; it starts false and is set through setResourceViewed.
     */
    private boolean isResourceViewed;
    /**
     * Carries no JSON annotations; it starts false and is set through setTargeted.
     */
    private boolean isTargeted;

    public ArrayList<ResourceLanguages> getResourceLanguages() {
        return resourceLanguages;
    }

    public void setResourceLanguages(ArrayList<ResourceLanguages> resourceLanguages) {
        this.resourceLanguages = resourceLanguages;
    }

    /**
     * Declared among the accessors, but its position does not change its JSON key, type.
     */
    @Expose
    @SerializedName("type")
    private String type;

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }

    public void setResourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIsMedia() {
        return isMedia;
    }

    public void setIsMedia(String isMedia) {
        this.isMedia = isMedia;
    }

    public String getResourceVendorId() {
        return resourceVendorId;
    }

    public void setResourceVendorId(String resourceVendorId) {
        this.resourceVendorId = resourceVendorId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumbNail() {
        return thumbNail;
    }

    public void setThumbNail(String thumbNail) {
        this.thumbNail = thumbNail;
    }

    public String getCdnPath() {
        return cdnPath;
    }

    public void setCdnPath(String cdnPath) {
        this.cdnPath = cdnPath;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return The instructions
     */
    public String getInstructions() {
        return instructions;
    }

    /**
     * @param instructions The instructions
     */
    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    /**
     * @return The smartclassCode
     */
    public String getSmartclassCode() {
        return smartclassCode;
    }

    /**
     * @param smartclassCode The smartclassCode
     */
    public void setSmartclassCode(String smartclassCode) {
        this.smartclassCode = smartclassCode;
    }

    /**
     * @return The cname
     */
    public String getcName() {
        return cName;
    }

    /**
     * @param cname The cname
     */
    public void setcName(String cname) {
        this.cName = cname;
    }

    /**
     * @return The colorCode
     */
    public String getColorCode() {
        return colorCode;
    }

    /**
     * @param colorCode The colorCode
     */
    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    /**
     * The is-prefix getter and the setter treat the property as resourceViewed, so the field name
     * and the accessor names differ.
     */
    public boolean isResourceViewed() {
        return isResourceViewed;
    }

    public void setResourceViewed(boolean resourceViewed) {
        isResourceViewed = resourceViewed;
    }

    public boolean isTargeted() {
        return isTargeted;
    }

    public void setTargeted(boolean targeted) {
        isTargeted = targeted;
    }

    /**
     * Language variant of a resource, with its own resourceId. The only constructor takes a
     * Parcel, so Gson has no no-argument constructor to call and falls back to allocating
     * instances without one.
     */
    public static class ResourceLanguages implements Parcelable {

        public String langCode;
        public String langName;
        public String resourceId;

        /**
         * Reads the strings in the order writeToParcel writes them (langCode, langName,
         * resourceId); reordering either side swaps the values.
         */
        public ResourceLanguages(Parcel in) {
            langCode = in.readString();
            langName = in.readString();
            resourceId = in.readString();
        }

        /**
         * CREATOR is the static field Android looks up to rebuild instances from a Parcel;
         * newArray only sizes an array.
         */
        public static final Creator<ResourceLanguages> CREATOR = new Creator<ResourceLanguages>() {
            @Override
            public ResourceLanguages createFromParcel(Parcel in) {
                return new ResourceLanguages(in);
            }

            @Override
            public ResourceLanguages[] newArray(int size) {
                return new ResourceLanguages[size];
            }
        };

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(langCode);
            parcel.writeString(langName);
            parcel.writeString(resourceId);
        }


        public String getLangCode() {
            return langCode;
        }

        public void setLangCode(String langCode) {
            this.langCode = langCode;
        }

        public String getLangName() {
            return langName;
        }

        public void setLangName(String langName) {
            this.langName = langName;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        /**
         * Returns 0 because no file descriptors are written to the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }


}
