/*
 * Posts a system notification that opens the main activity, and drops repeats by id and by last
 * content. show records each accepted id in sentIds and remembers the latest content, so an id is
 * never shown twice and consecutive calls with equal content collapse into one. The constructor
 * must run first, since show relies on the context and list it sets. On Android 8.0 and later, a
 * channel named by the app name string is created before each post.
 */
package app.pregnancy.data;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jaldafen.abroadaccuratehealthy.MainActivity_;
import com.jaldafen.abroadaccuratehealthy.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {
    public static NotificationHelper instance;

    public String lastContent = "";

    public Context context;
    public List<String> sentIds;

    public void show(int id, String title, String content) {
        // Ids are compared as strings. For example, show(5,"a","x") then show(6,"b","x") drops the
        // second call for its matching content, and any later show(5,...) is dropped whatever its
        // text.
        if (sentIds.contains(String.valueOf(id)) || lastContent.equals(content)) {
            return;
        }
        sentIds.add(String.valueOf(id));
        lastContent = content;

        //创建通知的管理类
        NotificationManager manager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        //适配android8.0
        Notification notification;
        // Only this branch sets a tap action; older versions get no content intent but play the
        // default sound instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(context.getString(R.string.app_acc_name),
                    context.getString(R.string.app_acc_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(context);
            builder.setChannelId(context.getString(R.string.app_acc_name))
                    .setSmallIcon(R.mipmap.logo)
                    .setContentTitle(title)
                    .setContentText(content);
            Intent intent = new Intent(context, MainActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one
            // PendingIntent, which is updated on each post.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
            notification = builder.build();
        } else {
            //注意不兼容8.0的机器的话就需要上下两种都得实现了
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.logo);
            notification = builder.build();
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        //点击后自动取消该通知
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Each new id adds a separate notification rather than replacing an earlier one.
        manager.notify(id,notification);
    }

    public NotificationHelper(Context context) {
        this.context = context;
        sentIds = new ArrayList<>();
    }
}
