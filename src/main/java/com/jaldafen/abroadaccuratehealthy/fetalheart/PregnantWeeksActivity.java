/*
 * Shows a prenatal check-up timetable built from the due date held in UserSession, together with
 * how many days remain until that date or have passed since it. showTimeDialog opens a date
 * dialog. The chosen date is sent to the connected device as a command and saved in the session,
 * and then refreshPregnancyInfo rebuilds the countdown and the fifteen check-up rows and hands
 * them to the adapter. afterViews must run after the views are bound, and onCreate must have set
 * preferenceStore before a date is picked.
 */
package com.jaldafen.abroadaccuratehealthy.fetalheart;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.fetalheart.adapter.PregnantWeeksAdapter;
import com.jaldafen.abroadaccuratehealthy.fetalheart.bean.PregnantWeeks;
import com.jaldafen.base.TopBaseActivity;
import com.jaldafen.abroadaccuratehealthy.monitor.spray.dio.CustomTimeDialog;
import com.jaldafen.utils.diolog.TimeDiglog;

import app.session.UserSession;
import app.ble.connection.OximeterBleManager;
import app.protocol.StandardParser;

import common.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PregnantWeeksActivity extends TopBaseActivity {

	/**
	 * Nothing in this class assigns it; refreshPregnancyInfo and timeSetListener write the
	 * countdown text here once the views are bound.
	 */
	public TextView tv_PregnantDays;
	public ListView lv_mlist;

	public CustomTimeDialog timeDialog;
	/**
	 * Assigned in onCreate and used only by timeSetListener to send the due-date command.
	 */
	public OximeterBleManager preferenceStore;

	public PregnantWeeksAdapter adapter;
	/**
	 * Reused on every refresh: it is cleared first and then refilled with the check-up rows.
	 */
	public List<PregnantWeeks> List = new ArrayList<>();

	@Override
	public boolean isFeatureEnabled() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set during onCreate, before any layout is attached, so it is ready before a date can be
		// chosen in the dialog.
		preferenceStore = OximeterBleManager.getInstance(getApplicationContext());
	}

	/**
	 * Sets the title, attaches an empty adapter and fills it from the stored due date. The adapter
	 * must exist before refreshPregnancyInfo calls setData on it.
	 */
	protected void afterViews() {
		initTitleBar();
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("产检时间表");
		adapter = new PregnantWeeksAdapter(this);
		lv_mlist.setAdapter(adapter);

		refreshPregnancyInfo();



	}
	public TimeDiglog.OnTimeSetListener timeSetListener = new TimeDiglog.OnTimeSetListener() {
		@Override
		public void onTimeSet(int type, int year, int month, int day, int hour, int minute) {
			String time = DateUtil.getCurrentDate();
			long timestamp = DateUtil.parseDate(time);

			// Counts whole days from today to the chosen date, truncated toward zero. A date 10
			// days ahead gives 864,000,000 ms / 1000 / 3600 / 24 = 10. This text is replaced again
			// by refreshPregnancyInfo at the end of the method.
			int Days = (int) ((DateUtil.parseDate(year + "-"+month+"-"+day) - timestamp) / 1000 / 3600 / 24);
			tv_PregnantDays.setText("您的宝宝离出生还有："+Days+"天");

			// bytes 3..5 carry the due date (year offset from 1970, month, day)
			byte[] data=StandardParser.cmd118Config;
			data[3]=(byte) (year-1970);
			data[4]=(byte) month;
			data[5]=(byte) day;
			preferenceStore.writeData(data);


			// Stored as year-month-day without zero padding. It is saved before
			// refreshPregnancyInfo runs so that the refresh reads the new date.
			UserSession.getInstance().setPregnantWeeks(year + "-"+month+"-"+day);
			refreshPregnancyInfo();
		}
	};

	public final void refreshPregnancyInfo() {
		// 界面数据显示
		List.clear();

		// With no due date saved, the method returns right after clearing the list, leaving the
		// text and the adapter as they were.
		if (UserSession.getInstance().getPregnantWeeks() == null) {
			return;
		}


		String localTime=DateUtil.getCurrentDate();

		long current=DateUtil.parseDate(localTime);
		long delivery=DateUtil.parseDate(UserSession.getInstance().getPregnantWeeks());

		// The sign of the millisecond gap picks the message. Zero means the due date is today, a
		// negative gap counts days since the due date, and a positive gap counts days left. Both
		// counts use truncating division by 86,400,000 ms.
		long difference = delivery-current;

		if (difference==0){
			tv_PregnantDays.setText("您的宝宝离出生还有：0天");
		}else {

			if (difference<0){
				long difference2 = current-delivery;
				tv_PregnantDays.setText("您的宝宝已经出生："+(int) (difference2/ 1000 / 3600 / 24)+"天");

			}else {
				tv_PregnantDays.setText("您的宝宝离出生还有："+(int) (difference/ 1000 / 3600 / 24)+"天");
			}

		}


		PregnantWeeks Weeks=new PregnantWeeks();
		Weeks.id=1;
		Weeks.Keynote="抽血,确定是否怀孕";
		// Each row's date is the due date minus (40 − week) × 7 days, where week is the upper end
		// of the row's label. Here 245 days is 35 weeks before delivery, which is week 5 of a
		// 40-week term.
		difference=delivery-(245L*24*60*60*1000);
		Weeks.WeeksTime = DateUtil.formatDate(difference);
		Weeks.Weeks="0-5周";

		// A row is overdue only when the current time is strictly after its date; at the exact
		// same instant it is not.
		if (current>difference){
			Weeks.isOverdue=true;
		}else {
			Weeks.isOverdue=false;
		}

		List.add(Weeks);


		PregnantWeeks Weeks2=new PregnantWeeks();
		Weeks2.id=2;
		Weeks2.Keynote="孕酮B超,去定胚胎是否有活性";
		difference=delivery-(224L*24*60*60*1000);
		Weeks2.WeeksTime = DateUtil.formatDate(difference);
		Weeks2.Weeks="6-8周";
		if (current>difference){
			Weeks2.isOverdue=true;
		}else {
			Weeks2.isOverdue=false;
		}
		List.add(Weeks2);


		PregnantWeeks Weeks3=new PregnantWeeks();
		Weeks3.id=3;
		Weeks3.Keynote="NT建档,排查常见疾病和流产";
		difference=delivery-(196L*24*60*60*1000);
		Weeks3.WeeksTime = DateUtil.formatDate(difference);
		Weeks3.Weeks="12周";
		if (current>difference){
			Weeks3.isOverdue=true;
		}else {
			Weeks3.isOverdue=false;
		}
		List.add(Weeks3);


		PregnantWeeks Weeks4=new PregnantWeeks();
		Weeks4.id=4;
		Weeks4.Keynote="唐氏综合症筛查，排除唐氏综合症看报告";
		difference=delivery-(168L*24*60*60*1000);
		Weeks4.WeeksTime = DateUtil.formatDate(difference);
		Weeks4.Weeks="16周";
		if (current>difference){
			Weeks4.isOverdue=true;
		}else {
			Weeks4.isOverdue=false;
		}
		List.add(Weeks4);


		PregnantWeeks Weeks5=new PregnantWeeks();
		Weeks5.id=5;
		Weeks5.Keynote="胎儿大排略，查看胎儿发育及畸形";
		difference=delivery-(140L*24*60*60*1000);
		Weeks5.WeeksTime = DateUtil.formatDate(difference);
		Weeks5.Weeks="20周";
		if (current>difference){
			Weeks5.isOverdue=true;
		}else {
			Weeks5.isOverdue=false;
		}
		List.add(Weeks5);


		PregnantWeeks Weeks6=new PregnantWeeks();
		Weeks6.id=6;
		Weeks6.Keynote="孕娠糖尿病筛查，筛查孕妈是否有糖尿病";
		difference=delivery-(112L*24*60*60*1000);
		Weeks6.WeeksTime = DateUtil.formatDate(difference);
		Weeks6.Weeks="24周";
		if (current>difference){
			Weeks6.isOverdue=true;
		}else {
			Weeks6.isOverdue=false;
		}
		List.add(Weeks6);


		PregnantWeeks Weeks7=new PregnantWeeks();
		Weeks7.id=7;
		Weeks7.Keynote="乙肝抗原复查，排除乙肝病毒";
		difference=delivery-(84L*24*60*60*1000);
		Weeks7.WeeksTime = DateUtil.formatDate(difference);
		Weeks7.Weeks="28周";
		if (current>difference){
			Weeks7.isOverdue=true;
		}else {
			Weeks7.isOverdue=false;
		}
		List.add(Weeks7);


		PregnantWeeks Weeks8=new PregnantWeeks();
		Weeks8.id=8;
		Weeks8.Keynote="排查子瘤前症，排除子瘤前症";
		difference=delivery-(70L*24*60*60*1000);
		Weeks8.WeeksTime = DateUtil.formatDate(difference);
		Weeks8.Weeks="30周";
		if (current>difference){
			Weeks8.isOverdue=true;
		}else {
			Weeks8.isOverdue=false;
		}
		List.add(Weeks8);


		PregnantWeeks Weeks9=new PregnantWeeks();
		Weeks9.id=9;
		Weeks9.Keynote="胎心监护，排除胎儿异常";
		difference=delivery-(56L*24*60*60*1000);
		Weeks9.WeeksTime = DateUtil.formatDate(difference);
		Weeks9.Weeks="32周";
		if (current>difference){
			Weeks9.isOverdue=true;
		}else {
			Weeks9.isOverdue=false;
		}
		List.add(Weeks9);


		PregnantWeeks Weeks10=new PregnantWeeks();
		Weeks10.id=10;
		Weeks10.Keynote="评估胎儿体重，预估胎儿出生体重";
		difference=delivery-(42L*24*60*60*1000);
		Weeks10.WeeksTime = DateUtil.formatDate(difference);
		Weeks10.Weeks="34周";
		if (current>difference){
			Weeks10.isOverdue=true;
		}else {
			Weeks10.isOverdue=false;
		}
		List.add(Weeks10);


		PregnantWeeks Weeks11=new PregnantWeeks();
		Weeks11.id=11;
		Weeks11.Keynote="乙型链球菌筛查，防止胎儿早产及感染";
		difference=delivery-(28L*24*60*60*1000);
		Weeks11.WeeksTime = DateUtil.formatDate(difference);
		Weeks11.Weeks="36周";
		if (current>difference){
			Weeks11.isOverdue=true;
		}else {
			Weeks11.isOverdue=false;
		}
		List.add(Weeks11);


		PregnantWeeks Weeks12=new PregnantWeeks();
		Weeks12.id=12;
		Weeks12.Keynote="胎位检查，根据胎位判断生产方式";
		// From here on the offsets are computed in int arithmetic, which still fits: 21 days is
		// 1,814,400,000 ms, below Integer.MAX_VALUE.
		difference=delivery-(21*24*60*60*1000);
		Weeks12.WeeksTime = DateUtil.formatDate(difference);
		Weeks12.Weeks="37周";
		if (current>difference){
			Weeks12.isOverdue=true;
		}else {
			Weeks12.isOverdue=false;
		}
		List.add(Weeks12);


		PregnantWeeks Weeks13=new PregnantWeeks();
		Weeks13.id=13;
		Weeks13.Keynote="胎心监护，根据胎位判断生产方式";
		difference=delivery-(14*24*60*60*1000);
		Weeks13.WeeksTime = DateUtil.formatDate(difference);
		Weeks13.Weeks="38周";
		if (current>difference){
			Weeks13.isOverdue=true;
		}else {
			Weeks13.isOverdue=false;
		}
		List.add(Weeks13);


		PregnantWeeks Weeks14=new PregnantWeeks();
		Weeks14.id=14;
		Weeks14.Keynote="胎心监护，要留意小腹痛出血情况";
		difference=delivery-(7*24*60*60*1000);
		Weeks14.WeeksTime = DateUtil.formatDate(difference);
		Weeks14.Weeks="39周";
		if (current>difference){
			Weeks14.isOverdue=true;
		}else {
			Weeks14.isOverdue=false;
		}
		List.add(Weeks14);


		PregnantWeeks Weeks15=new PregnantWeeks();
		Weeks15.id=15;
		Weeks15.Keynote="胎心监护，生宝宝";
		// A zero offset makes the last row fall on the due date itself.
		difference=delivery-(0*24*60*60*1000);
		Weeks15.WeeksTime = DateUtil.formatDate(difference);
		Weeks15.Weeks="40周";
		if (current>difference){
			Weeks15.isOverdue=true;
		}else {
			Weeks15.isOverdue=false;
		}
		List.add(Weeks15);


		// The same list object is handed over each time, after all fifteen rows have been added in
		// week order.
		adapter.setData(List);
	}

	/**
	 * Builds the dialog lazily, preset to today's year, month and day from Calendar. The dismiss
	 * listener clears the field, so the next call builds a fresh dialog with the date current at
	 * that time.
	 */
	protected void showTimeDialog() {

		Calendar calendar = Calendar.getInstance();

		if (timeDialog == null) {
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);

			CustomTimeDialog dialog = new CustomTimeDialog(this);
			dialog.year = year;
			dialog.mode = 1;
			dialog.month = month;
			dialog.day = day;
			dialog.onTimeSetListener = timeSetListener;
			dialog.showDate = true;
			timeDialog = dialog;

			timeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					timeDialog = null;
				}
			});
		}

		// Skips showing while the activity is finishing or while the dialog is already on screen,
		// so repeated taps don't call show again.
		if (!isFinishing() && !timeDialog.isShowing()) {
			timeDialog.show();
		}
	}
}
