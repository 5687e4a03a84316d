/*
 * Describes one saved customer address. As a BaseResponse subtype it also carries the common
 * response fields, and as a Parcelable it can be passed through a Parcel. The region travels as a
 * nested Region through writeParcelable and readParcelable, and the street lines travel as a
 * string list. The constructor mirrors writeToParcel field for field, so the two must change
 * together.
 */
package com.evvalor.educomp.bookstore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class CustomerAddresses extends BaseResponse implements Parcelable {
    public String id;
    public String customer_id;
    /**
     * A nested Parcelable, found again on read through Region's class loader.
     */
    public Region region;
    public String company;
    public String telephone;
    public String postcode;
    public String city;
    public String firstname;
    public String lastname;
    public String email;
    public String default_shipping;
    public String default_billing;
    public String state;
    /**
     * Street lines in order, such as a first and second line. A null list is written as null and
     * read back as null by createStringArrayList.
     */
    public ArrayList<String> street;

    /**
     * Reads in the order writeToParcel writes: id and customer_id as single strings, the region as
     * a Parcelable, company through state as single strings, then street as a string list. Fields
     * inherited from BaseResponse are not written and come back at their defaults.
     */
    protected CustomerAddresses(Parcel in) {
        id = in.readString();
        customer_id = in.readString();
        region = in.readParcelable(Region.class.getClassLoader());
        company = in.readString();
        telephone = in.readString();
        postcode = in.readString();
        city = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        email = in.readString();
        default_shipping = in.readString();
        default_billing = in.readString();
        state = in.readString();
        street = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(customer_id);
        // Writes the region together with its class name so readParcelable can locate Region's
        // CREATOR. A null region comes back as null.
        dest.writeParcelable(region, flags);
        dest.writeString(company);
        dest.writeString(telephone);
        dest.writeString(postcode);
        dest.writeString(city);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(email);
        dest.writeString(default_shipping);
        dest.writeString(default_billing);
        dest.writeString(state);
        // Written last and read last by createStringArrayList at the end of the constructor, so it
        // must keep that position.
        dest.writeStringList(street);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomerAddresses> CREATOR = new Creator<CustomerAddresses>() {
        @Override
        public CustomerAddresses createFromParcel(Parcel in) {
            return new CustomerAddresses(in);
        }

        @Override
        public CustomerAddresses[] newArray(int size) {
            return new CustomerAddresses[size];
        }
    };
}
