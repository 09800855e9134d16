package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;

import app.monitor.allevik.listener.GameTrainingLayoutRunnable;

import app.ble.core.CountingTimer;

import i.a.a.d.c_2;

import java.io.IOException;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Fills the view fields inherited from GameTrainingActivity, attaches the click listeners and
 * reads the treatment extra from the intent.
 */
public final class GameTrainingActivity_ extends GameTrainingActivity implements i.a.a.d.a, i.a.a.d.b_2 {
    public static final int DEFAULT_ZERO;
    public final c_2 lifecycleHelper = new c_2();

    static {
        DEFAULT_ZERO = 0;
    }

    @Override
    public void setContentView(int layoutResId) {
        // Every setContentView overload calls lifecycleHelper.a(this) after the content is set, so
        // all three paths behave the same afterwards.
        y().u(layoutResId);
        this.lifecycleHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        y().w(view, layoutParams);
        this.lifecycleHelper.a(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // The extras are read again for each new intent. An intent without the key keeps the
        // previous treatmentInfo.
        loadTreatmentInfo();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this activity's notifier current while the base class initializes
        c_2 notifier = this.lifecycleHelper;
        c_2 previousNotifier = c_2.b;
        c_2.b = notifier;
        c_2.b(this);
        // Runs before super.onCreate, so the base class can already see treatmentInfo during its
        // own setup.
        loadTreatmentInfo();
        super.onCreate(bundle);
        // The saved static value is put back only after the base class has finished initializing.
        c_2.b = previousNotifier;
        // This goes through the overridden setContentView(int), so lifecycleHelper.a(this) runs
        // here as well.
        setContentView((int) R.layout.activity_game_training);
    }

    @Override
    public <T extends View> T i(int id) {
        // The cast to T is unchecked. A wrong type fails in the caller at the assignment, not
        // here.
        return (T) y().e(id);
    }

    @Override
    public void o(i.a.a.d.a views) {
        // Any lookup may return null. Listeners are attached only to views that were found, but
        // sharkImage and soundIcon are used below without checks, so those ids must exist in the
        // layout.
        this.strengthText = (TextView) views.i(R.id.tv_value);
        this.stateImage = (ImageView) views.i(R.id.iv_start);
        this.sharkImage = (ImageView) views.i(R.id.iv_shark);
        this.timeText = (TextView) views.i(R.id.tv_level);
        this.fishContainer = (FrameLayout) views.i(R.id.fl_content);
        this.countdownLayout = (LinearLayout) views.i(R.id.ll_time);
        this.countdownText = (TextView) views.i(R.id.tv_downNumber);
        this.soundIcon = (ImageView) views.i(R.id.iv_sound);
        this.pauseIcon = (ImageView) views.i(R.id.iv_pause);
        this.stopIcon = (ImageView) views.i(R.id.iv_sure);
        this.startIcon = (ImageView) views.i(R.id.iv_cancel);
        this.scoreText = (TextView) views.i(R.id.tv_scores);
        this.exitDialog = (RelativeLayout) views.i(R.id.rl_finish);
        this.progressBar = (ProgressBar) views.i(R.id.sbProgress);
        View exitView = views.i(R.id.iv_exit);
        View stopView = views.i(R.id.iv_stop);
        ImageView imageView = this.stateImage;
        if (imageView != null) {
            // All seven controls share onControlClick, so any per-control behaviour depends on the
            // view passed in.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameTrainingActivity_.this.onControlClick(view);
                }
            });
        }
        if (exitView != null) {
            exitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameTrainingActivity_.this.onControlClick(view);
                }
            });
        }
        ImageView imageView2 = this.soundIcon;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameTrainingActivity_.this.onControlClick(view);
                }
            });
        }
        if (stopView != null) {
            stopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameTrainingActivity_.this.onControlClick(view);
                }
            });
        }
        ImageView imageView3 = this.pauseIcon;
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameTrainingActivity_.this.onControlClick(view);
                }
            });
        }
        ImageView imageView4 = this.startIcon;
        if (imageView4 != null) {
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameTrainingActivity_.this.onControlClick(view);
                }
            });
        }
        ImageView imageView5 = this.stopIcon;
        if (imageView5 != null) {
            imageView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameTrainingActivity_.this.onControlClick(view);
                }
            });
        }
        this.bgmPlayer = new MediaPlayer();
        // post queues the runnable on the view's message queue, so it runs after this setup
        // returns.
        this.sharkImage.post(new GameTrainingLayoutRunnable(this));
        // Frame timer driving the game loop
        CountingTimer countingTimer = new CountingTimer();
        this.gameLoop = countingTimer;
        // 40 ms per tick is 1000 / 40 = 25 frames per second.
        countingTimer.periodMs = 40;
        // Each tick calls the overridden updateFrame, which hands the base call to i.a.a.b_2.b.
        countingTimer.listener = this::updateFrame;
        this.sharkImage.setBackgroundResource(R.drawable.shark_animation);
        // The cast requires shark_animation to be an animation-list drawable; any other drawable
        // throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) this.sharkImage.getBackground();
        this.fishAnimation = animationDrawable;
        animationDrawable.start();
        this.soundIcon.setImageResource(R.mipmap.game_sound_open);
        this.audioPlayer.play();
        // reset returns the player to the idle state, the only state in which setDataSource is
        // allowed.
        this.bgmPlayer.reset();
        try {
            this.bgmPlayer.setDataSource(getAssets().openFd("bg_music.mp3"));
            this.bgmPlayer.setLooping(true);
            // prepare is synchronous. The music is prepared and looped but is not started here.
            this.bgmPlayer.prepare();
        } catch (IOException e) {
            // If the asset cannot be opened, the exception is only printed and bgmPlayer stays
            // unprepared.
            e.printStackTrace();
        }
    }

    @Override
    public void exitWithResult() {
        // The base exitWithResult is handed over with 5000L, while the other overrides pass 0L.
        i.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                GameTrainingActivity_.super.exitWithResult();
            }
        }, 5000L);
    }

    @Override
    @SuppressLint("NewApi")
    public void spawnFishViews() {
        i.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                GameTrainingActivity_.super.spawnFishViews();
            }
        }, 0L);
    }

    @Override
    public void handleCommand(final byte[] data) {
        i.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                // The runnable captures the same array reference, so changes the caller makes to
                // data are seen by the base call.
                GameTrainingActivity_.super.handleCommand(data);
            }
        }, 0L);
    }

    @Override
    public void updateStrengthDisplay() {
        i.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                GameTrainingActivity_.super.updateStrengthDisplay();
            }
        }, 0L);
    }

    @Override
    @SuppressLint("NewApi")
    public void updateFrame() {
        i.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                GameTrainingActivity_.super.updateFrame();
            }
        }, 0L);
    }

    public final void loadTreatmentInfo() {
        Bundle extras = getIntent().getExtras();
        // The extras may be null or lack the key; in both cases treatmentInfo keeps its current
        // value.
        if (extras != null && extras.containsKey("mChooseTreatmentInfo")) {
            this.treatmentInfo = (ChooseTreatmentInfo) extras.getParcelable("mChooseTreatmentInfo");
        }
    }

    public static class IntentBuilder_ extends i.a.a.c.a<IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, GameTrainingActivity_.class);
        }

        @Override
        public PostActivityStarter b(int requestCode) {
            Context context = this.a;
            // From an Activity the target starts for a result with requestCode. From any other
            // context it starts plainly, and no result comes back.
            if (context instanceof Activity) {
                int compatFlag = c.h.b.b_2.b;
                ((Activity) context).startActivityForResult(this.b, requestCode, null);
            } else {
                context.startActivity(this.b);
            }
            return new PostActivityStarter(this.a);
        }
    }
}
