/*
 * Holds one row of the subscription list: a store item paired with the user role it is for, plus
 * coupon, selection and school details. Rows start selected with a quantity of one, and userRole
 * starts as an empty UserRoles, so its fields can be set without a null check.
 */
package com.evvalor.educomp.learningsubscription.model;

import com.evvalor.educomp.bookstore.model.BookStoreItem;
import com.evvalor.educomp.profile.model.UserRoles;

public class MergedResponse {

    public UserRoles userRole = new UserRoles();
    public BookStoreItem storeItem;

    public boolean isValidCoupon;
    public float discounted_price;
    public String coupon_code;

    public boolean isSelected = true;
    public int selectedQty = 1;

    public String schoolName;
    public String parent_name;
    public String admission_number;
    public String role_code;
    public String class_name;

}
