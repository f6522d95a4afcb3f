/*
 * Detail screen for the profile picked on the home screen. It reads the name, number and image
 * name from UserPrefs and shows them with a native ad and six delay buttons. A tap registers
 * DelayedServiceReceiver for the app's custom action and broadcasts the chosen delay in the MyData
 * extra. It then moves the task to the background. Each unregister call is wrapped to ignore the
 * IllegalArgumentException thrown for a receiver that is not registered.
 */
package com.eltaria.fakevideocall;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView txtNow, txtTenSec, txtThirtySec, txtOneMin, txtFiveMin, txtFifteenMin;
    private TextView nameText, numberText;
    private CircleImageView profileImage;
    /**
     * Read once in initViews; its values were written by the card the user tapped in
     * ListingActivity.
     */
    private UserPrefs profile;
    private IntentFilter intentFilter;
    /**
     * Created once in onCreate and reused for every register and unregister call, since
     * unregistering needs the same instance that was registered.
     */
    private DelayedServiceReceiver callReceiver;

    private void initViews() {
        profile = new UserPrefs(getApplicationContext());
        txtNow = (TextView) findViewById(R.id.txt_now);
        txtTenSec = (TextView) findViewById(R.id.txt_10sec);
        txtThirtySec = (TextView) findViewById(R.id.txt_30sec);
        txtOneMin = (TextView) findViewById(R.id.txt_1min);
        txtFiveMin = (TextView) findViewById(R.id.txt_5min);
        txtFifteenMin = (TextView) findViewById(R.id.txt_15min);
        nameText = (TextView) findViewById(R.id.text_name);
        numberText = (TextView) findViewById(R.id.txt_number);
        txtNow.setOnClickListener(this);
        txtTenSec.setOnClickListener(this);
        txtThirtySec.setOnClickListener(this);
        txtOneMin.setOnClickListener(this);
        txtFiveMin.setOnClickListener(this);
        txtFifteenMin.setOnClickListener(this);
        nameText.setText(profile.getName());
        numberText.setText(profile.getNumber());
        profileImage = (CircleImageView) findViewById(R.id.image_details);
        // getIdentifier turns a stored name such as "vid1" into the id of R.drawable.vid1. For an
        // unknown name it returns 0, and getDrawable(0) throws Resources.NotFoundException.
        profileImage.setImageDrawable(getResources().getDrawable(
                getResources().getIdentifier(profile.getImageName(), "drawable", getPackageName())));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setTitle("Details");
        // The toolbar arrow calls onBackPressed, which finishes this screen and goes back to
        // ListingActivity.
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        loadNativeAd();
    }

    /**
     * Requests one native ad and, when it arrives, shows it in native_template with a white main
     * background. It is called from initViews after setContentView, so the template view exists
     * when the callback runs.
     */
    public void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeTemplateStyle.Builder styles = new NativeTemplateStyle.Builder();
                styles.withMainBackgroundColor(new ColorDrawable(Color.WHITE));
                NativeTemplateStyle style = styles.build();
                TemplateView template = findViewById(R.id.native_template);
                template.setStyles(style);
                template.setNativeAd(unifiedNativeAd);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        builder.build().loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary1));
        }

        Log.i("Receiver", "Broadcast received: main create " );
        // This action must match the action set on each broadcast in onClick, or the receiver
        // never sees them.
        intentFilter = new IntentFilter("com.eltaria.fakevideocall");
        callReceiver = new DelayedServiceReceiver();
        initViews();

        try {
            unregisterReceiver(callReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            Log.i("Receiver", "Broadcast received: destroy main "  );
            // Kept while the task is in the background, so a broadcast still queued reaches it.
            // onPostResume and onDestroy release it.
            if (isFinishing()) {
                unregisterReceiver(callReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            Log.i("Receiver", "Broadcast received: destroy main "  );
            unregisterReceiver(callReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The receiver is registered before sendBroadcast, because a receiver registered afterwards
     * would miss this broadcast. Example: the 5 minute button puts 300000 into MyData, and the now
     * button puts 1000, a one-second delay.
     */
    @Override
    public void onClick(View v) {
        registerReceiver(callReceiver, intentFilter);

        // The delay in milliseconds is broadcast to the registered receiver
        Intent intent = new Intent();
        intent.setAction("com.eltaria.fakevideocall");
        switch (v.getId()) {
            case R.id.txt_10sec:
                intent.putExtra("MyData", 10000);
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(), "You will receive video call in 10 second.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.txt_15min:
                intent.putExtra("MyData", 900000);
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(), "You will receive video call in 15 minute.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.txt_1min:
                intent.putExtra("MyData", 60000);
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(), "You will receive video call in 1 minute.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.txt_30sec:
                intent.putExtra("MyData", 30000);
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(), "You will receive video call in 30 second.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.txt_5min:
                intent.putExtra("MyData", 300000);
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(), "You will receive video call in 5 minute.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.txt_now:
                intent.putExtra("MyData", 1000);
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(), "You will receive video call in 1 second.", Toast.LENGTH_SHORT).show();
                break;
        }
        // Backgrounding triggers onPause, which keeps the receiver registered, so the broadcast
        // still reaches it when it is delivered after that.
        moveTaskToBack(true);
    }

    @Override
    public void onPostResume() {
        Log.i("Receiver", "Broadcast received: resume " );
        // Catching the exception makes the unregister idempotent, because the receiver is
        // registered only after a delay button was tapped.
        try {
            unregisterReceiver(callReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onPostResume();
    }
}
