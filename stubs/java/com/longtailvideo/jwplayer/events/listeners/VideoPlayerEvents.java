// Stand-in for JW Player's VideoPlayerEvents, which is not served: the listeners the app adds.
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FirstFrameEvent;
import com.longtailvideo.jwplayer.events.LevelsEvent;
import com.longtailvideo.jwplayer.events.TimeEvent;

/**
 * Only five of the real interface's many listener types are declared.
 */
public interface VideoPlayerEvents {

    interface OnCompleteListener {
        void onComplete(CompleteEvent completeEvent);
    }

    interface OnErrorListener {
        void onError(ErrorEvent errorEvent);
    }

    interface OnFirstFrameListener {
        void onFirstFrame(FirstFrameEvent firstFrameEvent);
    }

    interface OnLevelsListener {
        void onLevels(LevelsEvent levelsEvent);
    }

    interface OnTimeListener {
        void onTime(TimeEvent timeEvent);
    }
}
