// Stand-in for JW Player's FirstFrameEvent, which is not served: the first frame was shown after
// the given load time in milliseconds.
package com.longtailvideo.jwplayer.events;

public class FirstFrameEvent {

    private final double loadTime;

    public FirstFrameEvent(double loadTime) {
        this.loadTime = loadTime;
    }

    public double getLoadTime() {
        return loadTime;
    }
}
