package com.evvalor.educomp.content.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user's settings as sent to and read from the user-settings API: the user's uuid and a list of
 * key/value settings (e.g. "languageCode", "homeListPreference").
 */
public class UserPreferedLanguage {
    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("userSetting")
    private List<DefaultLang> userSetting;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<DefaultLang> getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(List<DefaultLang> userSetting) {
        this.userSetting = userSetting;
    }

    /**
     * One setting; its value is always text, so numbers travel as "2".
     */
    public static class DefaultLang {
        @Expose
        @SerializedName("key")
        private String key;

        @Expose
        @SerializedName("value")
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
