// Stand-in for JW Player's PlayerConfig, which is not served: it keeps the stretching mode.
package com.longtailvideo.jwplayer.configuration;

public class PlayerConfig {

    private String stretching = "uniform";

    private PlayerConfig() {
    }

    public void setStretching(String stretching) {
        this.stretching = stretching;
    }

    public static class Builder {

        public PlayerConfig build() {
            return new PlayerConfig();
        }
    }
}
