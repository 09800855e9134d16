/*
 * Binds a grid of local photos and videos. Each cell shows the file's thumbnail and, for .mp4 and
 * .avi paths, a duration label. Its selected or unselected look is read from the static
 * selectedPaths list. A click hands the path, views and photo to PhotoSelectListener, which edits
 * those same static lists, so the selection is shared by every PhotoAdapter instance.
 */
package app.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.im.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PhotoAdapter extends TypedListAdapter<PhotoInfo> {

	public Formatter formatter;
	public StringBuilder formatBuilder;

	// 保存路径
	public static List<String> selectedPaths = new LinkedList<>();

	// 保存已选择的图片列表
	public static ArrayList<PhotoInfo> selectedPhotos = new ArrayList<>();

	public PhotoAdapter(Context context, List<PhotoInfo> items, int layoutRes) {
		super(context, items, layoutRes);
	}

	@Override
	public void bindView(ViewHolder holder, PhotoInfo photo, int position) {
		String str = photo.Path;
		// photo.time is in milliseconds, and integer division drops the fraction, so 125999 ms
		// becomes 125 s.
		int totalSeconds = (int) (photo.time / 1000L);
		ImageView imageView = holder.findView(R.id.id_item_image);
		ImageButton imageButton = holder.findView(R.id.item_select);
		TextView textView = holder.findView(R.id.tv_Time);
		Glide.with(context).asBitmap().load(new File(str)).into(imageView);
		if (str.endsWith(".mp4") || str.endsWith(".avi")) {
			textView.setVisibility(View.VISIBLE);
			formatBuilder = new StringBuilder();
			formatter = new Formatter(formatBuilder, Locale.getDefault());
			// Example: 3725 s gives hours 1, minutes 2 and seconds 5 and shows 1:02:05; 125 s has
			// no hours and shows 02:05.
			int seconds = totalSeconds % 60;
			int minutes = totalSeconds / 60 % 60;
			int hours = totalSeconds / 3600;
			formatBuilder.setLength(0);
			textView.setText((hours > 0 ? formatter.format("%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)) : formatter.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds))).toString());
		} else {
			textView.setVisibility(View.GONE);
		}
		// Rows are recycled, so the selection look is set from the shared list on every bind.
		if (selectedPaths.contains(str)) {
			imageButton.setBackgroundResource(R.mipmap.xuanzhong);
			// The translucent black filter darkens a selected thumbnail; PhotoSelectListener
			// applies the same color when selecting.
			imageView.setColorFilter(Color.parseColor("#77000000"));
		} else {
			imageButton.setBackgroundResource(R.mipmap.xuanzhong_n);
			imageView.setColorFilter((ColorFilter) null);
		}
		imageView.setOnClickListener(new PhotoSelectListener(this, str, imageView, photo, imageButton));
	}


}
