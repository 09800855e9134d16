/*
 * Handles a tap on one photo or video cell. It rejects files over the size limit, then toggles the
 * path in PhotoAdapter's shared selection lists, allowing at most one selected item. It updates
 * the cell's look and refreshes the send button on the hosting PhotoSelectActivity. The adapter's
 * context must be that activity, because it is cast directly.
 */
package app.chat.adapter;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jaldafen.abroadaccuratehealthy.R;
import com.jaldafen.abroadaccuratehealthy.im.activity.PhotoSelectActivity;
import com.jaldafen.abroadaccuratehealthy.im.bean.PhotoInfo;

import app.ui.toast.ToastUtil;

import java.io.File;

public class PhotoSelectListener implements View.OnClickListener {
    public final PhotoAdapter adapter;
    public final String path;
    public final ImageView thumb;
    public final PhotoInfo info;
    public final ImageButton selectButton;

    public PhotoSelectListener(PhotoAdapter photoAdapter, String str, ImageView imageView, PhotoInfo photoInfo, ImageButton imageButton) {
        this.adapter = photoAdapter;
        this.path = str;
        this.thumb = imageView;
        this.info = photoInfo;
        this.selectButton = imageButton;
    }

    @Override
    public void onClick(View view) {
        String str;
        File file = new File(this.path);
        if (!(this.path.endsWith(".mp4") || this.path.endsWith(".avi"))) {
            // Sizes are whole decimal megabytes by integer division, so an image of 5,999,999
            // bytes passes and one of 6,000,000 bytes is rejected; videos use 51 the same way.
            if (file.length() / 1000 / 1000 > 5) {
                str = "图片不能超过5M";
                ToastUtil.show(str);
                return;
            }
        } else if (file.length() / 1000 / 1000 > 51) {
            str = "视频不能超过51M";
            ToastUtil.show(str);
            return;
        }
        // Deselecting removes both the path and the PhotoInfo, which keeps the two lists in step.
        if (adapter.selectedPaths.contains(this.path)) {
            adapter.selectedPaths.remove(this.path);
            this.thumb.setColorFilter((ColorFilter) null);
            adapter.selectedPhotos.remove(this.info);
            this.thumb.setColorFilter((ColorFilter) null);
            this.selectButton.setColorFilter((ColorFilter) null);
            this.selectButton.setBackgroundResource(R.mipmap.xuanzhong_n);
        } else if (adapter.selectedPaths.size() == 1) {
            if (this.path.endsWith(".mp4") || this.path.endsWith(".avi")) {
                str = "您最多只能选择1个视频";
            } else {
                str = "您最多只能选择1张图片";
            }
            ToastUtil.show(str);
            return;
        } else {
            adapter.selectedPaths.add(this.path);
            adapter.selectedPhotos.add(this.info);
            this.selectButton.setBackgroundResource(R.mipmap.xuanzhong);
            this.thumb.setColorFilter(Color.parseColor("#77000000"));
        }
        PhotoSelectActivity photoSelectActivity = (PhotoSelectActivity) adapter.context;
        if (photoSelectActivity == null) {
            throw null;
        }
        int size = adapter.selectedPaths.size();
        boolean clickable = true;
        // With nothing selected the button reads 完成 and is not clickable; otherwise it shows the
        // count over maxSelectCount, e.g. 发送(1/3) when maxSelectCount is 3.
        if (size == 0) {
            photoSelectActivity.sendButton.setText("完成");
            clickable = false;
        } else {
            photoSelectActivity.sendButton.setText(String.format("发送(%d/%d)", Integer.valueOf(size), Integer.valueOf(photoSelectActivity.maxSelectCount)));
        }
        photoSelectActivity.sendButton.setClickable(clickable);
    }
}
