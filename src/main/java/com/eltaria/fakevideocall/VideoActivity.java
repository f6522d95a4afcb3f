/*
 * Full-screen player for the answered call. onCreate turns the caller's video name from UserPrefs
 * into a raw resource id, points the VideoView at that resource's android.resource URI and starts
 * playback. The end-call button and the completion listener both just finish the activity.
 */
package com.eltaria.fakevideocall;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The answered call: plays the caller's video, the raw resource UserPrefs names, full screen.
 * Ending the call, or the video ending, finishes it.
 */
public class VideoActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        UserPrefs callerInfo = new UserPrefs(getApplicationContext());
        VideoView videoView = findViewById(R.id.video_view);
        // getIdentifier returns 0 when no raw resource has this name, for example when no video
        // was ever stored.
        int videoId = getResources().getIdentifier(callerInfo.getVideo(), "raw", getPackageName());
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoId));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        findViewById(R.id.btnEndCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.start();
    }
}
