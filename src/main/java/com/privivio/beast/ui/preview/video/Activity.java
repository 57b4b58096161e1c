/*
 * Video preview screen: onCreate binds previewVideo, injects the presenter and SystemService, and
 * passes the launch intent to the presenter, which calls preview with the intent's Uri. preview
 * requests the video with the system service's cookie string in a Cookie header, attaches playback
 * controls and starts playback. Pressing back while the controls receive key events finishes the
 * activity.
 */
package com.privivio.beast.ui.preview.video;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privivio.beast.Application;
import com.privivio.beast.R;
import com.privivio.beast.modules.system.SystemService;
import com.privivio.beast.ui.preview.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class Activity extends BaseActivity<ActivityPresenter> {

    @Bind(R.id.previewVideo)
    protected VideoView previewVideo;

    @Inject
    protected SystemService systemService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_video);
        ButterKnife.bind(this);

        // Must run before setView and handleIntent, because presenter is an injected field and
        // preview needs the injected systemService.
        Application.getApplicationComponent().inject(this);

        presenter.setView(this);
        presenter.handleIntent(getIntent());
    }


    public void preview(Uri videoUri) {
        Map<String, String> headers = new HashMap<>();
        // The header map goes to the player together with the Uri, so the video request carries
        // this cookie.
        headers.put("Cookie", systemService.getCookieString());

        previewVideo.setVideoURI(videoUri, headers);
        // A new controller is attached on each preview call, anchored to the video view so the
        // controls are placed over it.
        previewVideo.setMediaController(buildMediaController());
        previewVideo.start();
    }

    /**
     * Builds a media controller that finishes the activity when the back key reaches it
     */
    private MediaController buildMediaController() {
        MediaController mediaController = new MediaController(this) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // The controller was constructed with this activity, so getContext returns it; the
                // event still goes on to the default handling after finish is requested.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    ((Activity)getContext()).finish();
                }
                return super.dispatchKeyEvent(event);
            }
        };
        mediaController.setAnchorView(previewVideo);
        return mediaController;
    }

}
