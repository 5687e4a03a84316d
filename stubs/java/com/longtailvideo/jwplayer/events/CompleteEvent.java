// Stand-in for JW Player's CompleteEvent, which is not served: the item played to its end.
package com.longtailvideo.jwplayer.events;

public class CompleteEvent {
}
