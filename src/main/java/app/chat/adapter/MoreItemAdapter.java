/*
 * Fills a grid of action items: each cell gets the icon from the item's imgId and, when showText
 * is true, its text label.
 */
package app.chat.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.im.bean.MoreClickBean;

import java.util.List;

public class MoreItemAdapter extends TypedListAdapter<MoreClickBean> {

	/**
	 * When false, bindView leaves the text view untouched.
	 */
	public boolean showText = true;

	public MoreItemAdapter(Context context, List<MoreClickBean> items, int layoutRes) {
		super(context, items, layoutRes);
	}

	@Override
	public void bindView(ViewHolder holder, MoreClickBean moreItem, int i) {
		int imgId = moreItem.imgId;
		((ImageView) holder.findView(R.id.imge)).setImageResource(imgId);
		if (showText) {
			String str = moreItem.text;
			((TextView) holder.findView(R.id.text)).setText(str);
		}
	}
}
