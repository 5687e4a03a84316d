/*
 * A mutable record of fourteen string fields that describe one language version of a resource,
 * made Parcelable so Android components can pass it between each other. writeToParcel writes every
 * field in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * rebuilds instances through that constructor. The order used in the parcel is not the order the
 * fields are declared in, so any change to one side must be mirrored on the other.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LanguageModel implements Parcelable
{
    //region variables
    private String tempId;

    private String resourceId;
    private String primaryResourceId;
    private String languageCode;
    private String languageName;
    private String templateUrl;
    private String path;
    private String category;
    private String type;
    private String elementType;
    private String modificationDate;
    private String media;
    private String thumbNails;
    /**
     * Held as a String rather than a boolean; the class never interprets its value, so any text,
     * or null, is stored and parceled unchanged.
     */
    private String isUsed;
    //endregion

    //region constructor
    public LanguageModel()
    {
    }
    //endregion

    //region constructor, setting values from parcel in case of parcelable

    /**
     * parameterized constructor
     *
     * @param in
     */
    public LanguageModel(Parcel in)
    {
        // Parcel strings carry no names, so reading depends only on position: swapping two lines
        // here would silently put one field's value into another. A null written on the other side
        // comes back as null.
        tempId = in.readString();
        resourceId = in.readString();
        primaryResourceId = in.readString();
        languageCode = in.readString();
        languageName = in.readString();
        templateUrl = in.readString();
        path = in.readString();
        category = in.readString();
        type = in.readString();
        elementType = in.readString();
        // media, thumbNails and then modificationDate are read in this order, not in declaration
        // order, because that is the order writeToParcel uses.
        media = in.readString();
        thumbNails = in.readString();
        modificationDate = in.readString();
        isUsed = in.readString();
    }
    //endregion

    //region overriding methods of Parcelable

    @Override
    public int describeContents()
    {
        // No file descriptors are written into the parcel, so no special content flags are
        // reported.
        return 0;
    }

    /**
     * to write object member values to parcel
     *
     * @param dest
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This sequence is the whole wire format for the Parcel constructor, so a new field needs
        // a matching read at the same position there.
        dest.writeString(tempId);
        dest.writeString(resourceId);
        dest.writeString(primaryResourceId);
        dest.writeString(languageCode);
        dest.writeString(languageName);
        dest.writeString(templateUrl);
        dest.writeString(path);
        dest.writeString(category);
        dest.writeString(type);
        dest.writeString(elementType);
        dest.writeString(media);
        dest.writeString(thumbNails);
        dest.writeString(modificationDate);
        dest.writeString(isUsed);
    }
    //endregion

    //region setters and getters
    public String getTempId()
    {
        return tempId;
    }

    public void setTempId(String tempId)
    {
        this.tempId = tempId;
    }

    public String getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(String resourceId)
    {
        this.resourceId = resourceId;
    }

    public String getPrimaryResourceId()
    {
        return primaryResourceId;
    }

    public void setPrimaryResourceId(String primaryResourceId)
    {
        this.primaryResourceId = primaryResourceId;
    }

    public String getLanguageCode()
    {
        return languageCode;
    }

    public void setLanguageCode(String languageCode)
    {
        this.languageCode = languageCode;
    }

    public String getLanguageName()
    {
        return languageName;
    }

    public void setLanguageName(String languageName)
    {
        this.languageName = languageName;
    }

    public String getTemplateUrl()
    {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl)
    {
        this.templateUrl = templateUrl;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getElementType()
    {
        return elementType;
    }

    public void setElementType(String elementType)
    {
        this.elementType = elementType;
    }

    public String getMedia()
    {
        return media;
    }

    public void setMedia(String media)
    {
        this.media = media;
    }

    public String getThumbNails()
    {
        return thumbNails;
    }

    public void setThumbNails(String thumbNails)
    {
        this.thumbNails = thumbNails;
    }

    public String getModificationDate()
    {
        return modificationDate;
    }

    public void setModificationDate(String modificationDate)
    {
        this.modificationDate = modificationDate;
    }

    public String getIsUsed()
    {
        return isUsed;
    }

    public void setIsUsed(String isUsed)
    {
        this.isUsed = isUsed;
    }

    //endregion

    /**
     * Parcelable creator needs to be implemented by every parcelable class
     */
    public static final Creator<LanguageModel> CREATOR = new Creator<LanguageModel>()
    {
        @Override
        public LanguageModel createFromParcel(Parcel in)
        {
            // Android calls this to turn a parcel produced by writeToParcel back into an object;
            // all the field reading happens in the Parcel constructor.
            return new LanguageModel(in);
        }

        @Override
        public LanguageModel[] newArray(int size)
        {
            // Returns an array of the requested length filled with nulls, which Parcelable array
            // handling fills in afterwards.
            return new LanguageModel[size];
        }
    };
}
