/*
 * Models one store product that Gson fills from JSON. The keys name, min_sale_qty, max_sale_qty,
 * meta_description and is_in_stock map to renamed fields, and the other keys match field names
 * directly. The class is Parcelable: writeToParcel writes every field in a fixed order, the Parcel
 * constructor reads them back in that same order, and CREATOR is the entry point the platform
 * calls to rebuild items and arrays. The nested option and tag lists travel as typed lists,
 * rebuilt through the CREATORs of ConfigItems and ProductTag.
 */
package com.evvalor.educomp.bookstore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookStoreItem implements Parcelable {

    @SerializedName("name")
    public String title;
    @SerializedName("min_sale_qty")
    public int minSaleQuantity;
    @SerializedName("max_sale_qty")
    public int maxSaleQty;
    @SerializedName("meta_description")
    public String description;
    /**
     * Kept as an int rather than a boolean, and parcelled with writeInt and readInt to match.
     */
    @SerializedName("is_in_stock")
    public int isInStock;

    public String images;
    public int quantity;
    public int visibility;
    public String link;
    public String type;
    public float price;
    public int id;
    public String sku;
    public int status;

    public String lincence_durartion;
    public String consume_type;
    public int session_count;
    public int call_durartion;
    public boolean updateQuantity;
    public String session_time;
    public float pricePerSession;

    public List<ConfigItems> configurable_item_options;
    public String short_description;

    public String display_duration;

    public List<ProductTag> tags;

    /**
     * Creates an empty item whose public fields are then set directly, for example by Gson.
     */
    public BookStoreItem() {
    }

    /**
     * Must read each value in exactly the order writeToParcel writes it. A field added on only one
     * side, or moved, shifts every later read onto the wrong bytes.
     */
    protected BookStoreItem(Parcel in) {
        title = in.readString();
        minSaleQuantity = in.readInt();
        maxSaleQty = in.readInt();
        description = in.readString();
        isInStock = in.readInt();
        images = in.readString();
        quantity = in.readInt();
        visibility = in.readInt();
        link = in.readString();
        type = in.readString();
        price = in.readFloat();
        id = in.readInt();
        sku = in.readString();
        status = in.readInt();
        lincence_durartion = in.readString();
        consume_type = in.readString();
        session_count = in.readInt();
        call_durartion = in.readInt();
        // Stored as one byte, 1 for true and 0 for false. Any nonzero byte reads back as true.
        updateQuantity = in.readByte() != 0;
        session_time = in.readString();
        pricePerSession = in.readFloat();
        // Rebuilt element by element with ConfigItems.CREATOR. A list written as null by
        // writeTypedList reads back as null.
        configurable_item_options = in.createTypedArrayList(ConfigItems.CREATOR);
        short_description = in.readString();
        display_duration = in.readString();
        tags = in.createTypedArrayList(ProductTag.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(minSaleQuantity);
        dest.writeInt(maxSaleQty);
        dest.writeString(description);
        dest.writeInt(isInStock);
        dest.writeString(images);
        dest.writeInt(quantity);
        dest.writeInt(visibility);
        dest.writeString(link);
        dest.writeString(type);
        dest.writeFloat(price);
        dest.writeInt(id);
        dest.writeString(sku);
        dest.writeInt(status);
        dest.writeString(lincence_durartion);
        dest.writeString(consume_type);
        dest.writeInt(session_count);
        dest.writeInt(call_durartion);
        // Must stay at this position so the constructor's readByte meets this byte and not a
        // neighbouring field.
        dest.writeByte((byte) (updateQuantity ? 1 : 0));
        dest.writeString(session_time);
        dest.writeFloat(pricePerSession);
        dest.writeTypedList(configurable_item_options);
        dest.writeString(short_description);
        dest.writeString(display_duration);
        dest.writeTypedList(tags);
    }

    @Override
    public int describeContents() {
        // Nothing here writes file descriptors, so no content flags are reported.
        return 0;
    }

    public static final Creator<BookStoreItem> CREATOR = new Creator<BookStoreItem>() {
        @Override
        public BookStoreItem createFromParcel(Parcel in) {
            return new BookStoreItem(in);
        }

        @Override
        public BookStoreItem[] newArray(int size) {
            return new BookStoreItem[size];
        }
    };
}
