// Stand-in for yjPlay / VideoPlayModule 2.x (chuangyuan.ycj.videolibrary.video.VideoPlayerManager):
// keeps the one player that is playing and hands the activity's pause, resume, configuration
// change, back press and destroy on to it. Own code, written from the app's callers (ObserveActivity).
package chuangyuan.ycj.videolibrary.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public final class VideoPlayerManager {

    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    private ManualPlayer current;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /** player becomes the one playing; the previous one stops. */
    public void setCurrentVideoPlayer(ManualPlayer player) {
        if (current != null && current != player && current.getPlayerView() != player.getPlayerView()) {
            current.reset();
        }
        current = player;
    }

    void replaceForView(VideoPlayerView view, ManualPlayer player) {
        if (current != null && current.getPlayerView() == view) {
            current = player;
        }
    }

    void releaseForView(VideoPlayerView view) {
        if (current != null && current.getPlayerView() == view) {
            current = null;
        }
    }

    /** isReset: stop and show the preview again; otherwise pause, to go on in onResume. */
    public void onPause(boolean isReset) {
        if (current == null) {
            return;
        }
        if (isReset) {
            current.reset();
            current = null;
        } else {
            current.onPause();
        }
    }

    public void onResume() {
        if (current != null) {
            current.onResume();
        }
    }

    /** A turn to landscape shows the playing video full screen; back to portrait ends it. */
    public void onConfigurationChanged(Configuration newConfig) {
        if (current != null) {
            current.getPlayerView().setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /** false when the press only ended full screen; true when the activity may handle it. */
    public boolean onBackPressed() {
        if (current != null && current.getPlayerView().isFullscreen()) {
            current.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            current.getPlayerView().setFullscreen(false);
            return false;
        }
        return true;
    }

    /** Stops playback and lets go of the player. */
    public void onDestroy() {
        if (current != null) {
            current.reset();
            current = null;
        }
    }
}
