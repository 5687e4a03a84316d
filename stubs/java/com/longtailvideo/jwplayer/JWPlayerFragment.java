// Stand-in for JW Player's JWPlayerFragment, which is not served: a platform fragment that holds
// one JWPlayerView.
package com.longtailvideo.jwplayer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;

/**
 * Builds one player on first use with a default config, then reuses it, detaching it from any
 * earlier parent.
 */
public class JWPlayerFragment extends Fragment {

    private JWPlayerView player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JWPlayerView view = getPlayer();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public JWPlayerView getPlayer() {
        if (player == null) {
            player = new JWPlayerView(getActivity(), new PlayerConfig.Builder().build());
        }
        return player;
    }
}
