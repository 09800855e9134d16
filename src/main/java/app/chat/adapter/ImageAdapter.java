/*
 * Binds a grid of local photos where each cell shows only the image: the selection button and
 * duration label are hidden. Each image is loaded from its file path with Glide. A click hands the
 * photo's path to ClipLaunchListener, which opens the clip screen.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.im.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImageAdapter extends TypedListAdapter<PhotoInfo> {
	// 保存路径
	public static List<String> selectedPaths = new LinkedList<>();

	// 保存已选择的图片列表
	public static ArrayList<PhotoInfo> selectedPhotos = new ArrayList<>();

	public ImageAdapter(Context context, List<PhotoInfo> items, int layoutRes) {
		super(context, items, layoutRes);
	}

	@Override
	public void bindView(ViewHolder holder, PhotoInfo photo, int position) {
		String str = photo.Path;
		ImageView imageView = holder.findView(R.id.id_item_image);
		ImageButton imageButton = holder.findView(R.id.item_select);
		TextView textView = holder.findView(R.id.tv_Time);
		Glide.with(context).asBitmap().load(new File(str)).into(imageView);
		imageButton.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
		// A new listener is made on every bind, so a recycled cell always launches with the path
		// of the photo it now shows.
		imageView.setOnClickListener(new ClipLaunchListener(this, str));

	}
}
