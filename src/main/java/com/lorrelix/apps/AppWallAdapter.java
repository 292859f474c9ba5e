/*
 * Binds a list of AppWallBean entries to list rows that show the app's name, description, an icon
 * loaded through AFinalBitmapUtil, and a download button. The button's look and enabled state come
 * from a PackageManager lookup of the package plus the bean's downloaded flag. Tapping the button
 * or the icon logs a Umeng event. When CheckNet reports a connection, it also starts
 * AutoDownAndInstall and flags the bean, so later binds keep the button disabled.
 */
package com.lorrelix.apps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lorrelix.compass.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

public class AppWallAdapter extends BaseAdapter {
    private final List<AppWallBean> appWallBeanList;
    private final Context mContext;

    public AppWallAdapter(Context mContext,List<AppWallBean> appWallBeanList) {
        this.mContext=mContext;
        this.appWallBeanList=appWallBeanList;
    }

    @Override
    public int getCount() {
        return appWallBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppWallBean appWallBean = appWallBeanList.get(position);
        ViewHolder holder;
        // Rows are recycled: inflation and the findViewById lookups run only for a new row, and
        // after that the holder stored as the tag is reused.
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.baseadapter_provider,null);
            holder.applicationTextView= (TextView) convertView.findViewById(R.id.appname);
            holder.applicationIntroduction= (TextView) convertView.findViewById(R.id.appintroduction);
            holder.downloadApp= (ImageView) convertView.findViewById(R.id.downloadApp);
            holder.appView= (ImageView) convertView.findViewById(R.id.appImageView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.applicationTextView.setText(appWallBean.getAppName());
        holder.applicationIntroduction.setText(appWallBean.getAppDesp());
        // This call also sets the packageInfo field, which the check below reads, so the two
        // blocks must stay in this order.
        if (!isAppAlreadyInstalled(mContext, appWallBean.getPackageName())){
            holder.downloadApp.setBackgroundResource(R.drawable.download);
            holder.downloadApp.setEnabled(true);
        }else {
            holder.downloadApp.setBackgroundResource(R.drawable.no_need_download);
            holder.downloadApp.setEnabled(false);
        }
        // Because this block runs last, it decides the final button state: disabled if the bean
        // was already flagged or the package was found, enabled otherwise.
        if (appWallBean.isFlag() || packageInfo != null){
            //下载过的或已安装的
            holder.downloadApp.setBackgroundResource(R.drawable.no_need_download);
            holder.downloadApp.setEnabled(false);
        }else {
            //未下载过的
            holder.downloadApp.setBackgroundResource(R.drawable.download);
            holder.downloadApp.setEnabled(true);
        }

//使用AFinal 加载网络图片
       AFinalBitmapUtil.display(mContext,holder.appView,appWallBean.getAppIconUrl());
        // A new listener is attached on every bind, so a recycled row always acts on its current
        // bean and button.
        final ImageView view = holder.downloadApp;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> map = new HashMap<String, String>();

                map.put("appName", appWallBean.getAppName());

                MobclickAgent.onEvent(mContext, "onDownloadApp",map);

                // Without a connection only a toast is shown, and the button keeps its current
                // state.
                if (CheckNet.checkNet(mContext)) {
                    AutoDownAndInstall.downApkFromInternet(mContext, appWallBean, view);
                    // The button is disabled and the bean flagged at once, before the download
                    // finishes; AutoDownAndInstall resets both if the download reports an error.
                    view.setBackgroundResource(R.drawable.no_need_download);
                    view.setEnabled(false);
                    appWallBean.setFlag(true);

                    Toast.makeText(mContext,DefaultValues.downLoadDate, Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(mContext, DefaultValues.CheckNet, Toast.LENGTH_LONG).show();
                }
            }
        };
        holder.downloadApp.setOnClickListener(onClickListener);
        holder.appView.setOnClickListener(onClickListener);

        return convertView;
    }

    //判断是否已经安装
    private PackageInfo packageInfo;
    /**
     * Returns whether the package is installed and leaves the lookup result in packageInfo for
     * getView; an unknown package sets the field to null and returns false.
     */
    private boolean isAppAlreadyInstalled(Context context, String appPackageName) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(appPackageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo=null;
                e.printStackTrace();
            }
        return packageInfo != null;
    }

    /**
     * Holds a row's child views so recycled rows skip repeated findViewById calls.
     */
    private static class ViewHolder {
        TextView applicationTextView;
        TextView applicationIntroduction;
        ImageView downloadApp;
        ImageView appView;
    }




    /**
     * Connects and decodes on the calling thread; an IOException is printed and null is returned.
     */
    private Bitmap getBitmap(String urlpath) {
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            map  =  BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return map;
    }


}
