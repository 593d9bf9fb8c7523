/*
 * Turns a push payload into actions. The JSON string is unwrapped twice: an outer object's
 * body.custom field holds a second JSON string, an array that Gson maps to PushBean tasks. Each
 * task is dispatched by its type to post a notification, store a preference string, or pre-load an
 * image into Glide's disk cache. PushDelegateService builds one instance per message, and the
 * context given here is used for the notification calls.
 */
package cn.com.dalratix.android.global.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import cn.com.dalratix.android.R;
import cn.com.dalratix.android.global.base.Qifold;
import cn.com.dalratix.android.global.router.Router;
import cn.com.dalratix.android.global.router.UriCreator;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PushHandler {

    private static final String NOTIFICATION_CHANNEL_ID = "tddpush";
    /**
     * Tasks from the most recent handle(String) call; replaced on each parse.
     */
    private List<PushBean> tasks;

    private Context ctx;

    public PushHandler(Context ctx) {
        this.ctx = ctx;
    }


    /**
     * Example payload: {"body":{"custom":"[{\"type\":\"config\",\"key\":\"k\",\"value\":\"v\"}]"}}
     * yields one config task. Any failure, such as malformed JSON, a missing body or custom field,
     * or a task whose handling throws, is caught and printed, and the remaining tasks are skipped.
     */
    public void handle(String body) {
        try {
            JsonElement je = new JsonParser().parse(body);
            JsonObject jo = je.getAsJsonObject();
            JsonElement jbody = jo.get("body");
            // custom is itself a JSON string, so it is read as text and parsed a second time.
            String strCustom = jbody.getAsJsonObject().get("custom").getAsString();
            JsonArray jsonArray = new JsonParser().parse(strCustom).getAsJsonArray();
            Gson gson = Qifold.gson();
            tasks = gson.fromJson(jsonArray, new TypeToken<List<PushBean>>() {
            }.getType());
            for (PushBean task : tasks) {
                handle(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handle(PushBean task) {
        // Unknown types are ignored; a null type throws in the switch, which the caller's catch
        // absorbs, ending the loop.
        switch (task.type) {
            case "normal":
                handleNormal(task);
                break;
            case "config":
                handleConfig(task);
                break;
            case "piccache":
                handlePicCache(task);
                break;
        }
    }

    private void handlePicCache(final PushBean task) {
        // Only warms the disk cache; the loaded drawable is not used. Messages arrive on the push
        // service's worker thread, and Glide starts loads on the main thread only.
        new Handler(Looper.getMainLooper()).post(() -> Glide.with(Qifold.application()).load(task.url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

            }
        }));
    }

    private void handleConfig(PushBean task) {
        // Stores the value as a string in the default SPUtils preferences, overwriting any earlier
        // value under the same key.
        SPUtils.getInstance().put(task.key, task.value);
    }

    /**
     * Android O and later need a channel before posting; creating a channel whose id already
     * exists adds no duplicate, so this runs before every notification.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = NOTIFICATION_CHANNEL_ID;
            String description = "default push channel";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = ctx.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * All normal tasks share notification id 100, so each one replaces the last shown;
     * setOnlyAlertOnce keeps vibration to the first post while that notification is still showing.
     */
    private void handleNormal(PushBean task) {
        createNotificationChannel();
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ctx, NOTIFICATION_CHANNEL_ID).setSmallIcon(R.mipmap.logo)//设置图标
                .setContentTitle(task.title)//设置标题
                .setContentText(task.desc)//设置内容
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setPriority(Notification.PRIORITY_DEFAULT);
        // No component is set: the target is resolved from the action URI plus the app's internal
        // category, the same matching Router uses for tdd: links. An empty action leaves the data
        // null.
        Intent intent = new Intent();
        intent.setData(UriCreator.fromAction(task.action));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Router.INTERNAL_CATEGORY);
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(100, notificationBuilder.build());
    }
}
