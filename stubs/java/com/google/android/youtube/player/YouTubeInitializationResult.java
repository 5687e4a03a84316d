// Stand-in for the YouTube Android Player API's YouTubeInitializationResult, which is not served:
// the stand-in player always initializes, so this only names the outcome.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
