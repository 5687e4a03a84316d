// Stand-in for JW Player's QualityLevel, which is not served: one rendition; -1 means "auto".
package com.longtailvideo.jwplayer.media.adaptive;

public class QualityLevel {

    private final int bitrate;

    public QualityLevel(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBitrate() {
        return bitrate;
    }
}
