/*
 * Sets up the game training screen and routes its game and device work onto the main thread.
 * onCreate reads the mChooseTreatmentInfo parcelable, runs the base onCreate with lifecycleHelper
 * as the current notifier, then sets the layout, which runs onViewChanged. That method binds the
 * game views and sends every control tap to onControlClick. It also creates the background music
 * player, starts the shark frame animation, enables sound and builds a CountingTimer whose ticks
 * call updateFrame. updateFrame, spawnFishViews, handleCommand and updateStrengthDisplay are
 * queued with no delay, while exitWithResult waits 5000 ms; each then calls the base method.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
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


import java.io.IOException;

import org.androidannotations.api.builder.PostActivityStarter;

public final class GameTrainingActivity_ extends GameTrainingActivity implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_ZERO;
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    static {
        DEFAULT_ZERO = 0;
    }

    @Override
    public void setContentView(int layoutResId) {
        // Every setContentView overload calls lifecycleHelper.notifyViewChanged(this) after the
        // content is set, so all three paths behave the same afterwards.
        getDelegate().setContentView(layoutResId);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replacement intent reloads treatmentInfo from its extras.
        loadTreatmentInfo();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this activity's notifier current while the base class initializes
        OnViewChangedNotifier notifier = this.lifecycleHelper;
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before super.onCreate so the base class sees treatmentInfo already loaded.
        loadTreatmentInfo();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the overridden setContentView(int), so
        // lifecycleHelper.notifyViewChanged(this) runs here as well.
        setContentView((int) R.layout.activity_game_training);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Views are looked up through the AppCompat delegate, which is the path all the
        // onViewChanged bindings use.
        return (T) getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews views) {
        // These lookups must finish before the listeners and the animation below, which use the
        // fields directly; sharkImage and soundIcon are dereferenced without a null check, so both
        // ids must exist in the layout.
        this.strengthText = (TextView) views.internalFindViewById(R.id.tv_value);
        this.stateImage = (ImageView) views.internalFindViewById(R.id.iv_start);
        this.sharkImage = (ImageView) views.internalFindViewById(R.id.iv_shark);
        this.timeText = (TextView) views.internalFindViewById(R.id.tv_level);
        this.fishContainer = (FrameLayout) views.internalFindViewById(R.id.fl_content);
        this.countdownLayout = (LinearLayout) views.internalFindViewById(R.id.ll_time);
        this.countdownText = (TextView) views.internalFindViewById(R.id.tv_downNumber);
        this.soundIcon = (ImageView) views.internalFindViewById(R.id.iv_sound);
        this.pauseIcon = (ImageView) views.internalFindViewById(R.id.iv_pause);
        this.stopIcon = (ImageView) views.internalFindViewById(R.id.iv_sure);
        this.startIcon = (ImageView) views.internalFindViewById(R.id.iv_cancel);
        this.scoreText = (TextView) views.internalFindViewById(R.id.tv_scores);
        this.exitDialog = (RelativeLayout) views.internalFindViewById(R.id.rl_finish);
        this.progressBar = (ProgressBar) views.internalFindViewById(R.id.sbProgress);
        // The exit and stop views are not kept in fields; they only get the shared click handler.
        View exitView = views.internalFindViewById(R.id.iv_exit);
        View stopView = views.internalFindViewById(R.id.iv_stop);
        ImageView imageView = this.stateImage;
        if (imageView != null) {
            // Each of the seven listeners forwards the tapped view to onControlClick, so that one
            // method has to tell the controls apart by the view it receives.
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
        // A fresh player is created on each onViewChanged call, replacing any earlier one held in
        // bgmPlayer.
        this.bgmPlayer = new MediaPlayer();
        // View.post queues the layout runnable to run later on the main thread rather than during
        // this setup.
        this.sharkImage.post(new GameTrainingLayoutRunnable(this));
        // Frame timer driving the game loop
        CountingTimer countingTimer = new CountingTimer();
        this.gameLoop = countingTimer;
        // Taking periodMs as milliseconds, 40 gives 25 ticks per second, and each tick queues one
        // updateFrame run.
        countingTimer.periodMs = 40;
        // Each tick calls the overridden updateFrame, which hands the base call to UiThreadExecutor.runTask.
        countingTimer.listener = this::updateFrame;
        this.sharkImage.setBackgroundResource(R.drawable.shark_animation);
        // The cast needs shark_animation to be an animation-list drawable; the started animation
        // is kept in fishAnimation.
        AnimationDrawable animationDrawable = (AnimationDrawable) this.sharkImage.getBackground();
        this.fishAnimation = animationDrawable;
        animationDrawable.start();
        // The open-sound icon is set together with enableSound so the sound control starts in step
        // with the audio player.
        this.soundIcon.setImageResource(R.mipmap.game_sound_open);
        this.audioPlayer.enableSound();
        // reset leaves the player idle, the only state in which setDataSource is allowed.
        this.bgmPlayer.reset();
        try {
            // If opening the asset or preparing throws IOException, the trace is printed and the
            // player stays unprepared; looping is set only if setDataSource succeeded.
            this.bgmPlayer.setDataSource(getAssets().openFd("bg_music.mp3"));
            this.bgmPlayer.setLooping(true);
            this.bgmPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exitWithResult() {
        // The base exit runs 5000 ms after the call, on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GameTrainingActivity_.super.exitWithResult();
            }
        }, 5000L);
    }

    @Override
    @SuppressLint("NewApi")
    public void spawnFishViews() {
        // Fish views are added from the main thread, where view changes have to happen.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GameTrainingActivity_.super.spawnFishViews();
            }
        }, 0L);
    }

    @Override
    public void handleCommand(final byte[] data) {
        // The array reference is captured and read when the task runs, so the base sees the array
        // contents at that moment, not at the time of the call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GameTrainingActivity_.super.handleCommand(data);
            }
        }, 0L);
    }

    @Override
    public void updateStrengthDisplay() {
        // Strength display updates are queued on the main thread in the same way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GameTrainingActivity_.super.updateStrengthDisplay();
            }
        }, 0L);
    }

    @Override
    @SuppressLint("NewApi")
    public void updateFrame() {
        // Called from each timer tick, this queues one base frame update per tick on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GameTrainingActivity_.super.updateFrame();
            }
        }, 0L);
    }

    public final void loadTreatmentInfo() {
        Bundle extras = getIntent().getExtras();
        // Without the key, treatmentInfo keeps its earlier value.
        if (extras != null && extras.containsKey("mChooseTreatmentInfo")) {
            this.treatmentInfo = (ChooseTreatmentInfo) extras.getParcelable("mChooseTreatmentInfo");
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, GameTrainingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context = this.context;
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(this.intent, requestCode, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
