/*
 * A RelativeLayout showing an app wall list. On construction it adds a loading view and asks
 * AdLoader for one page of ads, passing an RviewHandler tied to this view. showAdList replaces the
 * loading view with a ListView tall enough for every row plus a footer. Tapping a row opens that
 * ad's intent and reports the click to ReDictory; tapping the footer opens the footer intent.
 */
package com.lorvilix.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorvilix.adapter.AppWallListAdapter;
import com.lorvilix.intent.AdIntentUtil;
import com.lorvilix.loader.AdLoader;
import com.lorvilix.manage.ReDictory;
import com.lorvilix.model.ad.bean.AppWallAdInfo;
import com.lorvilix.util.graphics.DensityUtil;
import com.lorvilix.util.graphics.DrawableUtil;
import com.lorvilix.util.res.DrawableConstants;

import java.util.List;

public class Rview extends RelativeLayout implements OnItemClickListener {
    private static final String TAG = Rview.class.getName();
    private Context context;
    private int page;
    private int pageSize;
    private ListView listView;
    private RlodingView loadingView;
    private RLoadfailview failView;
    private ImageView imageView;
    private AppWallListAdapter adapter;
    private Handler handler;

    /**
     * Constructors without page arguments leave page and pageSize at 0 for the request.
     */
    public Rview(Context context) {
        super(context);
        // The handler must exist before init runs, because init passes it to the ad request.
        handler=new RviewHandler(this);
        this.context = context;
        init();
    }

    public Rview(Context context, int page, int pageSize) {
        super(context);
        handler=new RviewHandler(this);
        this.context = context;
        this.pageSize = pageSize;
        this.page = page;
        init();
    }

    public Rview(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler=new RviewHandler(this);
        this.context = context;
        init();
    }

    public Rview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler=new RviewHandler(this);
        this.context = context;
        init();
    }

    private View createLoadingView(Context context) {
        if (loadingView == null) {
            loadingView = new RlodingView(context);
        }
        return loadingView;
    }

    /**
     * Clearing loadingView means a later createLoadingView builds a new one instead of reusing the
     * removed view.
     */
    void showAdList(List<AppWallAdInfo> ads) {
        removeAllViews();
        loadingView = null;
        RFloorView ffloorView = new RFloorView(context);
        // The footer is 6 × 12 = 72dp tall, which matches the 72dp added to the list height below.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dipToPx(context, 6 * 12.0f));
        ffloorView.setLayoutParams(lp);
        // The footer is added before the adapter is set, so it counts as the list's last position.
        listView.addFooterView(ffloorView);
        // each row is 66dp tall, plus 72dp for the footer
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dipToPx(context, ads.size() * 66 + 72));
        // For example, 5 ads give 5 × 66 + 72 = 402dp, so the whole list is laid out at once.
        listView.setLayoutParams(lp2);
        adapter = new AppWallListAdapter(context, ads,page);
        listView.setAdapter(adapter);
        addView(listView);
    }

    private void init() {
        addView(createLoadingView(context));
        listView = new ListView(context);
        listView.setId(110);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(DrawableUtil.getDrawable(context, DrawableConstants.LIST_DIVIDER));
        listView.setDividerHeight(DensityUtil.dipToPx(context, 1.0f));
        listView.setOnItemClickListener(this);
        failView = new RLoadfailview(context);

        // The request is sent while the view is still being built; failView and imageView are
        // created afterwards but not added here.
        AdLoader.getInstance(context).requestAds(page, pageSize, 1, handler);

        imageView = new ImageView(context);
        AbsListView.LayoutParams imgLp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(imgLp);
        imageView.setBackgroundDrawable(DrawableUtil.getDrawable(context,
                DrawableConstants.WALL_BOTTOM));
    }

    final void clearViews() {
        removeAllViews();
    }

    final void reset() {

    }

    public void refresh() {
        // Does nothing until showAdList has created an adapter.
        if (adapter != null)
            adapter.refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // the last row is the footer
        if (position + 1 < parent.getAdapter().getCount()) {
            // With 5 ads the adapter count is 6 including the footer, so positions 0 to 4 open an
            // ad and position 5 opens the footer intent.
            AppWallAdInfo adInfo = (AppWallAdInfo) parent.getAdapter()
                    .getItem(position);
            Intent intent = AdIntentUtil.createAdIntent(context, adInfo, ReDictory
                    .getInstance().getSourceInfo(), 5);
            context.startActivity(intent);
            ReDictory.getInstance().onAdClick(adInfo);
        } else {
            Intent intent = AdIntentUtil.createFooterIntent(context);
            context.startActivity(intent);
        }
    }

}
