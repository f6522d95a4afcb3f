/*
 * Home screen that lists five profile cards, opens a navigation drawer, and sets up the ads and
 * the reminder alarm. Tapping a card stores that profile's image, video, name and number in the
 * shared UserPrefs and then opens MainActivity. MainActivity opens either directly or after an
 * interstitial ad whose close handler starts it. onCreate must create prefs before initViews and
 * loadBannerAd, and it loads the interstitial that card taps rely on. The drawer's rate and exit
 * entries share a smiley rating dialog that sends low ratings to a feedback email and other
 * ratings to the store page, and granted permissions lead to a repeating reminder alarm.
 */
package com.eltaria.fakevideocall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.hsalf.smilerating.SmileRating;

import java.util.Calendar;

public class ListingActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Recipient that sendFeedbackEmail puts in the email intent's EXTRA_EMAIL array.
     */
    private static String feedbackEmail = "feedback@mail.example";
    private static String privacyPolicyUrl = "https://privacy.example/policy";
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;
    /**
     * Each card is bound in initViews to one fixed profile.
     */
    private CardView cardOne, cardTwo, cardThree, cardFour, cardFive;
    /**
     * Created and loaded in onCreate; when the ad was shown, its close listener is the path that
     * opens MainActivity.
     */
    private InterstitialAd interstitialAd;
    private AlertDialog.Builder alertBuilder;
    /**
     * Rebuilt on every call of showAdThenOpenMain.
     */
    AlertDialog loadingDialog;
    /**
     * Card clicks write the chosen profile here, and MainActivity reads the same values back
     * through its own UserPrefs.
     */
    public UserPrefs prefs;
    public FrameLayout adFrame;
    private AdView bannerAd;
    /**
     * A Boolean object rather than a primitive, because the value restored from a saved bundle is
     * cast from a Serializable.
     */
    private Boolean fromVideo = false;
    private TextView navigationTitle;
    private TextView navigationVersion;

    /**
     * Opens MainActivity, showing the interstitial first if it has finished loading. When the ad
     * is shown, this method returns without starting MainActivity, and the AdListener set in
     * onCreate starts it when the ad closes. The "Showing Ad..." dialog is dismissed before either
     * branch goes on, so it is only on screen for a moment. interstitialAd is assigned in
     * onCreate, before any card can be tapped.
     */
    public void showAdThenOpenMain() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Showing Ad...");
        alertDialogBuilder.setCancelable(false);
        loadingDialog = alertDialogBuilder.create();
        loadingDialog.show();
        if (interstitialAd.isLoaded()) {
            loadingDialog.dismiss();
            interstitialAd.show();
            return;
        }
        loadingDialog.dismiss();
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Creates the high-importance channel "ss" that NotificationReceiver posts to (API 26 and
     * later only), then sets a repeating alarm that broadcasts to NotificationReceiver. The
     * PendingIntent uses request code 0 and the same component intent on every call, so each call
     * refers to the same PendingIntent. A later call therefore replaces the earlier alarm instead
     * of adding a second one.
     */
    @SuppressLint({"WrongConstant"})
    public void scheduleNotification() {
        new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel androidChannel = new NotificationChannel("ss", "Normal", NotificationManager.IMPORTANCE_HIGH);
            androidChannel.setDescription("Normal");
            getSystemService(NotificationManager.class).createNotificationChannel(androidChannel);
        }
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationReceiver.class), 0);
        // RTC alarms use wall-clock time and do not wake a sleeping device; a due alarm is
        // delivered when the device next wakes.
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        Calendar calNow = Calendar.getInstance();
        // First alarm at 21:00, moved to the next day if that time has already passed
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long timeToAlarm = calendar.getTimeInMillis();
        // Example: at 22:30 the 21:00 target has passed, so the first alarm moves to 21:00
        // tomorrow; at 08:00 it stays at 21:00 today.
        if (timeToAlarm < calNow.getTimeInMillis()) {
            calendar.add(Calendar.DATE, 1);
            timeToAlarm = calendar.getTimeInMillis();
        }
        // Repeats every 12 hours
        manager.setRepeating(AlarmManager.RTC, timeToAlarm, AlarmManager.INTERVAL_HALF_DAY, alarmIntent);
    }

    /**
     * Binds the five cards, the toolbar and the drawer, and fills the drawer header. Each card
     * writes one key (vid1 to vid5) as both image and video name, plus a display name and number.
     * MainActivity later looks up the image name as a drawable resource, so each key needs a
     * matching drawable.
     */
    private void initViews() {
        this.alertBuilder = new AlertDialog.Builder(this);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.cardOne = (CardView) findViewById(R.id.crd_one);
        this.cardTwo = (CardView) findViewById(R.id.crd_two);
        this.cardThree = (CardView) findViewById(R.id.crd_three);
        this.cardFour = (CardView) findViewById(R.id.crd_four);
        this.cardFive = (CardView) findViewById(R.id.crd_five);
        // All five listeners follow this pattern. They must write prefs before calling
        // showAdThenOpenMain, because MainActivity reads them in its onCreate.
        this.cardOne.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListingActivity.this.prefs.setImageName("vid1");
                ListingActivity.this.prefs.setVideo("vid1");
                ListingActivity.this.prefs.setName("Chavi");
                ListingActivity.this.prefs.setNumber("98-100-598-1");
                ListingActivity.this.showAdThenOpenMain();
            }
        });
        this.cardTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListingActivity.this.prefs.setImageName("vid2");
                ListingActivity.this.prefs.setVideo("vid2");
                ListingActivity.this.prefs.setName("Mahima");
                ListingActivity.this.prefs.setNumber("98-000-598-2");
                ListingActivity.this.showAdThenOpenMain();
            }
        });
        this.cardThree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListingActivity.this.prefs.setImageName("vid3");
                ListingActivity.this.prefs.setVideo("vid3");
                ListingActivity.this.prefs.setName("Roopam");
                ListingActivity.this.prefs.setNumber("98-100-800-3");
                ListingActivity.this.showAdThenOpenMain();
            }
        });
        this.cardFour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListingActivity.this.prefs.setImageName("vid4");
                ListingActivity.this.prefs.setVideo("vid4");
                ListingActivity.this.prefs.setName("Jenny");
                ListingActivity.this.prefs.setNumber("99-100-200-4");
                ListingActivity.this.showAdThenOpenMain();
            }
        });
        this.cardFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListingActivity.this.prefs.setImageName("vid5");
                ListingActivity.this.prefs.setVideo("vid5");
                ListingActivity.this.prefs.setName("Jequly");
                ListingActivity.this.prefs.setNumber("99-200-400-3");
                ListingActivity.this.showAdThenOpenMain();
            }
        });
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle("Home");
        // This toolbar title is set after the action bar title above, so app_name is the title
        // that shows.
        this.toolbar.setTitle(R.string.app_name);
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.textColorPrimary));
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // The menu icon takes the place of the up arrow, and onOptionsItemSelected turns the home
        // button into a drawer toggle.
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);
        this.navigationView = (NavigationView) findViewById(R.id.nav_view);
        // A null tint list keeps the menu icons' own colors instead of the default tint.
        this.navigationView.setItemIconTintList(null);
        this.navigationView.setNavigationItemSelectedListener(this);
        View headerLayout = this.navigationView.getHeaderView(0);
        this.navigationVersion = (TextView) headerLayout.findViewById(R.id.tv_navigation_version);
        this.navigationTitle = (TextView) headerLayout.findViewById(R.id.tv_navigation_title);
        // The %s pattern with the int 20 gives "Version 20".
        this.navigationVersion.setText(String.format("Version %s", 20));
        this.navigationTitle.setText("Fake Video Call \n indian girl Live");
    }

    /**
     * Opens the privacy policy URL as its own document task that leaves no history entry. If no
     * activity accepts the flagged intent, the catch tries again with a plain ACTION_VIEW intent
     * that has none of those flags.
     */
    @SuppressLint({"WrongConstant"})
    private void openPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)));
        }
    }

    /**
     * Opens the store web page for this app's package, then finishes the activity that was passed
     * in right away. It is static, so both rating dialogs can call it with the activity that
     * should close.
     */
    public static void rateOnPlayStore(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())), 153);
        activity.finish();
    }

    /**
     * Addresses a send intent to feedbackEmail, puts the app name in the subject and shows a
     * chooser. The second setType replaces the first, so the intent goes out as message/rfc822. If
     * no app can handle it, a toast is shown. In both cases the activity finishes, so from
     * ListingActivity this leaves the home screen.
     */
    @SuppressLint({"WrongConstant"})
    public static void sendFeedbackEmail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{feedbackEmail});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback of " + activity.getResources().getString(R.string.app_name) + " app");
        intent.setType("message/rfc822");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "Send email using..."), 153);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }

    public void loadBannerAd() {
        this.adFrame = (FrameLayout) findViewById(R.id.adFrame);
        // The banner is only loaded when the stored counter equals 1
        if (this.prefs.getBannerCounter() == 1) {
            // Resetting to 0 here and adding 1 below leaves the counter at 1, so once it reaches 1
            // every later call loads a banner. A stored 0 becomes 1 and loads on the next call,
            // while any value above 1 only keeps increasing.
            this.prefs.setBannerCounter(0);
            TextView loading = (TextView) findViewById(R.id.loading);
            // The banner is kept in bannerAd so onDestroy can destroy it. It is added to adFrame
            // before loadAd so it shows as soon as the ad arrives.
            this.bannerAd = new AdView(this);
            this.bannerAd.setAdUnitId(getString(R.string.admob_banner));
            this.bannerAd.setAdSize(AdSize.BANNER);
            this.adFrame.addView(this.bannerAd);
            this.bannerAd.loadAd(new AdRequest.Builder().build());
        }
        this.prefs.setBannerCounter(this.prefs.getBannerCounter() + 1);
    }

    /**
     * requestWindowFeature has to run before setContentView, which is why the title is removed
     * first. Submit routes by rating through sendFeedbackEmail or rateOnPlayStore, and both of
     * these finish this activity. Cancel and Later only close the dialog. Because of
     * setCancelable(false), back presses and outside taps do not close it.
     */
    public void showRatingDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.background1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_rating);
        final SmileRating ratingBar = (SmileRating) dialog.findViewById(R.id.ratingbar);
        ((TextView) dialog.findViewById(R.id.btnsubmit)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Example: a rating of 2 passes both tests and opens the feedback email. A rating
                // of 0 (nothing chosen) fails the second test, and a rating of 4 fails the first,
                // so both go to the store page.
                if (ratingBar.getRating() < 3.0f && ratingBar.getRating() != 0) {
                    ListingActivity.sendFeedbackEmail(ListingActivity.this);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    ListingActivity.rateOnPlayStore(ListingActivity.this);
                }
            }
        });
        ((ImageView) dialog.findViewById(R.id.btncancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.btn_later)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Same flow as showRatingDialog but on layout_rating1, except that Later closes the dialog and
     * then exits the app. It is shown both for the back button and for the drawer's exit entry.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.background1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_rating1);
        final SmileRating ratingBar = (SmileRating) dialog.findViewById(R.id.ratingbar);
        ((TextView) dialog.findViewById(R.id.btnsubmit)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ratingBar.getRating() < 3.0f && ratingBar.getRating() != 0) {
                    ListingActivity.sendFeedbackEmail(ListingActivity.this);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    ListingActivity.rateOnPlayStore(ListingActivity.this);
                }
            }
        });
        ((ImageView) dialog.findViewById(R.id.btncancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.btn_later)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ListingActivity.this.finishAffinity();
                } else {
                    ListingActivity.this.finish();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * On API 16 and later, finishAffinity also finishes the activities below this one in the task
     * that share its affinity. Older versions can only finish this activity.
     */
    public void exitApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else {
            finish();
        }
    }

    /**
     * Only the home button is handled here; it opens the drawer from the start edge, and every
     * other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        this.drawerLayout.openDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Item ids not listed here fall through without action. The drawer is still closed and true is
     * returned for every item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.exit:
                showExitDialog();
                break;
            case R.id.privacy:
                openPrivacyPolicy();
                break;
            case R.id.rate_us:
                showRatingDialog();
                break;
            case R.id.share:
                new ShareDialogFragment().show(getSupportFragmentManager(), "Popup share");
                break;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Only request code 1 is handled. An empty result array (an interrupted request) or a denial
     * shows a dialog that cannot be cancelled, and its OK button exits the app. A grant schedules
     * the reminder alarm.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1) {
            return;
        }
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            this.alertBuilder.setMessage("You must have to give all permission in order to use this application !! ");
            this.alertBuilder.setTitle("Permission Denied!");
            this.alertBuilder.setCancelable(false);
            this.alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ListingActivity.this.exitApp();
                }
            });
            this.alertBuilder.create().show();
            return;
        }
        scheduleNotification();
    }

    /**
     * On a fresh start, fromVideo comes from the launching intent's FromVideo extra, or is false
     * when there are no extras; after recreation it comes from the saved bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary1));
        }
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                this.fromVideo = false;
            } else {
                this.fromVideo = extras.getBoolean("FromVideo");
                Log.d("Checking", "broadcastrecive" + this.fromVideo);
            }
        } else {
            this.fromVideo = (Boolean) savedInstanceState.getSerializable("FromVideo");
            Log.d("Checking", "broadcastrecive eee" + this.fromVideo);
        }
        // prefs must exist before initViews and loadBannerAd run, since loadBannerAd reads it at
        // once and the card listeners write to it.
        this.prefs = new UserPrefs(getApplicationContext());
        initViews();
        loadBannerAd();
        if (this.fromVideo != null) {
            this.fromVideo.booleanValue();
        }
        // When permissions are granted, the callback schedules the reminder alarm; a denial does
        // nothing here.
        new PermissionHelper(this, new PermissionHelper.PermissionCallback() {
            public void onPermissionsGranted() {
                ListingActivity.this.scheduleNotification();
            }

            public void onPermissionsDenied() {
            }
        }, this).checkPermissions();
        // The interstitial is loaded once per onCreate. showAdThenOpenMain only shows it once
        // loading has finished, and onAdClosed opens MainActivity after it.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                ListingActivity.this.startActivity(new Intent(ListingActivity.this, MainActivity.class));
            }
        });
    }

    /**
     * Back never finishes this screen directly; it always goes through the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * bannerAd is only non-null when loadBannerAd created one, so the null check covers launches
     * that showed no banner.
     */
    @Override
    public void onDestroy() {
        if (this.bannerAd != null) {
            this.bannerAd.destroy();
        }
        super.onDestroy();
    }
}
