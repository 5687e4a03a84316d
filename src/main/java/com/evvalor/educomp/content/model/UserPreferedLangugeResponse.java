/*
 * Response whose JSON key "user" maps to defaultLang, a UserPreferedLanguage. defaultLang is null
 * when the key is absent, because no default object is created.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPreferedLangugeResponse extends BaseResponse {

    @SerializedName("user")
    @Expose
    private UserPreferedLanguage defaultLang;

    public UserPreferedLanguage getDefaultLang() {
        return defaultLang;
    }

    public void setDefaultLang(UserPreferedLanguage defaultLang) {
        this.defaultLang = defaultLang;
    }
}
