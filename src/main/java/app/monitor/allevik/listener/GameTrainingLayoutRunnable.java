/*
 * Posted work for the fishing game screen. It reads view sizes, and from them derives the shark's
 * movement room and scale. It picks one of four stage patterns from the treatment count and the
 * days since the last type-2 record, and labels the screen with that level. Finally it builds
 * fishTypes from the chosen patterns and sizes the progress bar.
 */
package app.monitor.allevik.listener;

import android.widget.RelativeLayout;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AllevikRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.activity.GameTrainingActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean.GameTrainingMode;

import app.pregnancy.data.PregnancyTables;
import common.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class GameTrainingLayoutRunnable implements Runnable {
    public final GameTrainingActivity activity;

    public GameTrainingLayoutRunnable(GameTrainingActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GameTrainingActivity gameTrainingActivity = this.activity;
        // Reads measured geometry, so it must run after layout. Before layout, getRight, getWidth
        // and getHeight return 0.
        gameTrainingActivity.scrollOffset = gameTrainingActivity.sharkImage.getRight();
        GameTrainingActivity gameTrainingActivity2 = this.activity;
        // Width to the right of the shark. For example, a container width of 1080 minus a shark
        // right edge of 280 gives 800.
        gameTrainingActivity2.unusedCountA = gameTrainingActivity2.fishContainer.getWidth() - gameTrainingActivity2.scrollOffset;
        GameTrainingActivity gameTrainingActivity3 = this.activity;
        // Height left after the shark's own height. For example, 900 minus 200 gives 700.
        gameTrainingActivity3.unusedCountB = gameTrainingActivity3.fishContainer.getHeight() - gameTrainingActivity3.sharkImage.getHeight();
        GameTrainingActivity gameTrainingActivity4 = this.activity;
        // Float division, so 700 / 150.0f is about 4.67.
        gameTrainingActivity4.pixelScale = gameTrainingActivity4.unusedCountB / 150.0f;
        GameTrainingActivity gameTrainingActivity5 = this.activity;
        // Integer division truncates, so 800 / 200 is 4, and any width under 200 gives 0.
        gameTrainingActivity5.horizontalStep = gameTrainingActivity5.unusedCountA / 200;
        GameTrainingActivity gameTrainingActivity6 = this.activity;
        // The cast requires the shark's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        gameTrainingActivity6.sharkLayoutParams = (RelativeLayout.LayoutParams) gameTrainingActivity6.sharkImage.getLayoutParams();
        // Type-2 records for this treatment. treatmentType indexes alleVikTreatmentIds, so it
        // must lie within that array.
        List<AllevikRecord> d2 = this.activity.recordDao.findByTreatmentAndDisease(2, this.activity.getString(PregnancyTables.alleVikTreatmentIds[this.activity.treatmentInfo.treatmentType]));
        // days between the last record and today
        long j = 0;
        // With no records, j stays 0, so the same-day branches below apply.
        if (d2.size() != 0) {
            // The last element of the returned list supplies the reference date, formatted as a
            // date string.
            String y = DateUtil.formatDate(d2.get(d2.size() - 1).StartTime);
            String o = DateUtil.getCurrentDate();
            // Reparsing both strings with yyyy-MM-dd drops the time of day. Dividing the
            // millisecond difference by 86400000 then counts whole days: a last record yesterday
            // gives j = 1, and one today gives 0.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date parse = simpleDateFormat.parse(y);
                Date parse2 = simpleDateFormat.parse(o);
                j = (parse2.getTime() - parse.getTime()) / 86400000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The mapping is as follows. Below 3 gives level 1. Exactly 3 gives level 1 if j is 0 or
        // less, otherwise level 2. 4 to 8 gives level 2. 9 gives level 2 or level 3. 10 to 14
        // gives level 3. 15 gives level 3 or level 4. 21 gives level 4, or level 1 when j is
        // positive. 16 to 20 and above 21 give level 4. Levels 1 and 2 set both counts to 40;
        // levels 3 and 4 set both to 30.
        int treatmentNum = this.activity.treatmentInfo.treatmentNum;
        if (treatmentNum >= 3) {
            if (treatmentNum == 3) {
                // j is 0 or less when the last record is today, when there are no records, or when
                // the last record falls after today.
                if (j <= 0) {
                    this.activity.fishXs = GameTrainingMode.stage1_1;
                    this.activity.fishYs = GameTrainingMode.stage1_2;
                    this.activity.unusedCountC = 40;
                    this.activity.unusedCountD = 40;
                    this.activity.timeText.setText(this.activity.getString(R.string.pelvic_floor_level1));
                } else {
                    this.activity.fishXs = GameTrainingMode.stage2_1;
                    this.activity.fishYs = GameTrainingMode.stage2_2;
                    this.activity.unusedCountC = 40;
                    this.activity.unusedCountD = 40;
                    this.activity.timeText.setText(this.activity.getString(R.string.pelvic_floor_level2));
                }
            } else if (treatmentNum >= 9) {
                if (treatmentNum == 9) {
                    if (j <= 0) {
                        this.activity.fishXs = GameTrainingMode.stage2_1;
                        this.activity.fishYs = GameTrainingMode.stage2_2;
                        this.activity.unusedCountC = 40;
                        this.activity.unusedCountD = 40;
                        this.activity.timeText.setText(this.activity.getString(R.string.pelvic_floor_level2));
                    } else {
                        this.activity.fishXs = GameTrainingMode.stage3_1;
                        this.activity.fishYs = GameTrainingMode.stage3_2;
                        this.activity.unusedCountC = 30;
                        this.activity.unusedCountD = 30;
                        this.activity.timeText.setText(this.activity.getString(R.string.pelvic_floor_level3));
                    }
                } else if (treatmentNum >= 15) {
                    if (treatmentNum == 15) {
                        if (j <= 0) {
                            this.activity.fishXs = GameTrainingMode.stage3_1;
                            this.activity.fishYs = GameTrainingMode.stage3_2;
                            this.activity.unusedCountC = 30;
                            this.activity.unusedCountD = 30;
                            this.activity.timeText.setText(this.activity.getString(R.string.pelvic_floor_level3));
                        } else {
                            this.activity.fishXs = GameTrainingMode.stage4_1;
                            this.activity.fishYs = GameTrainingMode.stage4_2;
                            this.activity.unusedCountC = 30;
                            this.activity.unusedCountD = 30;
                            this.activity.timeText.setText(this.activity.getString(R.string.pelvic_floor_level4));
                        }
                    } else if (treatmentNum == 21) {
                        if (j <= 0) {
                            this.activity.fishXs = GameTrainingMode.stage4_1;
                            this.activity.fishYs = GameTrainingMode.stage4_2;
                            this.activity.unusedCountC = 30;
                            this.activity.unusedCountD = 30;
                            this.activity.timeText.setText(this.activity.getString(R.string.pelvic_floor_level4));
                        } else {
                            this.activity.fishXs = GameTrainingMode.stage1_1;
                            this.activity.fishYs = GameTrainingMode.stage1_2;
                            this.activity.unusedCountC = 40;
                            this.activity.unusedCountD = 40;
                            this.activity.timeText.setText(this.activity.getString(R.string.pelvic_floor_level1));
                        }
                    } else {
                        // Reached for 16 to 20 and for anything above 21.
                        this.activity.fishXs = GameTrainingMode.stage4_1;
                        this.activity.fishYs = GameTrainingMode.stage4_2;
                        this.activity.unusedCountC = 30;
                        this.activity.unusedCountD = 30;
                        this.activity.timeText.setText(this.activity.getString(R.string.pelvic_floor_level4));
                    }
                } else {
                    // Reached for 10 to 14.
                    this.activity.fishXs = GameTrainingMode.stage3_1;
                    this.activity.fishYs = GameTrainingMode.stage3_2;
                    this.activity.unusedCountC = 30;
                    this.activity.unusedCountD = 30;
                    this.activity.timeText.setText(this.activity.getString(R.string.pelvic_floor_level3));
                }
            } else {
                // Reached for 4 to 8.
                this.activity.fishXs = GameTrainingMode.stage2_1;
                this.activity.fishYs = GameTrainingMode.stage2_2;
                this.activity.unusedCountC = 40;
                this.activity.unusedCountD = 40;
                this.activity.timeText.setText(this.activity.getString(R.string.pelvic_floor_level2));
            }
        } else {
            // Any count below 3, including 0 and negative values, uses level 1.
            this.activity.fishXs = GameTrainingMode.stage1_1;
            this.activity.fishYs = GameTrainingMode.stage1_2;
            this.activity.unusedCountC = 40;
            this.activity.unusedCountD = 40;
            this.activity.timeText.setText(this.activity.getString(R.string.pelvic_floor_level1));
        }
        GameTrainingActivity gameTrainingActivity7 = this.activity;
        int[] iArr = gameTrainingActivity7.fishXs;
        // Each pattern is expanded with calculationTemplate, passing 1 and the count times the
        // pattern's length. For example, a 5-entry stage 1 array with count 40 passes 200.
        int[] iArrCalculationTemplate = GameTrainingMode.calculationTemplate(iArr, 1, this.activity.unusedCountC * iArr.length);
        GameTrainingActivity gameTrainingActivity8 = this.activity;
        int[] iArr2 = gameTrainingActivity8.fishYs;
        int[] iArrCalculationTemplate2 = GameTrainingMode.calculationTemplate(iArr2, 1, gameTrainingActivity8.unusedCountD * iArr2.length);
        // Arrays.copyOf makes an array long enough for both results, holding the x result at the
        // front and zeros after it.
        this.activity.fishTypes = Arrays.copyOf(iArrCalculationTemplate, iArrCalculationTemplate.length + iArrCalculationTemplate2.length);
        // The zero tail is then filled with the y result, so fishTypes is the x part followed by
        // the y part.
        System.arraycopy(iArrCalculationTemplate2, 0, this.activity.fishTypes, iArrCalculationTemplate.length, iArrCalculationTemplate2.length);
        // The progress maximum is the sum of the two counts: 80 for levels 1 and 2, or 60 for
        // levels 3 and 4.
        this.activity.progressBar.setMax(this.activity.unusedCountC + this.activity.unusedCountD);
    }
}
