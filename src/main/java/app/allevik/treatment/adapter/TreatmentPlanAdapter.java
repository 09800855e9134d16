/*
 * Feeds treatment plan rows to an Android list, each row showing a name, an optional plan summary
 * and a selection icon. displayMode, fixed at construction, picks how names and summaries are
 * shown, and the hasGameItem flag and selectedPosition further shape the rows. Callers fill
 * treatments and set the public fields directly, and getView reads them on every bind.
 */
package app.allevik.treatment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.main.db.bean.ChooseTreatmentInfo;

import java.util.ArrayList;
import java.util.List;

public class TreatmentPlanAdapter extends BaseAdapter{

	/**
	 * Row that gets the selected icon; because it starts at 0, the first row looks selected until
	 * a caller changes it.
	 */
	public  int selectedPosition = 0;
	/**
	 * Read only in mode 2, where it shifts the resource-based labels down one row.
	 */
	public boolean hasGameItem = false;
	
	/**
	 * Filled by callers; getCount, getItem and getView all index into it, so a position past its
	 * size throws.
	 */
	public List<ChooseTreatmentInfo> treatments = new ArrayList<ChooseTreatmentInfo>();
	
	@Override
	public Object getItem(int position) {
		return treatments.get(position);
	}

	@Override
	public int getCount() {
		return treatments.size();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public Context context;
	public LayoutInflater inflater;
	
	/**模式
	 * 常规：0
	 * 							C类:2
	 * 						        D类:3
	 * 							F类:4
	 * **/
	public int displayMode;
	
	@SuppressLint("StringFormatMatches")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows are inflated and their child views cached in a ViewHolder kept as the tag;
		// recycled rows reuse that holder instead of looking the views up again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_treatmentplan_list, null, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_treatmentName);
			holder.planView = (TextView) convertView.findViewById(R.id.tv_plan);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_Select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ChooseTreatmentInfo treatmentInfo = treatments.get(position);
		switch (displayMode) {
		case 0:
			//选择治疗方案
			holder.nameView.setText(treatmentInfo.treatmentName);
			
			if(!treatmentInfo.treatmentName.equals(context.getString(R.string.pelvic_floor_treatment_plan_doctororder))){
				holder.planView.setVisibility(View.VISIBLE);
				// Format arguments go interval, treatmentNum, treatmentTotal, timeTotal. Both
				// branches set visibility because a recycled row may arrive hidden.
				holder.planView.setText(context.getString(R.string.pelvic_floor_treatment_numbertips_n,treatmentInfo.interval,treatmentInfo.treatmentNum,treatmentInfo.treatmentTotal,treatmentInfo.timeTotal));

			}else{
				holder.planView.setVisibility(View.GONE);
			}
			
			break;
		case 2:
			//设备 C类选择方案
			holder.planView.setVisibility(View.GONE);
			
			// Example: with hasGameItem, row 0 reads the game label, row 1 plan C and row 2 its
			// own name; without it, row 0 reads plan C and later rows their own names.
			if(hasGameItem) {
				if(position == 0) {
					holder.nameView.setText(context.getString(R.string.pelvic_floor_treatment_game));
				} else if(position == 1) {
					holder.nameView.setText(context.getString(R.string.pelvic_floor_treatment_plan_c));
				} else {
					holder.nameView.setText(treatmentInfo.treatmentName);
				}
			}else {
				if(position==0){
					holder.nameView.setText(context.getString(R.string.pelvic_floor_treatment_plan_c));
				}else{
					holder.nameView.setText(treatmentInfo.treatmentName);
				}
			}
			break;
			
		case 3:
			//设备 D类选择方案
			holder.nameView.setText(treatmentInfo.treatmentName);
			
			holder.planView.setVisibility(View.VISIBLE);
			 // Custom plan: summary hidden. Doctor order: the input prompt when treatmentTotal is
			 // 0, else the _s format. Any other plan: the _n format.
			 if(treatmentInfo.treatmentName.equals(context.getString(R.string.pelvic_floor_treatment_plan_custom))){
				holder.planView.setVisibility(View.GONE);
			}else{
				if(treatmentInfo.treatmentName.equals(context.getString(R.string.pelvic_floor_treatment_plan_doctororder))){
					if(treatmentInfo.treatmentTotal==0){
						holder.planView.setText(context.getString(R.string.pelvic_floor_input_plan));
					}else{
						holder.planView.setText(context.getString(R.string.pelvic_floor_treatment_numbertips_s,treatmentInfo.interval,treatmentInfo.treatmentNum,treatmentInfo.treatmentTotal,treatmentInfo.timeTotal));
					}
				}else{
					holder.planView.setText(context.getString(R.string.pelvic_floor_treatment_numbertips_n,treatmentInfo.interval,treatmentInfo.treatmentNum,treatmentInfo.treatmentTotal,treatmentInfo.timeTotal));
				}
				holder.planView.setVisibility(View.VISIBLE);

			}
			break;
			
			
		case 4:
			//芙类
			holder.planView.setVisibility(View.VISIBLE);
			holder.nameView.setText(treatmentInfo.treatmentName);
			holder.planView.setText(context.getString(R.string.pelvic_floor_treatment_numbertips_n,treatmentInfo.interval,treatmentInfo.treatmentNum,treatmentInfo.treatmentTotal,treatmentInfo.timeTotal));
			
			if(treatmentInfo.treatmentName.equals(context.getString(R.string.pelvic_floor_treatment_plan_custom))){
				holder.planView.setVisibility(View.GONE);
			}else{
				holder.planView.setVisibility(View.VISIBLE);
			}
		// Case 4 falls into here. Any other mode sets no text, so a recycled row keeps its earlier
		// name and summary.
		default:
			break;
		}

		// Runs in every mode: a plan_f row hides its summary and, further down, shows the more
		// icon even when it is the selected row. equals on treatmentName needs the name to be
		// non-null.
		if(treatmentInfo.treatmentName.equals(context.getString(R.string.pelvic_floor_treatment_plan_f))) {
			holder.planView.setVisibility(View.GONE);

		}
		if(selectedPosition == position){
			holder.selectIcon.setImageResource(R.mipmap.me_ic_connect);
		}else{
			holder.selectIcon.setImageResource(R.mipmap.me_ic_ununited);
		}

		if(treatmentInfo.treatmentName.equals(context.getString(R.string.pelvic_floor_treatment_plan_f))){
			holder.selectIcon.setImageResource(R.mipmap.commen_ic_more);
		}
		
		return convertView;
	}
	
	public static class ViewHolder {
		public ImageView selectIcon;
		public TextView nameView;
		public TextView planView;
	}
	
	/**
	 * The inflater is built from the context, which getView also uses for every getString call.
	 */
	public TreatmentPlanAdapter(Context context,int displayMode) {
		this.context = context;
		this.displayMode=displayMode;
		inflater = LayoutInflater.from(context);
	}
	
}
