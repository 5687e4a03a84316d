// Stand-in for JW Player's MediaSource, which is not served: the app only names the type.
package com.longtailvideo.jwplayer.media.playlists;

public class MediaSource {
}
