// Stand-in for JW Player's PlaylistItem, which is not served: one media file to play.
package com.longtailvideo.jwplayer.media.playlists;

public class PlaylistItem {

    private final String file;

    public PlaylistItem(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }
}
