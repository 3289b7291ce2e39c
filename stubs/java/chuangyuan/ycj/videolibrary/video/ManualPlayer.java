// Stand-in for yjPlay / VideoPlayModule 2.x (chuangyuan.ycj.videolibrary.video.ManualPlayer): a
// player that starts only when its preview is tapped. Own code, written from the app's callers
// (ObserveAdapter builds one per row bind); playback goes to the VideoPlayerView's VideoView, and
// VideoPlayerManager forwards the activity's lifecycle to the one playing.
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.view.View;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class ManualPlayer {

    private final Activity activity;
    private final VideoPlayerView playerView;
    private String uri;

    public ManualPlayer(Activity activity, VideoPlayerView playerView) {
        this.activity = activity;
        this.playerView = playerView;
        playerView.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayer();
            }
        });
    }

    public void setTitle(String title) {
        playerView.setTitle(title);
    }

    /**
     * The video of this view. A view still playing the same URI (a row bound again) keeps playing
     * under this player; any other playback in the view stops.
     */
    public void setPlayUri(String uri) {
        this.uri = uri;
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        if (playerView.isLoaded(uri)) {
            manager.replaceForView(playerView, this);
        } else {
            manager.releaseForView(playerView);
            playerView.reset();
        }
    }

    /** Plays the URI; any other player playing stops first. */
    public void startPlayer() {
        if (uri == null || uri.isEmpty()) {
            return;
        }
        VideoPlayerManager.getInstance().setCurrentVideoPlayer(this);
        playerView.play(uri);
    }

    public VideoPlayerView getPlayerView() {
        return playerView;
    }

    public Activity getActivity() {
        return activity;
    }

    void onPause() {
        playerView.pause();
    }

    void onResume() {
        playerView.resume();
    }

    void reset() {
        playerView.reset();
    }
}
