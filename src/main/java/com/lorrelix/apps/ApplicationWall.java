/*
 * Activity showing the app wall. On create it first renders the last cached server reply, if there
 * is one. When online, it shows a progress dialog and posts a request for the first 20 entries. A
 * reply that parses with success true rebuilds the list and is cached under appWallJson for the
 * next start. With no cache, a tap-to-refresh text takes the list's place. It also logs a Umeng
 * entry event and shows an interstitial when CheckNet reports Wi-Fi.
 */
package com.lorrelix.apps;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvilix.view.FwInterstitialManager;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lorrelix.compass.R;
import com.lorrelix.compass.model.RestClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationWall extends Activity {

    private ListView applicationWall;
    /**
     * One list is kept for the activity's lifetime; constructAppWallAdapter clears and refills it
     * for each reply, and every adapter it creates receives this same list.
     */
    private final List<AppWallBean> appWallBeanList = new ArrayList<>();
    private AppWallAdapter appWallAdapter;
    private Context mContext;
    private TextView refresh;
    private ProgressDialog progressDialog;
    private ACacheUtil aCache;
    private boolean isAdShowed = false;
    // loopj keeps a response handler only weakly: hold it until the answer arrives
    private JsonHttpResponseHandler appWallHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applicationwall);
        mContext=this;

        MobclickAgent.onEvent(this, "onEntryAppWall");

        aCache = ACacheUtil.get(mContext.getApplicationContext());
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // setupViews must run after setContentView and after aCache is set, because it looks up
        // both views and reads the cached reply.
        setupViews();

        if (CheckNet.checkNet(mContext)) {
            // The dialog is dismissed either in constructAppWallAdapter's finally block or in the
            // failure callback.
            progressDialog = showProgressDialog();
            initData();
        } else {
            Toast.makeText(mContext, DefaultValues.networkFailure, Toast.LENGTH_LONG).show();
        }

        // The interstitial check does not depend on the request above; it only needs Wi-Fi.
        if (CheckNet.checkWifiStatus(this)) {
            FwInterstitialManager.showInterstitial();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so no selection is passed on for further handling.
        return true;
    }



    private void setupViews() {
        applicationWall = (ListView) findViewById(R.id.applicationwall);
        refresh = (TextView) findViewById(R.id.refresh);

        refresh.setText(getString(R.string.refresh_load));

        // A cached reply lets the list appear before the network answers; the refresh text is only
        // shown when nothing is cached.
        JSONObject response = aCache.getAsJSONObject("appWallJson");
        if (response != null) {
            constructAppWallAdapter(response);
        } else {
            applicationWall.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
            // A tap retries initData directly, with no connectivity check and no progress dialog.
            refresh.setOnClickListener(refreshDisplay());
        }
    }

    private View.OnClickListener refreshDisplay() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        };
    }

    private void initData() {
        RequestParams params = new RequestParams();
        // Requests page 1 with 20 entries, both sent as strings.
        params.put("page_number", "1");
        params.put("page_size", "20");

        RestClient.post("api/app_wall", params, appWallHandler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);

                // Only a reply that builds the list is cached and switches the list to visible;
                // any other reply leaves the earlier cache in place.
                if (constructAppWallAdapter(response)) {
                    aCache.put("appWallJson", response);

                    applicationWall.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                Toast.makeText(mContext, DefaultValues.networkFailure, Toast.LENGTH_LONG).show();

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns true only when success is true and the data array is read through. A missing key or
     * a JSON error is caught and gives false, and so does success false. Each array element
     * becomes one AppWallBean, with absent fields taking the opt methods' defaults. The finally
     * block dismisses the progress dialog on every path, including the cached render from
     * setupViews.
     */
    public boolean constructAppWallAdapter(JSONObject response) {
        try {
            if (response.getBoolean("success")) {
                appWallBeanList.clear();
                JSONArray jsonArray = response.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.optJSONObject(i);
                    AppWallBean appWallBean = new AppWallBean();
                    appWallBean.setCategory(o.optString("category"));
                    appWallBean.setSort(o.optInt("sort"));
                    appWallBean.setRemark(o.optString("remark"));
                    appWallBean.setAppDesp(o.optString("appDesp"));
                    appWallBean.setAppName(o.optString("appName"));
                    appWallBean.setCreateDate(o.optLong("createDate"));
                    appWallBean.setDownloadNum(o.optInt("downloadNum"));
                    appWallBean.setRank(o.optInt("rank"));
                    appWallBean.setDownloadUrl(o.optString("downloadUrl"));
                    appWallBean.setShowDownloadNum(o.optInt("showDownloadNum"));
                    appWallBean.setAppIconUrl(o.optString("appIconUrl"));
                    appWallBean.setSize(o.optLong("size"));
                    appWallBean.setId(o.optInt("id"));
                    appWallBean.setUpdateDate(o.optLong("updateDate"));
                    appWallBean.setPackageName(o.optString("packageName"));
                    appWallBeanList.add(appWallBean);
                }
                // A new adapter is set each time, so the ListView rebinds from the first row.
                appWallAdapter = new AppWallAdapter(mContext, appWallBeanList);

                applicationWall.setAdapter(appWallAdapter);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        return false;
    }

    /**
     * Stores the dialog in the field and also returns it; the back key can cancel it, but a touch
     * outside cannot.
     */
    private ProgressDialog showProgressDialog() {
        progressDialog = ProgressDialog.show(mContext, null, DefaultValues.loadDate);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        return progressDialog;
    }

}
