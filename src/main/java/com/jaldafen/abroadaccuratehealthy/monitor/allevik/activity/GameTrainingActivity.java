/*
 * Runs a touch-controlled game that a connected device drives over a byte stream, and saves and
 * uploads a treatment record when the device signals the end. onDataReceived assembles frames and
 * passes each one to handleCommand. handleCommand updates the countdown, the progress bar and the
 * shark's height from the strength byte, and moves gameState between ready, finished and reset.
 * Button taps in onControlClick send command bytes back through dataStore and start, pause or
 * leave the game. updateFrame reads gameLoop's elapsed seconds, adds and scrolls fish views, and
 * scores any fish that reaches the shark. spawnFishViews, updateFrame and resetGame all share
 * fishViews and fishContainer.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperChooseTreatmentInfo;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperAllevikRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.AllevikRecordUpload;
import com.jaldafen.ble.BleNotTopActivity;

import common.util.DateUtil;

import app.session.UserSession;
import app.ble.core.ConfigPrefs;
import app.ble.core.CountingTimer;
import app.pregnancy.data.PregnancyTables;
import app.monitor.allevik.api.AllevikApi;
import app.monitor.allevik.listener.GameTrainingRecordCallback;
import e.a.c.l.time.TimeFormatUtils;
import app.net.subscriber.HttpClientManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

@SuppressLint("NewApi")
public class GameTrainingActivity extends BleNotTopActivity {
    /**
     * resetGame sets 0. handleCommand sets 1 when the countdown reaches zero and 3 on the end
     * frame. onControlClick and spawnFishViews set 2 and 4.
     */
    public int gameState = 0;
    //游戏状态：0.游戏未开始，1.准备就绪，2.游戏进行中，3.游戏结束，4.游戏暂停
    public TextView strengthText, scoreText, timeText, countdownText;
    public ProgressBar progressBar;
    public ImageView startIcon, stopIcon, pauseIcon, soundIcon, stateImage, sharkImage;
    public RelativeLayout exitDialog;
    public LinearLayout countdownLayout;
    public MediaPlayer bgmPlayer;
    public ChooseTreatmentInfo treatmentInfo;
    public DaoHelperChooseTreatmentInfo treatmentDao;
    public DaoHelperAllevikRecord recordDao;
    public AnimationDrawable fishAnimation;
    public FrameLayout fishContainer;

    /**
     * Added to the starting left margin of every fish, both in spawnFishViews and in updateFrame.
     */
    public int scrollOffset = 0;//控制鱼的位置偏移
    public int zeroValue = 0;
    /**
     * Number of fish placed at once by spawnFishViews; updateFrame reads fishTypes from this index
     * onward for the fish it adds later.
     */
    public int fishCount = 0; //显示鱼的总数
    /**
     * Holds every fish view currently in fishContainer. Each removeView is paired with a removal
     * from this list, so the two stay matched.
     */
    public final List<ImageView> fishViews = new ArrayList();
    //存放鱼的View集合
    public float pixelScale = 0;//屏幕比例
    public int countdownTimeLeft = 0;
    /**
     * Both rects are reused and overwritten on every collision check instead of being allocated
     * per frame.
     */
    public final Rect sharkRect = new Rect();
    public final Rect fishRect = new Rect();
    /**
     * Unsigned value of frame byte 8, so 0..255. updateStrengthDisplay shows it, then raises it to
     * at least 40.
     */
    public int strength = 0;
    //收到肌电值
    public int fishIndex = 0;
    public int elapsedSeconds = 0;
    public int initialDelay = 0;
    /**
     * Replaced in saveTreatmentRecord by the label for the current stage; the non-zero type path
     * parses a number back out of it.
     */
    public String timeLabel = "10分钟00秒";
    /**
     * Set when play starts; saveTreatmentRecord turns it back into a time with DateUtil.parseTime
     * for the record and the day gap.
     */
    public String startDate;
    public CountingTimer gameLoop;
    public RelativeLayout.LayoutParams sharkLayoutParams;
    public int score;
    /**
     * Each action writes only index 4 before sending; the other bytes are not touched in this
     * class.
     */
    public byte[] commandBytes = sessionHelper.command;
    public Random random = new Random();
    /**
     * random.nextInt(4) indexes this array, so it must keep at least four entries.
     */
    public int fishImages[] = new int[]{R.mipmap.game_onefish, R.mipmap.game_twofish, R.mipmap.game_threefish, R.mipmap.game_fourfish};
    public int fishXs[];
    public int fishYs[];
    /**
     * Lane of each fish, one entry per fish. 1 gives a bottom margin of 60 × pixelScale, 2 gives
     * 70 × pixelScale and any other value 15 × pixelScale. Its length caps how many fish are ever
     * created.
     */
    public int fishTypes[];
    // Room right of the shark, room above it, the two stage lengths and the fish spacing, set by
    // GameTrainingLayoutRunnable.
    public int unusedCountA, unusedCountB, unusedCountC, unusedCountD, horizontalStep;

    /**
     * Runs one game tick: it may add one fish, moves all fish 5 px left, then scores or drops
     * fish. Speed therefore depends on how often this is called.
     */
    public void updateFrame() {
        if (gameLoop == null)
            return;

        int ticks = gameLoop.elapsedSeconds;

        /**
         * 生产新的鱼的移动
         * */
        if (ticks % 25 == 0) {
            // Adds one fish per 25 elapsed seconds. At 25 s fishIndex is 0 and the fish uses slot
            // fishCount; at 50 s it uses slot fishCount + 1.
            fishIndex = ticks / 25 - 1;

            if (fishCount + fishIndex < fishTypes.length) {
                ImageView fishView = new ImageView(this);
                fishView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                fishView.setImageResource(fishImages[random.nextInt(4)]);

                FrameLayout.LayoutParams fishLayoutParams = new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
                // Starts the fish one 200 px width past the last spawned fish, e.g. fishCount 5
                // and offset 0 give 1200.
                fishLayoutParams.leftMargin = 200 * (fishCount + 1) + scrollOffset;
                if (fishTypes[fishCount + fishIndex] == 1) {
                    fishLayoutParams.bottomMargin = (int) (pixelScale * 60);
                } else if (fishTypes[fishCount + fishIndex] == 2) {
                    fishLayoutParams.bottomMargin = (int) (pixelScale * 70);
                } else {
                    fishLayoutParams.bottomMargin = (int) (pixelScale * 15);
                }

                fishContainer.addView(fishView, fishLayoutParams);
                fishViews.add(fishView);
            }
        }

        //移动每一条鱼
        this.fishViews.forEach(fishView -> {
            FrameLayout.LayoutParams fishLayoutParams = (FrameLayout.LayoutParams) fishView.getLayoutParams();
            fishLayoutParams.leftMargin = fishLayoutParams.leftMargin - 5;
            fishView.setLayoutParams(fishLayoutParams);
        });

        Iterator<ImageView> iterator = fishViews.iterator();
        while (iterator.hasNext()) {
            ImageView fishView = iterator.next();
            // getLocalVisibleRect gives the visible part in the view's own coordinates; the offset
            // moves it to the parent's coordinates. getLeft and getTop come from the last layout
            // pass, so they lag the margin just set by one layout.
            fishView.getLocalVisibleRect(fishRect);
            sharkImage.getLocalVisibleRect(sharkRect);
            fishRect.offset(fishView.getLeft(), fishView.getTop());
            sharkRect.offset(sharkImage.getLeft(), sharkImage.getTop());
            // Overwrites all four sides set by the offset, so the hit box is a strip 30 px wide at
            // the shark's right edge, trimmed 75 px from the top and 45 px from the bottom. It
            // must be rebuilt on every pass because intersect shrinks sharkRect in place.
            sharkRect.top = sharkImage.getTop() + 75;
            sharkRect.bottom = sharkImage.getBottom() - 45;
            sharkRect.right = sharkImage.getRight() - 5;
            sharkRect.left = sharkImage.getRight() - 35;


            if (sharkRect.intersect(fishRect)) {
                fishContainer.removeView(fishView);
                score += 10;
                audioPlayer.play("shark_score.mp3");
                scoreText.setText(String.valueOf(score));
                // Removing through the iterator keeps the list in step with the container without
                // a ConcurrentModificationException.
                iterator.remove();
                Log.i("Remind", "remove fish view 1");
            } else {
                // A fish 200 px wide is fully off the left edge once its left reaches -200.
                if (fishView.getLeft() <= -200) {
                    fishContainer.removeView(fishView);
                    iterator.remove();
                    Log.i("Remind", "remove fish view 2");
                }
            }
        }
    }

    /**
     * Picks the action by the tapped view's id. Cases that return keep the activity open; the
     * state-0 exit and iv_sure break out to finish().
     */
    public void onControlClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_start: {
                // Starts play only in the ready state (1). In state 0 it starts the countdown by
                // sending 3; other states ignore the tap.
                if (gameState == 1) {
                    pauseIcon.setVisibility(View.VISIBLE);
                    gameState = 2;
                    startDate = TimeFormatUtils.formatDateTime();
                    // commandBytes is the array held in sessionHelper.command. Each write to
                    // index 4 stays in place until the next write, including the one made through
                    // exitCommand.
                    commandBytes[4] = 9;
                    dataStore.sendCommand(commandBytes);

                    audioPlayer.play(getString(R.string.pelvic_floor_audio_4));
                    stateImage.setVisibility(View.INVISIBLE);
                    bgmPlayer.start();
                    // spawnFishViews sets gameState to 2 again and starts gameLoop, which drives
                    // the frames.
                    spawnFishViews();
                } else if (gameState == 0) {
                    countdownLayout.setVisibility(View.VISIBLE);
                    commandBytes[4] = 3;
                    dataStore.sendCommand(commandBytes);
                    audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[0]));
                    stateImage.setVisibility(View.INVISIBLE);
                }
                //开始游戏
                return;
            }
            // Leaves gameState unchanged; any reset comes later from handleCommand.
            case R.id.iv_stop: {
                //停止游戏
                countdownLayout.setVisibility(View.GONE);
                commandBytes[4] = 8;
                audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[14]));
                dataStore.sendCommand(commandBytes);
                stateImage.setImageResource(R.mipmap.game_inflate_start);
                stateImage.setVisibility(View.VISIBLE);
                return;
            }
            // pauseIcon is made visible only when play starts and is hidden by resetGame. Any
            // state other than 2 takes the resume branch, and both branches send 12.
            case R.id.iv_pause: {
                if (gameState == 2) {
                    stateImage.setVisibility(View.VISIBLE);
                    stateImage.setImageResource(R.mipmap.game_pause_character);
                    pauseIcon.setImageResource(R.mipmap.game_continue);
                    gameLoop.stop();
                    gameState = 4;
                    bgmPlayer.pause();
                    audioPlayer.play(getString(R.string.pelvic_floor_audio_10));
                    commandBytes[4] = 12;
                    dataStore.sendCommand(commandBytes);
                    fishAnimation.stop();
                } else {
                    bgmPlayer.start();
                    stateImage.setVisibility(View.GONE);
                    pauseIcon.setImageResource(R.mipmap.game_pause);
                    audioPlayer.play(getString(R.string.pelvic_floor_audio_12));
                    commandBytes[4] = 12;
                    dataStore.sendCommand(commandBytes);
                    gameState = 2;
                    gameLoop.start();
                    fishAnimation.start();
                }
                return;
            }
            // States 1, 2 and 4 ask for confirmation first. State 3 sends buildCommand(0) and
            // returns treatmentInfo the same way exitWithResult does. State 0 sends 10 and breaks
            // out to finish().
            case R.id.iv_exit:
                if (gameState == 1 || gameState == 2 || gameState == 4) {
                    exitDialog.setVisibility(View.VISIBLE);
                    return;
                } else if (gameState == 3) {
                    byte[] stopCommand = sessionHelper.buildCommand(0);
                    dataStore.sendCommand(stopCommand);
                    intent = new Intent();
                    intent.putExtra("ChooseTreatmentInfo", treatmentInfo);
                    setResult(0, intent);
                    this.finish();
                    return;
                } else {
                    byte[] exitCommand = sessionHelper.command;
                    exitCommand[4] = 10;
                    dataStore.sendCommand(exitCommand);// exit game
                }
                break;
            case R.id.iv_cancel:
                exitDialog.setVisibility(View.GONE);
                return;
            // Leaves after confirmation without saving a record.
            case R.id.iv_sure: {
                commandBytes[4] = 10;
                dataStore.sendCommand(commandBytes);// exit game
                audioPlayer.play(getString(R.string.pelvic_floor_audio_13));
                exitDialog.setVisibility(View.GONE);
                break;
            }
            case R.id.iv_sound:
                // The icon follows the new state that toggleSound returns.
                soundIcon.setImageResource(audioPlayer.toggleSound() ? R.mipmap.game_sound_open : R.mipmap.game_sound_close);
                return;
            default:
                return;
        }
        finish();
    }

    /**
     * Returns to state 0 and clears the container and fishViews together, so later ticks start
     * with no fish.
     */
    public final void resetGame() {
        score = 0;
        audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[11]));
        if (gameLoop != null) {
            gameLoop.stop();
        }
        gameState = 0;
        stateImage.setVisibility(View.VISIBLE);
        stateImage.setImageResource(R.mipmap.game_inflate_start);
        countdownLayout.setVisibility(View.GONE);
        fishContainer.removeAllViews();
        pauseIcon.setVisibility(View.GONE);
        progressBar.setProgress(0);
        bgmPlayer.pause();
        fishViews.clear();
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onStatusChanged(int progressNumber) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        treatmentDao = new DaoHelperChooseTreatmentInfo(this);
        recordDao = new DaoHelperAllevikRecord(this);
        getWindow().getDecorView().setSystemUiVisibility(4615);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gameLoop != null)
            gameLoop.stop();
        bgmPlayer.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning false leaves the key unconsumed, so the system still changes the volume.
        // Volume up also turns in-game sound back on; volume down changes only the system volume.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                return super.onKeyDown(keyCode, keyEvent);
            }
            return false;
        }
        this.soundIcon.setImageResource(R.mipmap.game_sound_open);
        this.audioPlayer.enableSound();
        return false;
    }

    /**
     * Places the first fishCount fish 200 px apart, the same as their width, so they touch without
     * overlapping: i = 0 starts at 400 and i = 1 at 600. fishTypes must hold at least fishCount
     * entries.
     */
    public void spawnFishViews() {
        for (int i = 0; i < fishCount; i++) {
            ImageView fishView = new ImageView(this);
            fishView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            fishView.setImageResource(fishImages[random.nextInt(4)]);

            FrameLayout.LayoutParams fishLayoutParams = new FrameLayout.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
            fishLayoutParams.leftMargin = 200 * (i + 2) + scrollOffset;
            if (fishTypes[i] == 1) {
                fishLayoutParams.bottomMargin = (int) (pixelScale * 60);
            } else if (fishTypes[i] == 2) {
                fishLayoutParams.bottomMargin = (int) (pixelScale * 70);
            } else {
                fishLayoutParams.bottomMargin = (int) (pixelScale * 15);
            }
            fishContainer.addView(fishView, fishLayoutParams);
            fishViews.add(fishView);
        }
        gameState = 2;
        gameLoop.start();
    }


    /**
     * Byte 3 is the frame type. 0x08 carries live data and needs at least 9 bytes; 0x07 with byte
     * 4 equal to 0x0a ends the game.
     */
    public void handleCommand(byte[] bytes) {
        if (bytes == null || bytes.length < 5) {
            return;
        }
        if (bytes[3] == 0x08) {
            if (bytes.length < 9) {
                return;
            }
            if (bytes[4] == 0x01) {
                if (bytes.length > 9) {
                    // The & 255 reads the byte unsigned, so 0..255 becomes progress 1..256;
                    // ProgressBar clamps it to its max.
                    progressBar.setProgress((bytes[9] & 255) + 1);
                }
                if (bytes[5] == 0x07) {
                    resetGame();
                }
            } else if (bytes[4] == 0x02) {
                if (bytes[5] == 0x07) {
                    resetGame();
                } else if (bytes[6] <= 0) {
                    gameState = 1;
                    countdownText.setText(bytes[6] - 1 + "");
                    // onControlClick hid stateImage when the countdown began, and this branch
                    // shows it again, so the "go" image and sound happen once per countdown.
                    if (stateImage.getVisibility() == View.INVISIBLE) {
                        stateImage.setVisibility(View.VISIBLE);
                        countdownLayout.setVisibility(View.GONE);
                        stateImage.setImageResource(R.mipmap.game_inflate_go);
                        audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[1]));
                    }
                } else {
                    countdownText.setText(bytes[6] - 1 + "");
                }
            }
            // Read for every 0x08 frame whatever its sub-type.
            strength = bytes[8] & 255;
            updateStrengthDisplay();
        } else if (bytes[3] == 0x07) {
            if (bytes[4] == 0x0a) {
                gameState = 3;
                try {
                    // A ParseException skips exitWithResult, which runs at the end of
                    // saveTreatmentRecord, so the activity stays open.
                    saveTreatmentRecord(0);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //拼接数据包：帧头0xF1 0x5A，其后一字节为整包长度
    @Override
    public void onDataReceived(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            if (state == 0) {
                if (bytes[i] == -15) {
                    state++;
                }
            } else if (state == 1) {
                if (bytes[i] == 0x5a && (i + 1) < bytes.length && (bytes[i + 1] & 0xff) >= 3) {
                    statusCode = (bytes[i + 1] & 0xff);
                    // A fresh buffer per frame means the array passed to handleCommand is not
                    // overwritten by the next frame.
                    dataBuffer = new byte[statusCode];
                    dataBuffer[0] = (byte) -15;
                    // Writes index 1 and moves state to 2; the length byte and the rest fill from
                    // index 2 on. For a length of 10, eight more bytes complete the frame and it
                    // goes to handleCommand.
                    dataBuffer[state++] = bytes[i];
                } else {
                    state = 0;
                }
            } else {
                dataBuffer[state++] = bytes[i];
                if (state == statusCode) {
                    state = 0;
                    handleCommand(dataBuffer);
                }
            }
        }
    }

    /**
     * Shows the raw value, then maps it to a height above the floor. Strength 100 with pixelScale
     * 2 gives a bottom margin of 120 px; any value of 40 or less rests at 0.
     */
    public void updateStrengthDisplay() {
        strengthText.setText(String.valueOf(this.strength));
        if (strength <= 40) {
            strength = 40;
        }
        sharkLayoutParams.bottomMargin = (int) (pixelScale * (strength - 40));
        sharkImage.setLayoutParams(sharkLayoutParams);
    }

    /**
     * Advances the stage only if no earlier record exists or at least interval days have passed.
     * At or past the last stage it restarts at 1 on any later day. Then it saves and uploads a
     * record and leaves.
     */
    public final void saveTreatmentRecord(int type) throws ParseException {
        AllevikRecord allevikRecord;
        SimpleDateFormat simpleDateFormat;

        List<AllevikRecord> list = recordDao.findByTreatmentPlanAndDisease(
                treatmentInfo.treatmentId,
                getString(PregnancyTables.alleVikTreatmentIds[treatmentInfo.treatmentType]),
                getString(R.string.pelvic_floor_treatment_plan_c)
        );

        if (this.treatmentInfo.treatmentNum < this.treatmentInfo.treatmentTotal) {
            if (list == null || list.size() == 0) { //第一期，直接保存
                this.treatmentInfo.treatmentNum++;
                this.treatmentDao.update(this.treatmentInfo);
            } else {
                // Uses the last record the query returns. Both times are cut to date only, so a
                // record at 23:00 and a session at 01:00 the next day are 1 day apart.
                String startDateValue = DateUtil.formatDate(list.get(list.size() - 1).StartTime);
                String cutTime = DateUtil.formatDate(DateUtil.parseTime(startDate));
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date2 = simpleDateFormat.parse(startDateValue);
                long day = (simpleDateFormat.parse(cutTime).getTime() - date2.getTime()) / (24 * 60 * 60 * 1000); //相隔天数

                if (day >= this.treatmentInfo.interval) {
                    this.treatmentInfo.treatmentNum++;
                    this.treatmentDao.update(this.treatmentInfo);
                }
            }
        } else {
            // Uses list.get directly, so it expects at least one earlier record when the stage has
            // reached the total.
            String startDateValue = DateUtil.formatDate(list.get(list.size() - 1).StartTime);
            String cutTime = DateUtil.formatDate(DateUtil.parseTime(startDate));
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date2 = simpleDateFormat.parse(startDateValue);
            long day = (simpleDateFormat.parse(cutTime).getTime() - date2.getTime()) / (24 * 60 * 60 * 1000); //相隔天数

            //隔天重启疗程
            if (day > 0) {
                this.treatmentInfo.treatmentNum = 1;
                this.treatmentDao.update(this.treatmentInfo);
            }
        }

        audioPlayer.play(getString(PregnancyTables.alleVikAudioIds[12]));

        // Stages 1–3, 4–9, 10–15 and above each get their own label. For type 0 the upload reports
        // 600, 640, 600 and 810 seconds for the same ranges.
        if (this.treatmentInfo.treatmentNum <= 3) {
            timeLabel = getString(R.string.pelvic_floor_time1);
        } else if (this.treatmentInfo.treatmentNum <= 9) {
            timeLabel = getString(R.string.pelvic_floor_time2);
        } else if (this.treatmentInfo.treatmentNum <= 15) {
            timeLabel = getString(R.string.pelvic_floor_time3);
        } else {
            timeLabel = getString(R.string.pelvic_floor_time4);
        }

        //保存本地
        allevikRecord = new AllevikRecord(
                UserSession.getInstance().getUid(),//user_id
                DateUtil.parseTime(startDate), //开始时间
                this.treatmentInfo.treatmentNum + "/" + this.treatmentInfo.treatmentTotal,
                timeLabel,
                0,
                getString(R.string.pelvic_floor_treatment_plan_c),
                getString(PregnancyTables.alleVikTreatmentIds[this.treatmentInfo.treatmentType]),
                this.treatmentInfo.treatmentId,
                1
        );

        long id = this.recordDao.insert(allevikRecord);

        //保存成功，上传服务端
        if (id != -1) {
            AllevikRecordUpload record = new AllevikRecordUpload();
            record.setClientId(new StringBuilder("").append(allevikRecord.user_id).toString());
            String deviceInfo = ConfigPrefs.getString2(this, "Device_binding");
            // Expects the stored binding as model and MAC joined by '#'.
            String[] deviceInfoArray = deviceInfo.split("#");
            record.setModel(deviceInfoArray[0]);
            record.setMac(deviceInfoArray[1]);
            record.setStartTime(DateUtil.formatTime(allevikRecord.StartTime));
            if (type == 0) {
                if (treatmentInfo.treatmentNum <= 3) {
                    record.setTimeLong((long) (10 * 60));
                } else if (treatmentInfo.treatmentNum <= 9) {
                    record.setTimeLong((long) (10 * 60 + 40));
                } else if (treatmentInfo.treatmentNum <= 15) {
                    record.setTimeLong((long) (10 * 60));
                } else {
                    record.setTimeLong((long) (13 * 60 + 30));
                }
            } else {
                // Strips the pelvic_floor_time0 text from the label and reads the rest as whole
                // minutes.
                record.setTimeLong((long) (Long.parseLong(this.timeLabel.replace(getString(R.string.pelvic_floor_time0), "")) * 60));
            }

            record.setTreatmentId(allevikRecord.treatmentId);
            record.setStrength(allevikRecord.strength);
            record.setIntervalDays(treatmentInfo.interval);
            record.setNowStage(treatmentInfo.treatmentNum);
            record.setStages(treatmentInfo.treatmentTotal);
            record.setTreatmentType(treatmentInfo.treatmentType);
            record.setPlanType(allevikRecord.plan);

            AllevikApi allevikApi = HttpClientManager.getInstance().create2(AllevikApi.class);
            // The callback gets the saved record. exitWithResult runs right after subscribing
            // without waiting for the result.
            HttpClientManager.subscribeResult(allevikApi.uploadTreatmentRecord(record), "/rest/mobile/plevic/uploadTreatmentAbDo", new GameTrainingRecordCallback(this,allevikRecord));
        }


        exitWithResult();
    }

    /**
     * Sends buildCommand(0), returns treatmentInfo with its updated stage to the caller under
     * result code 0, and closes.
     */
    public void exitWithResult() {
        byte[] stopCommand = sessionHelper.buildCommand(0);
        dataStore.sendCommand(stopCommand);
        Intent intent = new Intent();
        intent.putExtra("ChooseTreatmentInfo", treatmentInfo);
        setResult(0, intent);
        finish();
    }
}
