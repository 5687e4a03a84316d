/*
 * Holds one lesson resource as public mutable fields with no behaviour of its own. The field names
 * keep their leading capitals, so anything that fills these fields by name must match that exact
 * spelling.
 */
package com.evvalor.educomp.learn.model;

public class CTSResourcesLesson {

    public String Category;
    public String Description;
    public String FavItemType;
    public String ID;
    public String Media;
    public String Name;
    public String ResourceCtr;
    public String ResourceDisplayMode;
    public String ResourceInstructions;
    public String TemplateURL;
    public String Thumbnail;
    public String ToolTip;
    public String TopicID;
    public String Type;
    public String Voice;
    public String YouTubeStatus;
    public String Path;
    public String ElementType;
    /**
     * Until something assigns them, the primitive fields default to 0 or false and the String
     * fields to null.
     */
    public int Indicator;
    public boolean UseSasRemotes;
    public boolean IsExternal;
    public boolean IsEnabled;
    public boolean IsLastResource;
    public boolean IsUsed;
    public boolean addToFavourite;
    public boolean IsDemo;
    public long SortOrder;
    public long GroupID;
}
