/*
 * Plays one video. The base class's bundle extra carries a Photo under "VIDEO", and its path is
 * given to the VideoView along with a MediaController for playback controls.
 */
package com.briverex.kindergarten.ui.pub;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.EventBean;
import com.briverex.kindergarten.ui.base.KinderGartenActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import butterknife.BindView;

/**
 * 视频播放：EXTRA 里的 VIDEO 为要播放的视频
 */
public class PlayVideoActivity extends KinderGartenActivity {
    @BindView(R.id.video_view)
    VideoView video_view;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleExtra();
        Photo photo = bundle != null ? bundle.getParcelable("VIDEO") : null;
        // With no bundle or no Photo, nothing is set up and the view stays empty.
        if (photo != null) {
            video_view.setMediaController(new MediaController(this));
            video_view.setVideoPath(photo.path);
            // Playback starts right away, without waiting for the user to press play.
            video_view.start();
        }
    }

    @Override
    protected void reciverMesssage(EventBean eventBean) {

    }
}
