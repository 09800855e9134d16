/*
 * Shows the ads fetched from the server in a paged, non-cancellable dialog, and limits each ad
 * using per-user show records kept through DaoHelperADShowRecord. fetchAds checks the "isShowAD"
 * preference, requests the ad list, and passes each ad to updateShowRecord, which appends ads due
 * now to ads and updates or creates their records before they are saved. Each change to ads is
 * followed by scheduleRefresh, which posts an AdRefreshTask on the main looper to show or dismiss
 * the dialog and rebuild pages and dots. A click opens a mini program or CommonWebActivity,
 * reports the hit, removes that ad and refreshes again.
 */
package e.a.c.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaldafen.abroadaccuratehealthy.CommonWebActivity;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.AdShowRecord;
import com.jaldafen.abroadaccuratehealthy.main.db.dao.DaoHelperADShowRecord;
import com.jaldafen.abroadaccuratehealthy.monitor.babymadeo2.widget.AndSelectCircleView;
import com.jaldafen.abroadaccuratehealthy.monitor.bean.AdvsBean;
import com.jaldafen.bean.LoginUserInfo;
import com.jaldafen.bean.Result;
import com.jaldafen.bean.ResultList;
import com.jaldafen.utils.diolog.BaseDialog;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import app.session.UserSession;
import api.ApiService;
import app.wechat.MiniProgramLauncher;
import app.net.subscriber.HttpClientManager;
import app.net.subscriber.ResultListener;
import app.ui.toast.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 广告Dialog
 */
public class AdDialog extends BaseDialog {

    public AdDialog(@NonNull Activity context) {
        super(context, R.style.myDialog);
        activityRef = new WeakReference<>(context);
        adRecordDao = new DaoHelperADShowRecord(activityRef.get());

        // Truncates calendar to 00:00:00.000 of the day the dialog is built, and updateShowRecord
        // treats this as the start of today. A dialog kept past midnight therefore still compares
        // against the earlier day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Read once and used to tag new AdShowRecord entries, while fetchAds looks records up by
        // the uid current when the response arrives.
        userId = UserSession.getInstance().getUid();
    }

    public WeakReference<Activity> activityRef;
    /**
     * Ads due for display, in page order. The pager adapter, the indicator and AdRefreshTask read
     * this list directly.
     */
    public final List<AdvsBean> ads = new ArrayList<>();
    public DaoHelperADShowRecord adRecordDao;
    public ViewPager viewPager;
    public AndSelectCircleView indicator;
    public final Calendar calendar = Calendar.getInstance();
    public int userId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_advs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (AndSelectCircleView) findViewById(R.id.circleIndicator);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With both disabled, the dialog closes only through the close button or when
        // AdRefreshTask finds no ads left.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // One dot per ad present at creation; AdRefreshTask recreates the dots whenever the list
        // changes.
        indicator.createButtons(ads.size());

        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return ads.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                View view = View.inflate(getContext(), R.layout.item_advs_list, null);
                view.setOnClickListener(new AdClickListener(i));

                RoundedImageView iv_Icon = (RoundedImageView) view.findViewById(R.id.iv_Icon);
                Glide.with(getContext()).load(ads.get(i).coverImg).into(iv_Icon);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // Returning POSITION_NONE makes every notifyDataSetChanged destroy and re-inflate all
            // pages. After a click removes an ad, the remaining pages and their click listeners
            // then get their new indices.
            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE
                return -2;
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                indicator.setSelectPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 拉取广告
     */
    public void fetchAds() {
        // Returns without clearing ads or calling the network unless "isShowAD" in the "config"
        // preferences is true. AdRefreshTask writes it false after showing ads, so later fetches
        // are skipped until saveShowFlag sets it again.
        try {
            Context context = activityRef.get();
            boolean adInfo = false;
            // A null context or a failed read leaves adInfo false, so the fetch is skipped.
            try {
                SharedPreferences settings = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
                adInfo = settings.getBoolean("isShowAD", false);
            } catch (Exception e) {
            }
            if (!adInfo) {
                return;
            }

            // Cleared before the request, so the refresh after the response shows only ads chosen
            // from this fetch.
            ads.clear();
            HttpClientManager.subscribeList(adApi.getAdvs(), "/rest/mobile/app/advs", new ResultListener() {
                @Override
                public void onSuccess(String tag, Object object) {
                    ResultList result = (ResultList) object;
                    try {
                        if (result.code == 0 && result.data != null) {
                            // A null result becomes an empty list, so every eligible ad becomes a
                            // new record and is shown right away.
                            List<AdShowRecord> records = adRecordDao.getRecordsByUserId(UserSession.getInstance().getUid());
                            List<AdvsBean> adList = (List<AdvsBean>) result.data;
                            if (records == null) {
                                records = new ArrayList<>();
                            }
                            for (AdvsBean bean : adList) {
                                updateShowRecord(records, bean);
                            }
                            // Saves the updated records together with those appended by
                            // updateShowRecord, which carry isNewAdd true.
                            adRecordDao.saveRecords(records);
                        }
                    } catch (Exception ex) {

                    } finally {
                        // This runs in finally, so the dialog is refreshed even when code is
                        // nonzero, data is null or the DAO throws. If ads is still empty, the task
                        // dismisses the dialog.
                        scheduleRefresh(AdDialog.this);
                    }
                }

                @Override
                public void onFailure(String tag, String errMsg) {
                    // ads was cleared before the request, so this refresh dismisses the dialog.
                    scheduleRefresh(AdDialog.this);

                    ToastUtil.show(errMsg);
                }
            });
        } catch (Exception ex) {
            Log.e("ADDialog", "showADDialog error = " + ex.getMessage());
        }
    }

    /**
     * 切换到主线程刷新
     */
    public static void scheduleRefresh(AdDialog dialog) {
        // Posting to the main-looper handler keeps view updates on the UI thread, whichever thread
        // the network callback or click runs on.
        dialog.handler.post(new AdRefreshTask(dialog));
    }

    /**
     * Decides whether bean is shown now, adding it to ads and updating records in place; ads with
     * repeatDays or repeatTimes of zero or less get no record and are never shown. Example with
     * repeatDays 3, repeatTimes 2 and intervalTime 4: the first fetch creates day 1, count 1 and
     * shows the ad. Five hours later 1 < 2 and 5 h ≥ 4 h, so count becomes 2 and it shows. Later
     * that day it stays hidden, and the next day it is day 2, count 1 and shown again. On a fourth
     * day the day number would be 4 > 3, so it stays hidden.
     */
    public void updateShowRecord(List<AdShowRecord> records, AdvsBean bean) {
        if (bean.repeatDays <= 0 || bean.repeatTimes <= 0) {
            return;
        }

        boolean hasRecord = false;
        if (!records.isEmpty()) {
            long todayStart = calendar.getTimeInMillis();
            for (AdShowRecord record : records) {
                if (record.adId == bean.id) {
                    hasRecord = true;
                    if (record.showDayNum <= bean.repeatDays) {
                        // The same day means lastShowTime is at or after today's midnight and
                        // within 24 hours of now in either direction. Anything else starts a new
                        // show day.
                        boolean isNewDay = !(record.lastShowTime >= todayStart && Math.abs(System.currentTimeMillis() - record.lastShowTime) <= DateUtils.DAY_IN_MILLIS);
                        if (isNewDay) {
                            // 时间大于当天00:00，并且 时间为24小时内的，则为同一天的广告
                            int showDayNum = record.showDayNum + 1;
                            // The day counter only advances when the ad is shown, so after the
                            // limit the record stays at repeatDays.
                            if (showDayNum <= bean.repeatDays) {
                                record.showDayNum = showDayNum;
                                record.toDayCountNum = 1;
                                record.lastShowTime = System.currentTimeMillis();
                                record.isNewAdd = false;
                                ads.add(bean);
                            }
                        } else {
                            // 【规则】
                            // 1、每天展示N次
                            // 2、每间隔N小时展现一次
                            // 3、当天展现从00点开始
                            // 判断是否能展现
                            // 是否达到展现次数
                            if (record.toDayCountNum < bean.repeatTimes) {
                                // intervalTime 小时换算为毫秒
                                long waitTime = (long) (bean.intervalTime * 3.6E06F);
                                // Taking the absolute value means a lastShowTime later than now
                                // also counts by its distance; for example, intervalTime 2 gives a
                                // waitTime of 7,200,000 ms.
                                long diff = Math.abs(System.currentTimeMillis() - record.lastShowTime);
                                // 大于展现的间隔
                                if (diff >= waitTime) {
                                    record.toDayCountNum++;
                                    record.lastShowTime = System.currentTimeMillis();
                                    record.isNewAdd = false;
                                    ads.add(bean);
                                }
                            }
                        }
                    }
                    // Only the first record with a matching adId is examined.
                    break;
                }
            }
        }

        // A new record starts at day 1 with one show today, and the ad is shown at once.
        if (!hasRecord) {
            AdShowRecord newRecord = new AdShowRecord(userId, bean.id, 1, 1, System.currentTimeMillis());
            newRecord.isNewAdd = true;
            records.add(newRecord);
            ads.add(bean);
        }
    }

    /**
     * 点击监听
     */
    public class AdClickListener implements View.OnClickListener {
        /**
         * Index into ads, captured when the page is inflated; pages are re-created after each
         * change, so it is captured again then.
         */
        public final int position;

        public AdClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Any exception, such as a null contentType or missing user info, is printed and skips
            // the hit report and the removal.
            try {
                AdvsBean bean = ads.get(position);

                // "MINIWX" opens a mini program; any other content type opens CommonWebActivity
                // with the URL, title and type as extras.
                if (bean.contentType.equals("MINIWX")) {
                    LoginUserInfo info = UserSession.getInstance().getLoginUserInfo();
                    if (bean.wxMiniProgram != null) {
                        // The launcher is a shared singleton, so each such click overwrites its
                        // app id and user name before opening.
                        MiniProgramLauncher.getInstance().appId = bean.wxMiniProgram.wxAppId;
                        MiniProgramLauncher.getInstance().userName = bean.wxMiniProgram.wxGhId;

                        HashMap<String, String> params = new HashMap<>();
                        // The phone number is always sent; the org and department names only when
                        // non-empty and not "-".
                        params.put("number", info.phonenumber);
                        if (!TextUtils.isEmpty(info.orgName) && !info.orgName.equals("-")) {
                            params.put("hospitalName", info.orgName);
                        }
                        if (!TextUtils.isEmpty(info.deptName) && !info.deptName.equals("-")) {
                            params.put("office", info.deptName);
                        }

                        MiniProgramLauncher.getInstance().openMiniProgram(getContext(), bean.wxMiniProgram.wxPath, params);
                    }
                } else {
                    Intent intent = new Intent(getContext(), CommonWebActivity.class);
                    intent.putExtra("extra_info", bean.contentUrl);
                    intent.putExtra("extra_title", bean.title);
                    intent.putExtra("extra_content_type", bean.contentType);
                    getContext().startActivity(intent);
                }
                // 点击广告
                HttpClientManager.subscribeResult(adApi.advHit(bean.id), "/rest/mobile/app/advHit", new AdHitCallback(AdDialog.this));
                // The clicked ad leaves this showing, and the refresh dismisses the dialog when
                // none remain.
                ads.remove(position);
                scheduleRefresh(AdDialog.this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Writes the flag that fetchAds reads. commit writes synchronously, and any error is ignored.
     */
    public static void saveShowFlag(Context context, boolean isShow) {
        try {
            SharedPreferences settings = context.getSharedPreferences("config", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("isShowAD", isShow);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * 处理Handler
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * API服务
     */
    public final ApiService adApi = HttpClientManager.getInstance().create2(ApiService.class);

    /**
     * 获取用户信息
     */
    public static void fetchUserInfo() {
        // Static and independent of any dialog: it fetches the current user's info by uid and,
        // when present, stores it in UserSession, where AdClickListener reads the phone and
        // organisation fields. On failure only a toast is shown.
        HttpClientManager.subscribeResult(HttpClientManager.getInstance().create2(ApiService.class).getUserInfoById(UserSession.getInstance().getUid()), "/rest/mobile/user/getUserinfoById", new ResultListener() {
            @Override
            public void onSuccess(String tag, Object object) {
                LoginUserInfo user = (LoginUserInfo) ((Result) object).data;
                if (user != null) {
                    Log.e("--------->", "getUserinfoById: " + user.toString());
                    UserSession.getInstance().saveLoginUserInfo(user, true);
                }
            }

            @Override
            public void onFailure(String tag, String errMsg) {
                ToastUtil.show(errMsg);

            }
        });
    }

}
