// Stand-in for yjPlay / VideoPlayModule 2.x (chuangyuan.ycj.videolibrary.widget.VideoPlayerView):
// the player view of a list row, usable from XML layouts: a preview image with a play button over
// the framework's VideoView (MediaPlayer), a title, and a full-screen switch. Own code, written
// from the app's callers (ObserveAdapter, ObserveActivity); playback is driven by video.ManualPlayer.
package chuangyuan.ycj.videolibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class VideoPlayerView extends FrameLayout {

    private final VideoView videoView;
    private final ImageView previewImage;
    private final ImageView playButton;
    private final TextView titleView;
    private final TextView fullscreenButton;
    /** The URI handed to the VideoView, or null while the preview shows. */
    private String loadedUri;
    private boolean resumeOnResume;
    private boolean fullscreen;
    private int normalHeight;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(context));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                reset();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                reset();
                return true; // back to the preview instead of the framework's error dialog
            }
        });
        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(previewImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullscreenButton = new TextView(context);
        fullscreenButton.setTextColor(Color.WHITE);
        fullscreenButton.setPadding(pad, pad, pad, pad);
        fullscreenButton.setText("全屏");
        fullscreenButton.setVisibility(GONE);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                if (c instanceof Activity) {
                    ((Activity) c).setRequestedOrientation(fullscreen
                            ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                setFullscreen(!fullscreen);
            }
        });
    }

    /** The image shown before playback starts. */
    public ImageView getPreviewImage() {
        return previewImage;
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** Taps on the preview or its play button. */
    public void setOnPlayClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
        previewImage.setOnClickListener(listener);
    }

    public boolean isLoaded(String uri) {
        return loadedUri != null && loadedUri.equals(uri);
    }

    /** Hides the preview and plays uri from the start. */
    public void play(String uri) {
        loadedUri = uri;
        previewImage.setVisibility(GONE);
        playButton.setVisibility(GONE);
        fullscreenButton.setVisibility(VISIBLE);
        videoView.setVideoURI(Uri.parse(uri));
        videoView.start();
    }

    public void pause() {
        resumeOnResume = loadedUri != null && videoView.isPlaying();
        videoView.pause();
    }

    /** Goes on after pause(), if it was playing then. */
    public void resume() {
        if (resumeOnResume && loadedUri != null) {
            videoView.start();
        }
        resumeOnResume = false;
    }

    /** Stops playback and shows the preview again. */
    public void reset() {
        setFullscreen(false);
        videoView.stopPlayback();
        loadedUri = null;
        resumeOnResume = false;
        previewImage.setVisibility(VISIBLE);
        playButton.setVisibility(VISIBLE);
        fullscreenButton.setVisibility(GONE);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /** Full screen: the view takes the window's height and the status bar is hidden. */
    public void setFullscreen(boolean on) {
        if (on == fullscreen) {
            return;
        }
        fullscreen = on;
        fullscreenButton.setText(on ? "退出全屏" : "全屏");
        Context c = getContext();
        if (c instanceof Activity) {
            if (on) {
                ((Activity) c).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ((Activity) c).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            if (on) {
                normalHeight = params.height;
                params.height = getRootView().getHeight() > 0 ? getRootView().getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.height = normalHeight;
            }
            setLayoutParams(params);
        }
        if (on) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestRectangleOnScreen(new Rect(0, 0, getWidth(), getHeight()), true);
                }
            });
        }
    }
}
