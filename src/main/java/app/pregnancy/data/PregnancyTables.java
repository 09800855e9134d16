/*
 * Supplies shared lookup data and small helpers to the rest of the app through public static
 * members, and no instance of the class is ever made. A static block fills the week and day label
 * lists. The arrays map positions or pregnancy day numbers to string, audio and image resource
 * ids. The treatment helpers turn a treatment name into its position in one of three treatment
 * arrays, or turn a resource id into one of two byte codes, so the arrays and these helpers are
 * read together. Plan names map to codes separately, and two span helpers style parts of a text
 * for display. Every table is public and non-final, so a change made by one caller is seen by all
 * others.
 */
package app.pregnancy.data;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.jaldafen.abroadaccuratehealthy.R;

import app.session.AppContextHolder;

import org.threeten.bp.LocalDate;
import org.threeten.bp.Period;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static lookup tables plus helpers for age, min/max, treatment codes and text spans. Static
 * fields are set up in source order when the class loads. treatmentPlanNames and
 * treatmentPlanNamesShort call AppContextHolder.application.getString at that point, so the context
 * must be set before this class is first used. Those names then stay in whatever language was
 * active at that moment. babyDescriptionIds, momDescriptionIds and babySizeIds each hold 281
 * entries, for indexes 0 to 280. In the first two, index 0 repeats entry 1; babySizeIds uses size1
 * for indexes 0 to 27. In the treatment arrays, an entry's position matters, not the number in its
 * resource name: treatmentTypeIndex* and both code mappings below depend on the listed order.
 */
public class PregnancyTables {

    //怀孕周名称，下标0为不详，其余为对应的周数
    public static List<String> weekNames = new ArrayList<>();
    //每周对应的天名称，下标0为空列表，其余为00天~06天
    public static List<List<String>> weekDayNames = new ArrayList<>();

    static {
        // Runs once, when the class is initialized, after the two list initializers above, because
        // Java runs static initializers and static blocks in source order. The lists start empty,
        // so after the loop each holds exactly 46 entries.
        weekNames.clear();
        weekDayNames.clear();
        //创建孕周和天名称表
        for (int i = 0; i < 46; i++) {
            // i runs from 0 to 45, and the list index is the week number itself: weekNames.get(7)
            // is "07周" and weekNames.get(45) is "45周". Index 0 holds a placeholder instead of a
            // week, so an index of 0 still resolves to a label.
            if (i == 0) {
                // Only index 0 takes this fixed text; unlike every other label, it is not built
                // from i.
                weekNames.add("不详");
            } else if (i < 10) {
                // Weeks 1 to 9 get a leading "0", so every label has two digits before the unit: i
                // = 5 gives "05周". With the pad, the labels also sort as plain text in week order,
                // since "05周" comes before "10周".
                weekNames.add("0" + i + "周");
            } else {
                // From 10 up the number already has two digits and is used as is; i = 45 gives
                // "45周", the last label.
                weekNames.add(i + "周");
            }

            // A fresh list is made for every week, so each weekDayNames entry is its own object.
            // Reusing one list would make every week hold the days added across all iterations.
            final List<String> tempDays = new ArrayList<>();

            // Week 0 keeps an empty day list, so weekDayNames.get(0).get(d) throws
            // IndexOutOfBoundsException for any d. Callers must check the size or handle week 0 on
            // its own.
            if (i > 0) {
                // Seven entries, j = 0 to 6, so index j in a week's list holds the label for day
                // j.
                for (int j = 0; j < 7; j++) {
                    // j never exceeds 6, so a single "0" prefix always yields two digits: j = 0
                    // gives "00天" and j = 6 gives "06天". Every week from 1 to 45 gets an equal
                    // copy of these seven labels.
                    tempDays.add("0" + j + "天");
                }
            }

            // The list is added for every i, including 0, so weekDayNames stays aligned with
            // weekNames: the day labels for the week shown as weekNames.get(i) are
            // weekDayNames.get(i).
            weekDayNames.add(tempDays);
        }
    }

    //盆底肌治疗类型名称（类型1~10）
    public static int[] alleVikTreatmentIds = {
            R.string.pelvic_floor_treatment_type1,
            R.string.pelvic_floor_treatment_type2,
            R.string.pelvic_floor_treatment_type4,
            R.string.pelvic_floor_treatment_type5,
            R.string.pelvic_floor_treatment_type3,
            R.string.pelvic_floor_treatment_type6,
            R.string.pelvic_floor_treatment_type7,
            R.string.pelvic_floor_treatment_type8,
            R.string.pelvic_floor_treatment_type9,
            R.string.pelvic_floor_treatment_type10};

    //盆底肌治疗类型名称（类型15~19）
    public static int[] alleVikTreatmentIdsB = {
            R.string.pelvic_floor_treatment_type15,
            R.string.pelvic_floor_treatment_type19,
            R.string.pelvic_floor_treatment_type16,
            R.string.pelvic_floor_treatment_type17,
            R.string.pelvic_floor_treatment_type18};

    //盆底肌治疗类型名称（类型11~14）
    public static int[] alleVikTreatmentIdsC = {
            R.string.pelvic_floor_treatment_type12,
            R.string.pelvic_floor_treatment_type11,
            R.string.pelvic_floor_treatment_type13,
            R.string.pelvic_floor_treatment_type14};

    //盆底肌的计划名称
    public static String[] treatmentPlanNames = new String[]{
            AppContextHolder.application.getString(R.string.pelvic_floor_treatment_plan_routine),
            AppContextHolder.application.getString(R.string.pelvic_floor_treatment_plan_a),
            AppContextHolder.application.getString(R.string.pelvic_floor_treatment_plan_b),
            AppContextHolder.application.getString(R.string.pelvic_floor_treatment_plan_custom)
    };

    //盆底肌的计划名称（不含B计划）
    public static String[] treatmentPlanNamesShort = new String[]{
            AppContextHolder.application.getString(R.string.pelvic_floor_treatment_plan_routine),
            AppContextHolder.application.getString(R.string.pelvic_floor_treatment_plan_a),
            AppContextHolder.application.getString(R.string.pelvic_floor_treatment_plan_custom)
    };

    //盆底肌记录的标题名称
    public static int[] alleVikRecordIds = {
            R.string.pelvic_floor_records1,
            R.string.pelvic_floor_records2,
            R.string.pelvic_floor_records3,
            R.string.pelvic_floor_records4,
            R.string.pelvic_floor_records5
    };

    //盆底肌音频资源
    public static int[] alleVikAudioIds = new int[]{
            R.string.pelvic_floor_audio_0,
            R.string.pelvic_floor_audio_1,
            R.string.pelvic_floor_audio_2,
            R.string.pelvic_floor_audio_3,
            R.string.pelvic_floor_audio_4,
            R.string.pelvic_floor_audio_5,
            R.string.pelvic_floor_audio_6,
            R.string.pelvic_floor_audio_7,
            R.string.pelvic_floor_audio_8,
            R.string.pelvic_floor_audio_9,
            R.string.pelvic_floor_audio_10,
            R.string.pelvic_floor_audio_14,
            R.string.pelvic_floor_audio_11,
            R.string.pelvic_floor_audio_15,
            R.string.pelvic_floor_audio_13
    };

    //盆底肌音频资源（第二组）
    public static int[] alleVikAudioIdsB = new int[]{
            R.string.pelvic_floor_audio_16,
            R.string.pelvic_floor_audio_19,
            R.string.pelvic_floor_audio_21,
            R.string.pelvic_floor_audio_17,
            R.string.pelvic_floor_audio_20,
            R.string.pelvic_floor_audio_18
    };

    //吸氧音频资源
    public static int[] oxygenAudioIds = new int[]{
            R.string.oxygen_audio_0,
            R.string.oxygen_audio_1,
            R.string.oxygen_audio_2,
            R.string.oxygen_audio_3,
            R.string.oxygen_audio_4,
            R.string.oxygen_audio_5,
            R.string.oxygen_audio_6,
            R.string.oxygen_audio_7};

    //胎儿图片对应id
    public static int[] fetusImageIds = new int[]{
            R.mipmap.pictures_fetus_01,
            R.mipmap.pictures_fetus_02,
            R.mipmap.pictures_fetus_03,
            R.mipmap.pictures_fetus_04,
            R.mipmap.pictures_fetus_05,
            R.mipmap.pictures_fetus_06,
            R.mipmap.pictures_fetus_07,
            R.mipmap.pictures_fetus_08,
            R.mipmap.pictures_fetus_09,
            R.mipmap.pictures_fetus_10,
            R.mipmap.pictures_fetus_11,
            R.mipmap.pictures_fetus_12,
            R.mipmap.pictures_fetus_13,
            R.mipmap.pictures_fetus_14,
            R.mipmap.pictures_fetus_15,
            R.mipmap.pictures_fetus_16,
            R.mipmap.pictures_fetus_17,
            R.mipmap.pictures_fetus_18,
            R.mipmap.pictures_fetus_19,
            R.mipmap.pictures_fetus_20,
            R.mipmap.pictures_fetus_21,
            R.mipmap.pictures_fetus_22,
            R.mipmap.pictures_fetus_23,
            R.mipmap.pictures_fetus_24,
            R.mipmap.pictures_fetus_25,
            R.mipmap.pictures_fetus_26,
            R.mipmap.pictures_fetus_27,
            R.mipmap.pictures_fetus_28,
            R.mipmap.pictures_fetus_29,
            R.mipmap.pictures_fetus_30,
            R.mipmap.pictures_fetus_31,
            R.mipmap.pictures_fetus_32,
            R.mipmap.pictures_fetus_33,
            R.mipmap.pictures_fetus_34,
            R.mipmap.pictures_fetus_35,
            R.mipmap.pictures_fetus_36,
            R.mipmap.pictures_fetus_37,
            R.mipmap.pictures_fetus_38,
            R.mipmap.pictures_fetus_39,
            R.mipmap.pictures_fetus_40,
            R.mipmap.pictures_fetus_41
    };

    //胎宝宝描述，从0到280
    public static int[] babyDescriptionIds = new int[]{
            R.string.fhr_pregnancy_baby1,
            R.string.fhr_pregnancy_baby1,
            R.string.fhr_pregnancy_baby2,
            R.string.fhr_pregnancy_baby3,
            R.string.fhr_pregnancy_baby4,
            R.string.fhr_pregnancy_baby5,
            R.string.fhr_pregnancy_baby6,
            R.string.fhr_pregnancy_baby7,
            R.string.fhr_pregnancy_baby8,
            R.string.fhr_pregnancy_baby9,
            R.string.fhr_pregnancy_baby10,
            R.string.fhr_pregnancy_baby11,
            R.string.fhr_pregnancy_baby12,
            R.string.fhr_pregnancy_baby13,
            R.string.fhr_pregnancy_baby14,
            R.string.fhr_pregnancy_baby15,
            R.string.fhr_pregnancy_baby16,
            R.string.fhr_pregnancy_baby17,
            R.string.fhr_pregnancy_baby18,
            R.string.fhr_pregnancy_baby19,
            R.string.fhr_pregnancy_baby20,
            R.string.fhr_pregnancy_baby21,
            R.string.fhr_pregnancy_baby22,
            R.string.fhr_pregnancy_baby23,
            R.string.fhr_pregnancy_baby24,
            R.string.fhr_pregnancy_baby25,
            R.string.fhr_pregnancy_baby26,
            R.string.fhr_pregnancy_baby27,
            R.string.fhr_pregnancy_baby28,
            R.string.fhr_pregnancy_baby29,
            R.string.fhr_pregnancy_baby30,
            R.string.fhr_pregnancy_baby31,
            R.string.fhr_pregnancy_baby32,
            R.string.fhr_pregnancy_baby33,
            R.string.fhr_pregnancy_baby34,
            R.string.fhr_pregnancy_baby35,
            R.string.fhr_pregnancy_baby36,
            R.string.fhr_pregnancy_baby37,
            R.string.fhr_pregnancy_baby38,
            R.string.fhr_pregnancy_baby39,
            R.string.fhr_pregnancy_baby40,
            R.string.fhr_pregnancy_baby41,
            R.string.fhr_pregnancy_baby42,
            R.string.fhr_pregnancy_baby43,
            R.string.fhr_pregnancy_baby44,
            R.string.fhr_pregnancy_baby45,
            R.string.fhr_pregnancy_baby46,
            R.string.fhr_pregnancy_baby47,
            R.string.fhr_pregnancy_baby48,
            R.string.fhr_pregnancy_baby49,
            R.string.fhr_pregnancy_baby50,
            R.string.fhr_pregnancy_baby51,
            R.string.fhr_pregnancy_baby52,
            R.string.fhr_pregnancy_baby53,
            R.string.fhr_pregnancy_baby54,
            R.string.fhr_pregnancy_baby55,
            R.string.fhr_pregnancy_baby56,
            R.string.fhr_pregnancy_baby57,
            R.string.fhr_pregnancy_baby58,
            R.string.fhr_pregnancy_baby59,
            R.string.fhr_pregnancy_baby60,
            R.string.fhr_pregnancy_baby61,
            R.string.fhr_pregnancy_baby62,
            R.string.fhr_pregnancy_baby63,
            R.string.fhr_pregnancy_baby64,
            R.string.fhr_pregnancy_baby65,
            R.string.fhr_pregnancy_baby66,
            R.string.fhr_pregnancy_baby67,
            R.string.fhr_pregnancy_baby68,
            R.string.fhr_pregnancy_baby69,
            R.string.fhr_pregnancy_baby70,
            R.string.fhr_pregnancy_baby71,
            R.string.fhr_pregnancy_baby72,
            R.string.fhr_pregnancy_baby73,
            R.string.fhr_pregnancy_baby74,
            R.string.fhr_pregnancy_baby75,
            R.string.fhr_pregnancy_baby76,
            R.string.fhr_pregnancy_baby77,
            R.string.fhr_pregnancy_baby78,
            R.string.fhr_pregnancy_baby79,
            R.string.fhr_pregnancy_baby80,
            R.string.fhr_pregnancy_baby81,
            R.string.fhr_pregnancy_baby82,
            R.string.fhr_pregnancy_baby83,
            R.string.fhr_pregnancy_baby84,
            R.string.fhr_pregnancy_baby85,
            R.string.fhr_pregnancy_baby86,
            R.string.fhr_pregnancy_baby87,
            R.string.fhr_pregnancy_baby88,
            R.string.fhr_pregnancy_baby89,
            R.string.fhr_pregnancy_baby90,
            R.string.fhr_pregnancy_baby91,
            R.string.fhr_pregnancy_baby92,
            R.string.fhr_pregnancy_baby93,
            R.string.fhr_pregnancy_baby94,
            R.string.fhr_pregnancy_baby95,
            R.string.fhr_pregnancy_baby96,
            R.string.fhr_pregnancy_baby97,
            R.string.fhr_pregnancy_baby98,
            R.string.fhr_pregnancy_baby99,
            R.string.fhr_pregnancy_baby100,
            R.string.fhr_pregnancy_baby101,
            R.string.fhr_pregnancy_baby102,
            R.string.fhr_pregnancy_baby103,
            R.string.fhr_pregnancy_baby104,
            R.string.fhr_pregnancy_baby105,
            R.string.fhr_pregnancy_baby106,
            R.string.fhr_pregnancy_baby107,
            R.string.fhr_pregnancy_baby108,
            R.string.fhr_pregnancy_baby109,
            R.string.fhr_pregnancy_baby110,
            R.string.fhr_pregnancy_baby111,
            R.string.fhr_pregnancy_baby112,
            R.string.fhr_pregnancy_baby113,
            R.string.fhr_pregnancy_baby114,
            R.string.fhr_pregnancy_baby115,
            R.string.fhr_pregnancy_baby116,
            R.string.fhr_pregnancy_baby117,
            R.string.fhr_pregnancy_baby118,
            R.string.fhr_pregnancy_baby119,
            R.string.fhr_pregnancy_baby120,
            R.string.fhr_pregnancy_baby121,
            R.string.fhr_pregnancy_baby122,
            R.string.fhr_pregnancy_baby123,
            R.string.fhr_pregnancy_baby124,
            R.string.fhr_pregnancy_baby125,
            R.string.fhr_pregnancy_baby126,
            R.string.fhr_pregnancy_baby127,
            R.string.fhr_pregnancy_baby128,
            R.string.fhr_pregnancy_baby129,
            R.string.fhr_pregnancy_baby130,
            R.string.fhr_pregnancy_baby131,
            R.string.fhr_pregnancy_baby132,
            R.string.fhr_pregnancy_baby133,
            R.string.fhr_pregnancy_baby134,
            R.string.fhr_pregnancy_baby135,
            R.string.fhr_pregnancy_baby136,
            R.string.fhr_pregnancy_baby137,
            R.string.fhr_pregnancy_baby138,
            R.string.fhr_pregnancy_baby139,
            R.string.fhr_pregnancy_baby140,
            R.string.fhr_pregnancy_baby141,
            R.string.fhr_pregnancy_baby142,
            R.string.fhr_pregnancy_baby143,
            R.string.fhr_pregnancy_baby144,
            R.string.fhr_pregnancy_baby145,
            R.string.fhr_pregnancy_baby146,
            R.string.fhr_pregnancy_baby147,
            R.string.fhr_pregnancy_baby148,
            R.string.fhr_pregnancy_baby149,
            R.string.fhr_pregnancy_baby150,
            R.string.fhr_pregnancy_baby151,
            R.string.fhr_pregnancy_baby152,
            R.string.fhr_pregnancy_baby153,
            R.string.fhr_pregnancy_baby154,
            R.string.fhr_pregnancy_baby155,
            R.string.fhr_pregnancy_baby156,
            R.string.fhr_pregnancy_baby157,
            R.string.fhr_pregnancy_baby158,
            R.string.fhr_pregnancy_baby159,
            R.string.fhr_pregnancy_baby160,
            R.string.fhr_pregnancy_baby161,
            R.string.fhr_pregnancy_baby162,
            R.string.fhr_pregnancy_baby163,
            R.string.fhr_pregnancy_baby164,
            R.string.fhr_pregnancy_baby165,
            R.string.fhr_pregnancy_baby166,
            R.string.fhr_pregnancy_baby167,
            R.string.fhr_pregnancy_baby168,
            R.string.fhr_pregnancy_baby169,
            R.string.fhr_pregnancy_baby170,
            R.string.fhr_pregnancy_baby171,
            R.string.fhr_pregnancy_baby172,
            R.string.fhr_pregnancy_baby173,
            R.string.fhr_pregnancy_baby174,
            R.string.fhr_pregnancy_baby175,
            R.string.fhr_pregnancy_baby176,
            R.string.fhr_pregnancy_baby177,
            R.string.fhr_pregnancy_baby178,
            R.string.fhr_pregnancy_baby179,
            R.string.fhr_pregnancy_baby180,
            R.string.fhr_pregnancy_baby181,
            R.string.fhr_pregnancy_baby182,
            R.string.fhr_pregnancy_baby183,
            R.string.fhr_pregnancy_baby184,
            R.string.fhr_pregnancy_baby185,
            R.string.fhr_pregnancy_baby186,
            R.string.fhr_pregnancy_baby187,
            R.string.fhr_pregnancy_baby188,
            R.string.fhr_pregnancy_baby189,
            R.string.fhr_pregnancy_baby190,
            R.string.fhr_pregnancy_baby191,
            R.string.fhr_pregnancy_baby192,
            R.string.fhr_pregnancy_baby193,
            R.string.fhr_pregnancy_baby194,
            R.string.fhr_pregnancy_baby195,
            R.string.fhr_pregnancy_baby196,
            R.string.fhr_pregnancy_baby197,
            R.string.fhr_pregnancy_baby198,
            R.string.fhr_pregnancy_baby199,
            R.string.fhr_pregnancy_baby200,
            R.string.fhr_pregnancy_baby201,
            R.string.fhr_pregnancy_baby202,
            R.string.fhr_pregnancy_baby203,
            R.string.fhr_pregnancy_baby204,
            R.string.fhr_pregnancy_baby205,
            R.string.fhr_pregnancy_baby206,
            R.string.fhr_pregnancy_baby207,
            R.string.fhr_pregnancy_baby208,
            R.string.fhr_pregnancy_baby209,
            R.string.fhr_pregnancy_baby210,
            R.string.fhr_pregnancy_baby211,
            R.string.fhr_pregnancy_baby212,
            R.string.fhr_pregnancy_baby213,
            R.string.fhr_pregnancy_baby214,
            R.string.fhr_pregnancy_baby215,
            R.string.fhr_pregnancy_baby216,
            R.string.fhr_pregnancy_baby217,
            R.string.fhr_pregnancy_baby218,
            R.string.fhr_pregnancy_baby219,
            R.string.fhr_pregnancy_baby220,
            R.string.fhr_pregnancy_baby221,
            R.string.fhr_pregnancy_baby222,
            R.string.fhr_pregnancy_baby223,
            R.string.fhr_pregnancy_baby224,
            R.string.fhr_pregnancy_baby225,
            R.string.fhr_pregnancy_baby226,
            R.string.fhr_pregnancy_baby227,
            R.string.fhr_pregnancy_baby228,
            R.string.fhr_pregnancy_baby229,
            R.string.fhr_pregnancy_baby230,
            R.string.fhr_pregnancy_baby231,
            R.string.fhr_pregnancy_baby232,
            R.string.fhr_pregnancy_baby233,
            R.string.fhr_pregnancy_baby234,
            R.string.fhr_pregnancy_baby235,
            R.string.fhr_pregnancy_baby236,
            R.string.fhr_pregnancy_baby237,
            R.string.fhr_pregnancy_baby238,
            R.string.fhr_pregnancy_baby239,
            R.string.fhr_pregnancy_baby240,
            R.string.fhr_pregnancy_baby241,
            R.string.fhr_pregnancy_baby242,
            R.string.fhr_pregnancy_baby243,
            R.string.fhr_pregnancy_baby244,
            R.string.fhr_pregnancy_baby245,
            R.string.fhr_pregnancy_baby246,
            R.string.fhr_pregnancy_baby247,
            R.string.fhr_pregnancy_baby248,
            R.string.fhr_pregnancy_baby249,
            R.string.fhr_pregnancy_baby250,
            R.string.fhr_pregnancy_baby251,
            R.string.fhr_pregnancy_baby252,
            R.string.fhr_pregnancy_baby253,
            R.string.fhr_pregnancy_baby254,
            R.string.fhr_pregnancy_baby255,
            R.string.fhr_pregnancy_baby256,
            R.string.fhr_pregnancy_baby257,
            R.string.fhr_pregnancy_baby258,
            R.string.fhr_pregnancy_baby259,
            R.string.fhr_pregnancy_baby260,
            R.string.fhr_pregnancy_baby261,
            R.string.fhr_pregnancy_baby262,
            R.string.fhr_pregnancy_baby263,
            R.string.fhr_pregnancy_baby264,
            R.string.fhr_pregnancy_baby265,
            R.string.fhr_pregnancy_baby266,
            R.string.fhr_pregnancy_baby267,
            R.string.fhr_pregnancy_baby268,
            R.string.fhr_pregnancy_baby269,
            R.string.fhr_pregnancy_baby270,
            R.string.fhr_pregnancy_baby271,
            R.string.fhr_pregnancy_baby272,
            R.string.fhr_pregnancy_baby273,
            R.string.fhr_pregnancy_baby274,
            R.string.fhr_pregnancy_baby275,
            R.string.fhr_pregnancy_baby276,
            R.string.fhr_pregnancy_baby277,
            R.string.fhr_pregnancy_baby278,
            R.string.fhr_pregnancy_baby279,
            R.string.fhr_pregnancy_baby280
    };

    //胎妈描述，从0到280
    public static int[] momDescriptionIds = new int[]{
            R.string.fhr_pregnancy_mom1,
            R.string.fhr_pregnancy_mom1,
            R.string.fhr_pregnancy_mom2,
            R.string.fhr_pregnancy_mom3,
            R.string.fhr_pregnancy_mom4,
            R.string.fhr_pregnancy_mom5,
            R.string.fhr_pregnancy_mom6,
            R.string.fhr_pregnancy_mom7,
            R.string.fhr_pregnancy_mom8,
            R.string.fhr_pregnancy_mom9,
            R.string.fhr_pregnancy_mom10,
            R.string.fhr_pregnancy_mom11,
            R.string.fhr_pregnancy_mom12,
            R.string.fhr_pregnancy_mom13,
            R.string.fhr_pregnancy_mom14,
            R.string.fhr_pregnancy_mom15,
            R.string.fhr_pregnancy_mom16,
            R.string.fhr_pregnancy_mom17,
            R.string.fhr_pregnancy_mom18,
            R.string.fhr_pregnancy_mom19,
            R.string.fhr_pregnancy_mom20,
            R.string.fhr_pregnancy_mom21,
            R.string.fhr_pregnancy_mom22,
            R.string.fhr_pregnancy_mom23,
            R.string.fhr_pregnancy_mom24,
            R.string.fhr_pregnancy_mom25,
            R.string.fhr_pregnancy_mom26,
            R.string.fhr_pregnancy_mom27,
            R.string.fhr_pregnancy_mom28,
            R.string.fhr_pregnancy_mom29,
            R.string.fhr_pregnancy_mom30,
            R.string.fhr_pregnancy_mom31,
            R.string.fhr_pregnancy_mom32,
            R.string.fhr_pregnancy_mom33,
            R.string.fhr_pregnancy_mom34,
            R.string.fhr_pregnancy_mom35,
            R.string.fhr_pregnancy_mom36,
            R.string.fhr_pregnancy_mom37,
            R.string.fhr_pregnancy_mom38,
            R.string.fhr_pregnancy_mom39,
            R.string.fhr_pregnancy_mom40,
            R.string.fhr_pregnancy_mom41,
            R.string.fhr_pregnancy_mom42,
            R.string.fhr_pregnancy_mom43,
            R.string.fhr_pregnancy_mom44,
            R.string.fhr_pregnancy_mom45,
            R.string.fhr_pregnancy_mom46,
            R.string.fhr_pregnancy_mom47,
            R.string.fhr_pregnancy_mom48,
            R.string.fhr_pregnancy_mom49,
            R.string.fhr_pregnancy_mom50,
            R.string.fhr_pregnancy_mom51,
            R.string.fhr_pregnancy_mom52,
            R.string.fhr_pregnancy_mom53,
            R.string.fhr_pregnancy_mom54,
            R.string.fhr_pregnancy_mom55,
            R.string.fhr_pregnancy_mom56,
            R.string.fhr_pregnancy_mom57,
            R.string.fhr_pregnancy_mom58,
            R.string.fhr_pregnancy_mom59,
            R.string.fhr_pregnancy_mom60,
            R.string.fhr_pregnancy_mom61,
            R.string.fhr_pregnancy_mom62,
            R.string.fhr_pregnancy_mom63,
            R.string.fhr_pregnancy_mom64,
            R.string.fhr_pregnancy_mom65,
            R.string.fhr_pregnancy_mom66,
            R.string.fhr_pregnancy_mom67,
            R.string.fhr_pregnancy_mom68,
            R.string.fhr_pregnancy_mom69,
            R.string.fhr_pregnancy_mom70,
            R.string.fhr_pregnancy_mom71,
            R.string.fhr_pregnancy_mom72,
            R.string.fhr_pregnancy_mom73,
            R.string.fhr_pregnancy_mom74,
            R.string.fhr_pregnancy_mom75,
            R.string.fhr_pregnancy_mom76,
            R.string.fhr_pregnancy_mom77,
            R.string.fhr_pregnancy_mom78,
            R.string.fhr_pregnancy_mom79,
            R.string.fhr_pregnancy_mom80,
            R.string.fhr_pregnancy_mom81,
            R.string.fhr_pregnancy_mom82,
            R.string.fhr_pregnancy_mom83,
            R.string.fhr_pregnancy_mom84,
            R.string.fhr_pregnancy_mom85,
            R.string.fhr_pregnancy_mom86,
            R.string.fhr_pregnancy_mom87,
            R.string.fhr_pregnancy_mom88,
            R.string.fhr_pregnancy_mom89,
            R.string.fhr_pregnancy_mom90,
            R.string.fhr_pregnancy_mom91,
            R.string.fhr_pregnancy_mom92,
            R.string.fhr_pregnancy_mom93,
            R.string.fhr_pregnancy_mom94,
            R.string.fhr_pregnancy_mom95,
            R.string.fhr_pregnancy_mom96,
            R.string.fhr_pregnancy_mom97,
            R.string.fhr_pregnancy_mom98,
            R.string.fhr_pregnancy_mom99,
            R.string.fhr_pregnancy_mom100,
            R.string.fhr_pregnancy_mom101,
            R.string.fhr_pregnancy_mom102,
            R.string.fhr_pregnancy_mom103,
            R.string.fhr_pregnancy_mom104,
            R.string.fhr_pregnancy_mom105,
            R.string.fhr_pregnancy_mom106,
            R.string.fhr_pregnancy_mom107,
            R.string.fhr_pregnancy_mom108,
            R.string.fhr_pregnancy_mom109,
            R.string.fhr_pregnancy_mom110,
            R.string.fhr_pregnancy_mom111,
            R.string.fhr_pregnancy_mom112,
            R.string.fhr_pregnancy_mom113,
            R.string.fhr_pregnancy_mom114,
            R.string.fhr_pregnancy_mom115,
            R.string.fhr_pregnancy_mom116,
            R.string.fhr_pregnancy_mom117,
            R.string.fhr_pregnancy_mom118,
            R.string.fhr_pregnancy_mom119,
            R.string.fhr_pregnancy_mom120,
            R.string.fhr_pregnancy_mom121,
            R.string.fhr_pregnancy_mom122,
            R.string.fhr_pregnancy_mom123,
            R.string.fhr_pregnancy_mom124,
            R.string.fhr_pregnancy_mom125,
            R.string.fhr_pregnancy_mom126,
            R.string.fhr_pregnancy_mom127,
            R.string.fhr_pregnancy_mom128,
            R.string.fhr_pregnancy_mom129,
            R.string.fhr_pregnancy_mom130,
            R.string.fhr_pregnancy_mom131,
            R.string.fhr_pregnancy_mom132,
            R.string.fhr_pregnancy_mom133,
            R.string.fhr_pregnancy_mom134,
            R.string.fhr_pregnancy_mom135,
            R.string.fhr_pregnancy_mom136,
            R.string.fhr_pregnancy_mom137,
            R.string.fhr_pregnancy_mom138,
            R.string.fhr_pregnancy_mom139,
            R.string.fhr_pregnancy_mom140,
            R.string.fhr_pregnancy_mom141,
            R.string.fhr_pregnancy_mom142,
            R.string.fhr_pregnancy_mom143,
            R.string.fhr_pregnancy_mom144,
            R.string.fhr_pregnancy_mom145,
            R.string.fhr_pregnancy_mom146,
            R.string.fhr_pregnancy_mom147,
            R.string.fhr_pregnancy_mom148,
            R.string.fhr_pregnancy_mom149,
            R.string.fhr_pregnancy_mom150,
            R.string.fhr_pregnancy_mom151,
            R.string.fhr_pregnancy_mom152,
            R.string.fhr_pregnancy_mom153,
            R.string.fhr_pregnancy_mom154,
            R.string.fhr_pregnancy_mom155,
            R.string.fhr_pregnancy_mom156,
            R.string.fhr_pregnancy_mom157,
            R.string.fhr_pregnancy_mom158,
            R.string.fhr_pregnancy_mom159,
            R.string.fhr_pregnancy_mom160,
            R.string.fhr_pregnancy_mom161,
            R.string.fhr_pregnancy_mom162,
            R.string.fhr_pregnancy_mom163,
            R.string.fhr_pregnancy_mom164,
            R.string.fhr_pregnancy_mom165,
            R.string.fhr_pregnancy_mom166,
            R.string.fhr_pregnancy_mom167,
            R.string.fhr_pregnancy_mom168,
            R.string.fhr_pregnancy_mom169,
            R.string.fhr_pregnancy_mom170,
            R.string.fhr_pregnancy_mom171,
            R.string.fhr_pregnancy_mom172,
            R.string.fhr_pregnancy_mom173,
            R.string.fhr_pregnancy_mom174,
            R.string.fhr_pregnancy_mom175,
            R.string.fhr_pregnancy_mom176,
            R.string.fhr_pregnancy_mom177,
            R.string.fhr_pregnancy_mom178,
            R.string.fhr_pregnancy_mom179,
            R.string.fhr_pregnancy_mom180,
            R.string.fhr_pregnancy_mom181,
            R.string.fhr_pregnancy_mom182,
            R.string.fhr_pregnancy_mom183,
            R.string.fhr_pregnancy_mom184,
            R.string.fhr_pregnancy_mom185,
            R.string.fhr_pregnancy_mom186,
            R.string.fhr_pregnancy_mom187,
            R.string.fhr_pregnancy_mom188,
            R.string.fhr_pregnancy_mom189,
            R.string.fhr_pregnancy_mom190,
            R.string.fhr_pregnancy_mom191,
            R.string.fhr_pregnancy_mom192,
            R.string.fhr_pregnancy_mom193,
            R.string.fhr_pregnancy_mom194,
            R.string.fhr_pregnancy_mom195,
            R.string.fhr_pregnancy_mom196,
            R.string.fhr_pregnancy_mom197,
            R.string.fhr_pregnancy_mom198,
            R.string.fhr_pregnancy_mom199,
            R.string.fhr_pregnancy_mom200,
            R.string.fhr_pregnancy_mom201,
            R.string.fhr_pregnancy_mom202,
            R.string.fhr_pregnancy_mom203,
            R.string.fhr_pregnancy_mom204,
            R.string.fhr_pregnancy_mom205,
            R.string.fhr_pregnancy_mom206,
            R.string.fhr_pregnancy_mom207,
            R.string.fhr_pregnancy_mom208,
            R.string.fhr_pregnancy_mom209,
            R.string.fhr_pregnancy_mom210,
            R.string.fhr_pregnancy_mom211,
            R.string.fhr_pregnancy_mom212,
            R.string.fhr_pregnancy_mom213,
            R.string.fhr_pregnancy_mom214,
            R.string.fhr_pregnancy_mom215,
            R.string.fhr_pregnancy_mom216,
            R.string.fhr_pregnancy_mom217,
            R.string.fhr_pregnancy_mom218,
            R.string.fhr_pregnancy_mom219,
            R.string.fhr_pregnancy_mom220,
            R.string.fhr_pregnancy_mom221,
            R.string.fhr_pregnancy_mom222,
            R.string.fhr_pregnancy_mom223,
            R.string.fhr_pregnancy_mom224,
            R.string.fhr_pregnancy_mom225,
            R.string.fhr_pregnancy_mom226,
            R.string.fhr_pregnancy_mom227,
            R.string.fhr_pregnancy_mom228,
            R.string.fhr_pregnancy_mom229,
            R.string.fhr_pregnancy_mom230,
            R.string.fhr_pregnancy_mom231,
            R.string.fhr_pregnancy_mom232,
            R.string.fhr_pregnancy_mom233,
            R.string.fhr_pregnancy_mom234,
            R.string.fhr_pregnancy_mom235,
            R.string.fhr_pregnancy_mom236,
            R.string.fhr_pregnancy_mom237,
            R.string.fhr_pregnancy_mom238,
            R.string.fhr_pregnancy_mom239,
            R.string.fhr_pregnancy_mom240,
            R.string.fhr_pregnancy_mom241,
            R.string.fhr_pregnancy_mom242,
            R.string.fhr_pregnancy_mom243,
            R.string.fhr_pregnancy_mom244,
            R.string.fhr_pregnancy_mom245,
            R.string.fhr_pregnancy_mom246,
            R.string.fhr_pregnancy_mom247,
            R.string.fhr_pregnancy_mom248,
            R.string.fhr_pregnancy_mom249,
            R.string.fhr_pregnancy_mom250,
            R.string.fhr_pregnancy_mom251,
            R.string.fhr_pregnancy_mom252,
            R.string.fhr_pregnancy_mom253,
            R.string.fhr_pregnancy_mom254,
            R.string.fhr_pregnancy_mom255,
            R.string.fhr_pregnancy_mom256,
            R.string.fhr_pregnancy_mom257,
            R.string.fhr_pregnancy_mom258,
            R.string.fhr_pregnancy_mom259,
            R.string.fhr_pregnancy_mom260,
            R.string.fhr_pregnancy_mom261,
            R.string.fhr_pregnancy_mom262,
            R.string.fhr_pregnancy_mom263,
            R.string.fhr_pregnancy_mom264,
            R.string.fhr_pregnancy_mom265,
            R.string.fhr_pregnancy_mom266,
            R.string.fhr_pregnancy_mom267,
            R.string.fhr_pregnancy_mom268,
            R.string.fhr_pregnancy_mom269,
            R.string.fhr_pregnancy_mom270,
            R.string.fhr_pregnancy_mom271,
            R.string.fhr_pregnancy_mom272,
            R.string.fhr_pregnancy_mom273,
            R.string.fhr_pregnancy_mom274,
            R.string.fhr_pregnancy_mom275,
            R.string.fhr_pregnancy_mom276,
            R.string.fhr_pregnancy_mom277,
            R.string.fhr_pregnancy_mom278,
            R.string.fhr_pregnancy_mom279,
            R.string.fhr_pregnancy_mom280
    };

    //胎宝宝大小描述，从0到280，前28项相同
    public static int[] babySizeIds = new int[]{
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size28,
            R.string.fhr_pregnancy_baby_size29,
            R.string.fhr_pregnancy_baby_size30,
            R.string.fhr_pregnancy_baby_size31,
            R.string.fhr_pregnancy_baby_size32,
            R.string.fhr_pregnancy_baby_size33,
            R.string.fhr_pregnancy_baby_size34,
            R.string.fhr_pregnancy_baby_size35,
            R.string.fhr_pregnancy_baby_size36,
            R.string.fhr_pregnancy_baby_size37,
            R.string.fhr_pregnancy_baby_size38,
            R.string.fhr_pregnancy_baby_size39,
            R.string.fhr_pregnancy_baby_size40,
            R.string.fhr_pregnancy_baby_size41,
            R.string.fhr_pregnancy_baby_size42,
            R.string.fhr_pregnancy_baby_size43,
            R.string.fhr_pregnancy_baby_size44,
            R.string.fhr_pregnancy_baby_size45,
            R.string.fhr_pregnancy_baby_size46,
            R.string.fhr_pregnancy_baby_size47,
            R.string.fhr_pregnancy_baby_size48,
            R.string.fhr_pregnancy_baby_size49,
            R.string.fhr_pregnancy_baby_size50,
            R.string.fhr_pregnancy_baby_size51,
            R.string.fhr_pregnancy_baby_size52,
            R.string.fhr_pregnancy_baby_size53,
            R.string.fhr_pregnancy_baby_size54,
            R.string.fhr_pregnancy_baby_size55,
            R.string.fhr_pregnancy_baby_size56,
            R.string.fhr_pregnancy_baby_size57,
            R.string.fhr_pregnancy_baby_size58,
            R.string.fhr_pregnancy_baby_size59,
            R.string.fhr_pregnancy_baby_size60,
            R.string.fhr_pregnancy_baby_size61,
            R.string.fhr_pregnancy_baby_size62,
            R.string.fhr_pregnancy_baby_size63,
            R.string.fhr_pregnancy_baby_size64,
            R.string.fhr_pregnancy_baby_size65,
            R.string.fhr_pregnancy_baby_size66,
            R.string.fhr_pregnancy_baby_size67,
            R.string.fhr_pregnancy_baby_size68,
            R.string.fhr_pregnancy_baby_size69,
            R.string.fhr_pregnancy_baby_size70,
            R.string.fhr_pregnancy_baby_size71,
            R.string.fhr_pregnancy_baby_size72,
            R.string.fhr_pregnancy_baby_size73,
            R.string.fhr_pregnancy_baby_size74,
            R.string.fhr_pregnancy_baby_size75,
            R.string.fhr_pregnancy_baby_size76,
            R.string.fhr_pregnancy_baby_size77,
            R.string.fhr_pregnancy_baby_size78,
            R.string.fhr_pregnancy_baby_size79,
            R.string.fhr_pregnancy_baby_size80,
            R.string.fhr_pregnancy_baby_size81,
            R.string.fhr_pregnancy_baby_size82,
            R.string.fhr_pregnancy_baby_size83,
            R.string.fhr_pregnancy_baby_size84,
            R.string.fhr_pregnancy_baby_size85,
            R.string.fhr_pregnancy_baby_size86,
            R.string.fhr_pregnancy_baby_size87,
            R.string.fhr_pregnancy_baby_size88,
            R.string.fhr_pregnancy_baby_size89,
            R.string.fhr_pregnancy_baby_size90,
            R.string.fhr_pregnancy_baby_size91,
            R.string.fhr_pregnancy_baby_size92,
            R.string.fhr_pregnancy_baby_size93,
            R.string.fhr_pregnancy_baby_size94,
            R.string.fhr_pregnancy_baby_size95,
            R.string.fhr_pregnancy_baby_size96,
            R.string.fhr_pregnancy_baby_size97,
            R.string.fhr_pregnancy_baby_size98,
            R.string.fhr_pregnancy_baby_size99,
            R.string.fhr_pregnancy_baby_size100,
            R.string.fhr_pregnancy_baby_size101,
            R.string.fhr_pregnancy_baby_size102,
            R.string.fhr_pregnancy_baby_size103,
            R.string.fhr_pregnancy_baby_size104,
            R.string.fhr_pregnancy_baby_size105,
            R.string.fhr_pregnancy_baby_size106,
            R.string.fhr_pregnancy_baby_size107,
            R.string.fhr_pregnancy_baby_size108,
            R.string.fhr_pregnancy_baby_size109,
            R.string.fhr_pregnancy_baby_size110,
            R.string.fhr_pregnancy_baby_size111,
            R.string.fhr_pregnancy_baby_size112,
            R.string.fhr_pregnancy_baby_size113,
            R.string.fhr_pregnancy_baby_size114,
            R.string.fhr_pregnancy_baby_size115,
            R.string.fhr_pregnancy_baby_size116,
            R.string.fhr_pregnancy_baby_size117,
            R.string.fhr_pregnancy_baby_size118,
            R.string.fhr_pregnancy_baby_size119,
            R.string.fhr_pregnancy_baby_size120,
            R.string.fhr_pregnancy_baby_size121,
            R.string.fhr_pregnancy_baby_size122,
            R.string.fhr_pregnancy_baby_size123,
            R.string.fhr_pregnancy_baby_size124,
            R.string.fhr_pregnancy_baby_size125,
            R.string.fhr_pregnancy_baby_size126,
            R.string.fhr_pregnancy_baby_size127,
            R.string.fhr_pregnancy_baby_size128,
            R.string.fhr_pregnancy_baby_size129,
            R.string.fhr_pregnancy_baby_size130,
            R.string.fhr_pregnancy_baby_size131,
            R.string.fhr_pregnancy_baby_size132,
            R.string.fhr_pregnancy_baby_size133,
            R.string.fhr_pregnancy_baby_size134,
            R.string.fhr_pregnancy_baby_size135,
            R.string.fhr_pregnancy_baby_size136,
            R.string.fhr_pregnancy_baby_size137,
            R.string.fhr_pregnancy_baby_size138,
            R.string.fhr_pregnancy_baby_size139,
            R.string.fhr_pregnancy_baby_size140,
            R.string.fhr_pregnancy_baby_size141,
            R.string.fhr_pregnancy_baby_size142,
            R.string.fhr_pregnancy_baby_size143,
            R.string.fhr_pregnancy_baby_size144,
            R.string.fhr_pregnancy_baby_size145,
            R.string.fhr_pregnancy_baby_size146,
            R.string.fhr_pregnancy_baby_size147,
            R.string.fhr_pregnancy_baby_size148,
            R.string.fhr_pregnancy_baby_size149,
            R.string.fhr_pregnancy_baby_size150,
            R.string.fhr_pregnancy_baby_size151,
            R.string.fhr_pregnancy_baby_size152,
            R.string.fhr_pregnancy_baby_size153,
            R.string.fhr_pregnancy_baby_size154,
            R.string.fhr_pregnancy_baby_size155,
            R.string.fhr_pregnancy_baby_size156,
            R.string.fhr_pregnancy_baby_size157,
            R.string.fhr_pregnancy_baby_size158,
            R.string.fhr_pregnancy_baby_size159,
            R.string.fhr_pregnancy_baby_size160,
            R.string.fhr_pregnancy_baby_size161,
            R.string.fhr_pregnancy_baby_size162,
            R.string.fhr_pregnancy_baby_size163,
            R.string.fhr_pregnancy_baby_size164,
            R.string.fhr_pregnancy_baby_size165,
            R.string.fhr_pregnancy_baby_size166,
            R.string.fhr_pregnancy_baby_size167,
            R.string.fhr_pregnancy_baby_size168,
            R.string.fhr_pregnancy_baby_size169,
            R.string.fhr_pregnancy_baby_size170,
            R.string.fhr_pregnancy_baby_size171,
            R.string.fhr_pregnancy_baby_size172,
            R.string.fhr_pregnancy_baby_size173,
            R.string.fhr_pregnancy_baby_size174,
            R.string.fhr_pregnancy_baby_size175,
            R.string.fhr_pregnancy_baby_size176,
            R.string.fhr_pregnancy_baby_size177,
            R.string.fhr_pregnancy_baby_size178,
            R.string.fhr_pregnancy_baby_size179,
            R.string.fhr_pregnancy_baby_size180,
            R.string.fhr_pregnancy_baby_size181,
            R.string.fhr_pregnancy_baby_size182,
            R.string.fhr_pregnancy_baby_size183,
            R.string.fhr_pregnancy_baby_size184,
            R.string.fhr_pregnancy_baby_size185,
            R.string.fhr_pregnancy_baby_size186,
            R.string.fhr_pregnancy_baby_size187,
            R.string.fhr_pregnancy_baby_size188,
            R.string.fhr_pregnancy_baby_size189,
            R.string.fhr_pregnancy_baby_size190,
            R.string.fhr_pregnancy_baby_size191,
            R.string.fhr_pregnancy_baby_size192,
            R.string.fhr_pregnancy_baby_size193,
            R.string.fhr_pregnancy_baby_size194,
            R.string.fhr_pregnancy_baby_size195,
            R.string.fhr_pregnancy_baby_size196,
            R.string.fhr_pregnancy_baby_size197,
            R.string.fhr_pregnancy_baby_size198,
            R.string.fhr_pregnancy_baby_size199,
            R.string.fhr_pregnancy_baby_size200,
            R.string.fhr_pregnancy_baby_size201,
            R.string.fhr_pregnancy_baby_size202,
            R.string.fhr_pregnancy_baby_size203,
            R.string.fhr_pregnancy_baby_size204,
            R.string.fhr_pregnancy_baby_size205,
            R.string.fhr_pregnancy_baby_size206,
            R.string.fhr_pregnancy_baby_size207,
            R.string.fhr_pregnancy_baby_size208,
            R.string.fhr_pregnancy_baby_size209,
            R.string.fhr_pregnancy_baby_size210,
            R.string.fhr_pregnancy_baby_size211,
            R.string.fhr_pregnancy_baby_size212,
            R.string.fhr_pregnancy_baby_size213,
            R.string.fhr_pregnancy_baby_size214,
            R.string.fhr_pregnancy_baby_size215,
            R.string.fhr_pregnancy_baby_size216,
            R.string.fhr_pregnancy_baby_size217,
            R.string.fhr_pregnancy_baby_size218,
            R.string.fhr_pregnancy_baby_size219,
            R.string.fhr_pregnancy_baby_size220,
            R.string.fhr_pregnancy_baby_size221,
            R.string.fhr_pregnancy_baby_size222,
            R.string.fhr_pregnancy_baby_size223,
            R.string.fhr_pregnancy_baby_size224,
            R.string.fhr_pregnancy_baby_size225,
            R.string.fhr_pregnancy_baby_size226,
            R.string.fhr_pregnancy_baby_size227,
            R.string.fhr_pregnancy_baby_size228,
            R.string.fhr_pregnancy_baby_size229,
            R.string.fhr_pregnancy_baby_size230,
            R.string.fhr_pregnancy_baby_size231,
            R.string.fhr_pregnancy_baby_size232,
            R.string.fhr_pregnancy_baby_size233,
            R.string.fhr_pregnancy_baby_size234,
            R.string.fhr_pregnancy_baby_size235,
            R.string.fhr_pregnancy_baby_size236,
            R.string.fhr_pregnancy_baby_size237,
            R.string.fhr_pregnancy_baby_size238,
            R.string.fhr_pregnancy_baby_size239,
            R.string.fhr_pregnancy_baby_size240,
            R.string.fhr_pregnancy_baby_size241,
            R.string.fhr_pregnancy_baby_size242,
            R.string.fhr_pregnancy_baby_size243,
            R.string.fhr_pregnancy_baby_size244,
            R.string.fhr_pregnancy_baby_size245,
            R.string.fhr_pregnancy_baby_size246,
            R.string.fhr_pregnancy_baby_size247,
            R.string.fhr_pregnancy_baby_size248,
            R.string.fhr_pregnancy_baby_size249,
            R.string.fhr_pregnancy_baby_size250,
            R.string.fhr_pregnancy_baby_size251,
            R.string.fhr_pregnancy_baby_size252,
            R.string.fhr_pregnancy_baby_size253,
            R.string.fhr_pregnancy_baby_size254,
            R.string.fhr_pregnancy_baby_size255,
            R.string.fhr_pregnancy_baby_size256,
            R.string.fhr_pregnancy_baby_size257,
            R.string.fhr_pregnancy_baby_size258,
            R.string.fhr_pregnancy_baby_size259,
            R.string.fhr_pregnancy_baby_size260,
            R.string.fhr_pregnancy_baby_size261,
            R.string.fhr_pregnancy_baby_size262,
            R.string.fhr_pregnancy_baby_size263,
            R.string.fhr_pregnancy_baby_size264,
            R.string.fhr_pregnancy_baby_size265,
            R.string.fhr_pregnancy_baby_size266,
            R.string.fhr_pregnancy_baby_size267,
            R.string.fhr_pregnancy_baby_size268,
            R.string.fhr_pregnancy_baby_size269,
            R.string.fhr_pregnancy_baby_size270,
            R.string.fhr_pregnancy_baby_size271,
            R.string.fhr_pregnancy_baby_size272,
            R.string.fhr_pregnancy_baby_size273,
            R.string.fhr_pregnancy_baby_size274,
            R.string.fhr_pregnancy_baby_size275,
            R.string.fhr_pregnancy_baby_size276,
            R.string.fhr_pregnancy_baby_size277,
            R.string.fhr_pregnancy_baby_size278,
            R.string.fhr_pregnancy_baby_size279,
            R.string.fhr_pregnancy_baby_size280
    };


    /**
     * 获得完整年龄
     */
    public static int[] calculateAge(int year, int month, int day) {
        // LocalDate.of throws DateTimeException for a date that does not exist, such as month 13
        // or February 30, and the exception reaches the caller. LocalDate.now reads the system
        // clock in the default time zone. Period.between counts whole years, then whole months,
        // then the days left over, from the given date up to today. The days part is therefore
        // only what remains after the last whole month, and a date in the future yields negative
        // parts.
        Period interval = Period.between(LocalDate.of(year, month, day), LocalDate.now());
        // The array order is fixed: index 0 is years, 1 is months and 2 is days. A date one year,
        // two months and three days before today gives {1, 2, 3}, and today's own date gives {0,
        // 0, 0}.
        return new int[]{interval.getYears(), interval.getMonths(), interval.getDays()};
    }

    //获得某一项的最小值或最大值
    public static Integer pickMinOrMax(List<Integer> values, boolean isMin) {
        // 0 is the result for a null or empty list and for any input that makes the code below
        // throw. In the max case, a caller therefore cannot tell an empty list from one whose
        // largest value is 0.
        Integer minOrMax = 0;
        // Every exception is swallowed here. Collections.min throws NoSuchElementException when
        // the filtered list below is empty. A null element causes a NullPointerException when it
        // is compared or unboxed. In both cases the method ends with the default 0.
        try {
            // The null test comes first, so isEmpty is never called on null. An empty list skips
            // straight to the default.
            if (values != null && !values.isEmpty()) {
                // A single call picks the smallest value when isMin is true and the largest
                // otherwise, using Integer's natural ordering.
                Integer picked = isMin ? Collections.min(values) : Collections.max(values);

                //求最小值时，如果最小值不大于0，那么提取所有的大于0的值，重新求最小值
                if (isMin && picked <= 0) {
                    // Reached only when the minimum is 0 or negative. Those values are then left
                    // out, and the minimum is taken again over the positive values only. The
                    // maximum never takes this path, so {-4, -1} gives -1 as its maximum.
                    final List<Integer> temp = new ArrayList<>();
                    for (Integer vi : values) {
                        // The test is strictly greater than 0, so zeros are dropped along with
                        // negatives. For example, {0, 5, 3, -2} has minimum -2, the positive
                        // values are {5, 3}, and the result is 3.
                        if (vi > 0) {
                            temp.add(vi);
                        }
                    }
                    // With no positive value at all, such as {0, 0} or {-1}, temp is empty,
                    // Collections.min throws, and the catch leaves the result at 0.
                    minOrMax = Collections.min(temp);
                } else {
                    // A positive minimum, or any maximum, is returned unchanged: {4, 9} gives 4
                    // when isMin is true and 9 otherwise.
                    minOrMax = picked;
                }
            }
        } catch (Exception ignored) {
        }

        return minOrMax;
    }

    //治疗类型在pelvicFloorTreatmentIds中的下标
    public static int treatmentTypeIndex(Context context, String treatType) {
        // 0 is also the result when nothing matches, so an unknown name reads as type1, the first
        // entry of alleVikTreatmentIds.
        int lxIndex = 0;

        // Matching uses contains, not equals, so treatType may carry extra text around the name,
        // and the first branch whose name appears in it wins. If one type's text is part of
        // another's, the branch order decides. The names come from context.getString in the
        // current language, so a name stored in another language matches nothing and gives 0. A
        // null treatType throws NullPointerException.
        if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type1))) {
            // Setting 0 again keeps type1 in the chain, so a text containing the type1 name stops
            // here before any later name is tried.
            lxIndex = 0;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type2))) {
            lxIndex = 1;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type4))) {
            // type4 is checked before type5 and type3, which matches its position 2 in
            // alleVikTreatmentIds.
            lxIndex = 2;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type5))) {
            // type5 is fourth in the array, so it returns 3 and is checked before type3.
            lxIndex = 3;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type3))) {
            // The returned numbers follow positions in alleVikTreatmentIds (type1, 2, 4, 5, 3,
            // 6 and so on), not the numbers in the resource names, so type3 gives 4. The array and
            // these branches must change together.
            lxIndex = 4;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type6))) {
            // From type6 on, the position is the type number minus one: type6 gives 5 and type10
            // gives 9.
            lxIndex = 5;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type7))) {
            lxIndex = 6;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type8))) {
            lxIndex = 7;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type9))) {
            lxIndex = 8;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type10))) {
            lxIndex = 9;
        }

        // The result always lies between 0 and 9, a valid index into the ten-entry
        // alleVikTreatmentIds.
        return lxIndex;
    }

    //治疗类型在pelvicFloorTreatmentIdsB中的下标
    public static int treatmentTypeIndexB(Context context, String treatType) {
        // As in treatmentTypeIndex, no match gives 0, the same result as type15, which is first in
        // alleVikTreatmentIdsB.
        int lxIndex = 0;

        // Uses the same contains matching as treatmentTypeIndex, with names read in the current
        // language. The check order follows alleVikTreatmentIdsB, not the type numbers.
        if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type15))) {
            // The explicit 0 for type15 stops the chain before any other group B name is tried.
            lxIndex = 0;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type19))) {
            // type19 is second in alleVikTreatmentIdsB, so it returns 1, ahead of type16.
            lxIndex = 1;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type16))) {
            // type16 is third in alleVikTreatmentIdsB, after type15 and type19, so it returns 2.
            lxIndex = 2;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type17))) {
            lxIndex = 3;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type18))) {
            // type18 is the last of the five entries, giving 4.
            lxIndex = 4;
        }

        // The result lies between 0 and 4, a valid index into the five-entry alleVikTreatmentIdsB.
        return lxIndex;
    }

    //治疗类型在pelvicFloorTreatmentIdsC中的下标
    public static int treatmentTypeIndexC(Context context, String treatType) {
        // No match gives 0, the same result as type12, which is first in alleVikTreatmentIdsC,
        // ahead of type11.
        int lxIndex = 0;

        // type12 is checked first because it comes first in alleVikTreatmentIdsC. Contains
        // matching and current-language names work as in treatmentTypeIndex.
        if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type12))) {
            lxIndex = 0;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type11))) {
            // type11 is second in the array, so it returns 1.
            lxIndex = 1;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type13))) {
            lxIndex = 2;
        } else if (treatType.contains(context.getString(R.string.pelvic_floor_treatment_type14))) {
            // type14 is the last of four entries, giving 3.
            lxIndex = 3;
        }

        // The result lies between 0 and 3, a valid index into alleVikTreatmentIdsC.
        return lxIndex;
    }

    //治疗类型名称id对应的编码
    public static byte treatmentIdToCode(int id) {
        // Each code is a base plus the id's position in its array. It is 11 plus the index in
        // alleVikTreatmentIds (type3 is at index 4, so 15), 21 plus the index in
        // alleVikTreatmentIdsB (type19 is at index 1, so 22), and 26 plus the index in
        // alleVikTreatmentIdsC (type12 is at index 0, so 26). Reordering an array without
        // changing these cases breaks that link. The case labels compile only while the R.string
        // ids are constant values.
        switch (id) {
            // type1 is at index 0 of alleVikTreatmentIds, so its code is 11 + 0 = 11.
            case R.string.pelvic_floor_treatment_type1:
                return 11;
            case R.string.pelvic_floor_treatment_type2:
                return 12;
            // The cases are listed by type number, but the codes follow array positions. So type3
            // returns 15, while type4 and type5, listed after it, return 13 and 14.
            case R.string.pelvic_floor_treatment_type3:
                return 15;
            // type4 sits at index 2 of alleVikTreatmentIds, so 11 + 2 = 13, which is lower than
            // type3's 15.
            case R.string.pelvic_floor_treatment_type4:
                return 13;
            case R.string.pelvic_floor_treatment_type5:
                return 14;
            case R.string.pelvic_floor_treatment_type6:
                return 16;
            case R.string.pelvic_floor_treatment_type7:
                return 17;
            case R.string.pelvic_floor_treatment_type8:
                return 18;
            case R.string.pelvic_floor_treatment_type9:
                return 19;
            // type10 is the last of ten, at index 9, so 11 + 9 = 20, the top of the first group's
            // range from 11 to 20.
            case R.string.pelvic_floor_treatment_type10:
                return 20;
            // type11 is second in alleVikTreatmentIdsC, so 26 + 1 = 27. type12, ahead of it in the
            // array, gets 26.
            case R.string.pelvic_floor_treatment_type11:
                return 27;
            // type12 is at index 0 of alleVikTreatmentIdsC, so its code is the base 26 itself.
            case R.string.pelvic_floor_treatment_type12:
                return 26;
            case R.string.pelvic_floor_treatment_type13:
                return 28;
            case R.string.pelvic_floor_treatment_type14:
                return 29;
            // Group B starts at 21: type15 is at index 0 of alleVikTreatmentIdsB.
            case R.string.pelvic_floor_treatment_type15:
                return 21;
            // type16 is at index 2 of alleVikTreatmentIdsB, after type19, so 21 + 2 = 23.
            case R.string.pelvic_floor_treatment_type16:
                return 23;
            case R.string.pelvic_floor_treatment_type17:
                return 24;
            case R.string.pelvic_floor_treatment_type18:
                return 25;
            // type19 is listed last here but sits at index 1 of alleVikTreatmentIdsB. It gets 22,
            // between type15's 21 and type16's 23.
            case R.string.pelvic_floor_treatment_type19:
                return 22;
        }
        // Any id outside the 19 cases returns 0. The cases produce each value from 11 to 29
        // exactly once, so 0 never equals a code from a case.
        return 0;
    }

    //治疗类型名称id对应的另一套编码
    public static byte treatmentIdToAltCode(int id) {
        // For the first group the code is the plain position in alleVikTreatmentIds: type4 at
        // index 2 gives 2, and type3 at index 4 gives 4. type1 has no case and falls to the 0
        // below, which matches its index 0. Groups B and C return the same codes as
        // treatmentIdToCode.
        switch (id) {
            // type2 is at index 1 of alleVikTreatmentIds, so it returns 1, not the 12 that
            // treatmentIdToCode gives.
            case R.string.pelvic_floor_treatment_type2:
                return 1;
            // The same position rule applies: type3's alternate code 4 equals its
            // treatmentIdToCode value minus 11.
            case R.string.pelvic_floor_treatment_type3:
                return 4;
            case R.string.pelvic_floor_treatment_type4:
                return 2;
            // type5 is at index 3, so it gives 3.
            case R.string.pelvic_floor_treatment_type5:
                return 3;
            case R.string.pelvic_floor_treatment_type6:
                return 5;
            case R.string.pelvic_floor_treatment_type7:
                return 6;
            case R.string.pelvic_floor_treatment_type8:
                return 7;
            case R.string.pelvic_floor_treatment_type9:
                return 8;
            // type10 gives 9, so the first group covers 0 to 9 here. This matches what
            // treatmentTypeIndex returns for the same names.
            case R.string.pelvic_floor_treatment_type10:
                return 9;
            // From here on the codes equal those of treatmentIdToCode: 26 to 29 for group C and 21
            // to 25 for group B. The two mappings differ only for type1 to type10.
            case R.string.pelvic_floor_treatment_type11:
                return 27;
            case R.string.pelvic_floor_treatment_type12:
                return 26;
            case R.string.pelvic_floor_treatment_type13:
                return 28;
            case R.string.pelvic_floor_treatment_type14:
                return 29;
            case R.string.pelvic_floor_treatment_type15:
                return 21;
            case R.string.pelvic_floor_treatment_type16:
                return 23;
            case R.string.pelvic_floor_treatment_type17:
                return 24;
            case R.string.pelvic_floor_treatment_type18:
                return 25;
            // type19 keeps 22 here too, which is 21 plus its position 1 in alleVikTreatmentIdsB.
            case R.string.pelvic_floor_treatment_type19:
                return 22;
        }
        // The default 0 is also type1's code, so this method returns the same value for type1 and
        // for an id it does not know.
        return 0;
    }

    //计划名称对应的编码
    public static byte planStringToCode(Context context, String plan) {
        // Unlike the treatment helpers, plan names must match exactly with equals, in the current
        // language. A null plan throws NullPointerException. plan_c and routine share code 0.
        if (plan.equals(context.getString(R.string.pelvic_floor_treatment_plan_c)) ||
                plan.equals(context.getString(R.string.pelvic_floor_treatment_plan_routine))) {
            // A match returns at once, so the later checks are skipped.
            return 0;
        }
        // Three names share code 1: doctororder, custom and plan_d.
        if (plan.equals(context.getString(R.string.pelvic_floor_treatment_plan_doctororder)) ||
                plan.equals(context.getString(R.string.pelvic_floor_treatment_plan_custom)) ||
                plan.equals(context.getString(R.string.pelvic_floor_treatment_plan_d))) {
            return 1;
        }
        // Codes do not follow positions in treatmentPlanNames. There, routine, a, b and custom sit
        // at 0, 1, 2 and 3, while their codes are 0, 2, 3 and 1.
        if (plan.equals(context.getString(R.string.pelvic_floor_treatment_plan_a))) {
            return 2;
        }
        // plan_b is the only name with code 3, and it is absent from treatmentPlanNamesShort.
        if (plan.equals(context.getString(R.string.pelvic_floor_treatment_plan_b))) {
            return 3;
        }
        // An unknown name gets 0, the same code as routine and plan_c.
        return 0;
    }

    //给末尾若干字符分别设置字号和颜色
    public static SpannableString applyEndSpans(CharSequence source, int textSize, int textSizeCharCount, int textColor, int textColorCharCount) {
        // The spans below are set on this new SpannableString, not on source.
        SpannableString s = new SpannableString(source);
        // The size span covers the last textSizeCharCount characters. For "72bpm", length 5, a
        // count of 3 spans offsets 2 to 5 and covers "bpm". The length must be strictly greater
        // than the count, so a count of 5 here applies no size at all. A textSize of 0 or less
        // also skips the span.
        if (textSize > 0 && textSizeCharCount > 0 && source.length() > textSizeCharCount) {
            // The true argument makes textSize a dip value, scaled by screen density, rather than
            // raw pixels.
            s.setSpan(new AbsoluteSizeSpan(textSize, true),
                    source.length() - textSizeCharCount,
                    source.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // There is no check on textColor, because a color int with a high alpha, such as
        // 0xFF000000, is negative. Only the count and the length decide. The color range is
        // separate from the size range and may be longer or shorter.
        if (textColorCharCount > 0 && source.length() > textColorCharCount) {
            s.setSpan(new ForegroundColorSpan(textColor),
                    source.length() - textColorCharCount,
                    source.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // When neither condition holds, the result has the same text and no new spans.
        return s;
    }

    //给指定区间分别设置字号和颜色
    public static SpannableString applyRangeSpans(CharSequence source,
                                                  int textSize, int textSizeStart, int textSizeEnd,
                                                  int textColor, int textColorStart, int textColorEnd) {
        // Spans go on this new SpannableString, and source is left as it was.
        SpannableString s = new SpannableString(source);
        // Start and end are character offsets, with end exclusive: for "120/80", start 0 and end 3
        // cover "120". The code checks only that start is at least 0 and before end. An end past
        // the text length makes setSpan throw IndexOutOfBoundsException, so callers must keep end
        // within the text. An empty range, with start equal to end, is skipped.
        if (textSize > 0 && textSizeStart > -1 && textSizeStart < textSizeEnd) {
            // As in applyEndSpans, the true argument makes the size a dip value.
            s.setSpan(new AbsoluteSizeSpan(textSize, true),
                    textSizeStart,
                    textSizeEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Color again has no sign check, for the same reason as in applyEndSpans. Its range is
        // checked on its own, so the two spans may overlap, nest or stay apart.
        if (textColorStart > -1 && textColorStart < textColorEnd) {
            s.setSpan(new ForegroundColorSpan(textColor),
                    textColorStart,
                    textColorEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Either span, both or neither may be present, depending on which range passed its check.
        return s;
    }

}
