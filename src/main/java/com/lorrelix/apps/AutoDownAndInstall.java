/*
 * Downloads an app wall APK into the download folder on external storage with AndroidAsync. While
 * bytes arrive, it posts a progress notification keyed by the app's id. On success it reports the
 * download to the server and opens the package installer on the file. On failure it resets the
 * caller's button, clears the bean's flag and cancels the notification. A Umeng completion event
 * is logged in both cases.
 */
package com.lorrelix.apps;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lorrelix.compass.R;
import com.lorrelix.compass.model.RestClient;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class AutoDownAndInstall {
    private static final String TAG = AutoDownAndInstall.class.getSimpleName();
    /**
     * Holds the app name of the most recent call; each call passes it straight to resolveApkFile.
     */
    static String urlName;

    static int numWords, appId;

    //下载文件到sdcard，运行apk
    public static void downApkFromInternet(final Context context,
                                           final AppWallBean appWallBean,
    										final View v) {
        urlName = appWallBean.getAppName();

        final File apkFile;
        try {
            // The app name becomes the file name, so it is checked first; if it is rejected, the
            // view gets the download look again and nothing is fetched.
            apkFile = resolveApkFile(urlName);
        } catch (IOException e) {
            v.setBackgroundResource(R.drawable.download);
            v.setEnabled(true);
            e.printStackTrace();
            return;
        }

        AsyncHttpClient.getDefaultInstance().getFile(appWallBean.getDownloadUrl(), apkFile.getPath(), new AsyncHttpClient.FileCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse source, File result) {

                HashMap<String,String> map2 = new HashMap<String, String>();

                map2.put("appName", appWallBean.getAppName());

                MobclickAgent.onEvent(context, "onAppDownloaded",map2);

                // On error the view, the flag and the notification are all reset, so the user can
                // try again.
                if(e!=null){
                    v.setBackgroundResource(R.drawable.download);	
                    v.setEnabled(true);
                    appWallBean.setFlag(false);
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(appWallBean.getId());
                	e.printStackTrace();
                }else {
                    RequestParams params = new RequestParams();

                    params.put("app_id", appWallBean.getId() + "");
                    // The handler ignores the server's reply, so this report is never checked.
                    RestClient.post("api/app_download", params, new AsyncHttpResponseHandler());

                    //安装应用的意图
                    Intent intent = new Intent();
                    // NEW_TASK is needed because the context passed in may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    // The installer opens the same file the download was written to, through a
                    // file URI.
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }
            }

            @Override
            public void onProgress(final AsyncHttpResponse source, final int downloaded, final int total)
            {
                super.onProgress(source, downloaded, total);
                // Runs on each progress step, so the notification is rebuilt and posted again
                // every time.
                showCustomizeNotification(context, appWallBean, downloaded, total);
            }
        });
    }

    /**
     * Builds download/<appName>.apk and throws if its canonical path leaves the download
     * directory. For example, the name ../x resolves to x.apk beside that folder, fails the prefix
     * check and is rejected. getCanonicalPath can itself throw IOException.
     */
    private static File resolveApkFile(String appName) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/download/");
        File file = new File(dir, appName + ".apk");
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid app name: " + appName);
        }
        return file;
    }

    // shows the download progress; the notification is removed once the download is complete (or fails)
    private static void showCustomizeNotification(Context context, AppWallBean appWallBean, int downloadedProgress, int totalProgress) {

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int icon = R.drawable.app_icon;

        Intent intent = new Intent();
        intent.setClass(context, ApplicationWall.class);
        // Tapping the notification opens ApplicationWall; every call uses request code 0 and the
        // same intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(appWallBean.getAppName())
                .setProgress(totalProgress, downloadedProgress, false)
                .setContentIntent(contentIntent).setAutoCancel(false);
        // The app's id is the notification id, so each app keeps a single notification that is
        // updated in place.
        manager.notify(appWallBean.getId(), builder.build());

        // A total of 0 means the very first update is cancelled right after it is posted.
        if (downloadedProgress >= totalProgress) {

            manager.cancel(appWallBean.getId());
        }
    }
}
