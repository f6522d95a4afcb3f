/*
 * Runs a start screen where the user must choose a gender before continuing to ListingActivity,
 * and shows a native ad when a mobile or Wi-Fi connection is present. setupViews binds the views,
 * wires the start button and the radio group, and starts the ad load. It is called from both
 * onCreate and onResume, so on a first launch it runs twice, each time re-registering the
 * listeners and requesting another ad. The chosen gender is kept only in selectedGender and is not
 * passed on to the next screen.
 */
package com.eltaria.fakevideocall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class FirstActivity extends AppCompatActivity {
    private RadioGroup genderGroup;
    // 1212 means no gender has been selected yet
    public int selectedGender=1212;

    LinearLayout startButton,startLayer;
    @SuppressLint("WrongConstant")
    private void setupViews() {
        // The navigation bar color can only be set from API 21 (Lollipop) on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary1));
        genderGroup = findViewById(R.id.radiogroup);
        RadioButton rd_male = findViewById(R.id.radio_male);
        RadioButton rd_female = findViewById(R.id.radio_female);
        startButton = findViewById(R.id.btn_start);
        startLayer = findViewById(R.id.layer_start);
        EditText txt_name = findViewById(R.id.txt_name);
        RelativeLayout img = findViewById(R.id.img1);

        startLayer.setVisibility(View.GONE);

        startButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    // The click is accepted once any radio button has fired the change listener,
                    // because selectedGender then holds that button's view id instead of the 1212
                    // default.
                    if (selectedGender == 1212) {
                            Toast.makeText(FirstActivity.this, "Please select gender !", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Intent i = new Intent(FirstActivity.this, ListingActivity.class);
                            startActivity(i);
                            // Finishing removes this screen from the back stack, so Back from
                            // ListingActivity does not return here.
                            finish();

                        }
                    }
                }
        );

        startLayer.setVisibility(View.VISIBLE);
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the checked button's view id, not a gender code; for example, tapping the
                // female radio stores the id of R.id.radio_female.
                selectedGender = checkedId;
            }
        });
        // The ad request is skipped entirely when NetworkStatus reports neither connection type.
        if (NetworkStatus.isMobileConnected(this) || NetworkStatus.isWifiConnected(this)) {
            loadNativeAd();
        }
    }

    /**
     * Requests one unified native ad and, once it arrives, styles the template view with a white
     * main background and binds the ad to it. No failure listener is set, so on error the template
     * view is left as it is.
     */
    public void loadNativeAd(){
        AdLoader adLoader = new AdLoader.Builder(FirstActivity.this, getString(R.string.admob_native))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle.Builder styles = new
                                NativeTemplateStyle.Builder();
                        ColorDrawable color = new ColorDrawable(Color.WHITE);
                        styles.withMainBackgroundColor(color);
                        NativeTemplateStyle template = styles.build();
                        TemplateView template_view = findViewById(R.id.native_template);
                        template_view.setStyles(template);
                        template_view.setNativeAd(unifiedNativeAd);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        setupViews();
    }
    @Override
    public void onResume() {
        // setupViews runs before super.onResume here, unlike onCreate, where the super call comes
        // first.
        setupViews();
        super.onResume();
    }
}
