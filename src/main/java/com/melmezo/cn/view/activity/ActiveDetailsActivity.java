/*
 * Shows one activity under a header titled from the intent, with two tabs. The tabs switch by
 * showing one fragment and hiding the other inside the same container. initData adds both
 * fragments once, or reuses the ones the fragment manager restored after recreation. onClick then
 * swaps their visibility and the tab colours, and the share button passes the intent's page data
 * to Share.
 */
package com.melmezo.cn.view.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.commonality.Share;
import com.melmezo.cn.commonality.StatusBarHeight;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.view.fragment.ActivityDetWebFragment;
import com.melmezo.cn.view.fragment.ActivitydetailsFragment;

/**
 * One activity: its title, two tabs (the activity's picture, read by ActivitydetailsFragment for
 * the extra "activity_id", and the activity web page) and a share of the activity's page
 * ("urlpath", "title", "des", "apath").
 */
public class ActiveDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These instances are replaced in initData by the restored fragments when the activity is
     * recreated, so later tab switches act on the fragments actually on screen.
     */
    private Fragment detailsFragment = new ActivitydetailsFragment();
    private Fragment webFragment = new ActivityDetWebFragment();
    private TextView tabDetails;
    private TextView tabWeb;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activedetails);
        MelmeZoApp.getInstance().addActivity(this);
        View mStateBarFixer = findViewById(R.id.status_bar_fix);
        mStateBarFixer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                StatusBarHeight.getStateBarHeight(this)));
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.activedetails_title)).setText(getIntent().getStringExtra("title"));
        tabDetails = (TextView) findViewById(R.id.activedetails_tab1);
        tabWeb = (TextView) findViewById(R.id.activedetails_tab2);
        tabDetails.setOnClickListener(this);
        tabWeb.setOnClickListener(this);
        findViewById(R.id.setting_back).setOnClickListener(this);
        findViewById(R.id.activedetails_share).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A fragment tagged "details" exists only when the manager has restored state; adding new
        // ones then would stack duplicate fragments in the container.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("details");
        if (restored != null) {
            detailsFragment = restored;
            webFragment = getSupportFragmentManager().findFragmentByTag("web");
            // After a restore the details tab is shown again, whichever tab was visible before.
            getSupportFragmentManager().beginTransaction()
                    .show(detailsFragment)
                    .hide(webFragment)
                    .commit();
            return;
        }
        // Both fragments are added up front and the web page is only hidden, so switching tabs
        // keeps each fragment's loaded content rather than recreating it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activedetails_content, detailsFragment, "details")
                .add(R.id.activedetails_content, webFragment, "web")
                .hide(webFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.activedetails_share:
                new Share(v, this).setShare(getIntent().getStringExtra("urlpath"), getIntent().getStringExtra("title"),
                        getIntent().getStringExtra("des"), getIntent().getStringExtra("apath"));
                break;
            case R.id.activedetails_tab1:
            case R.id.activedetails_tab2:
                // Both tab ids share this branch. Tapping tab2 gives details false, so the web
                // fragment is shown and the details fragment hidden, tabWeb takes colorAccent and
                // tabDetails takes text_dark.
                boolean details = v.getId() == R.id.activedetails_tab1;
                getSupportFragmentManager().beginTransaction()
                        .show(details ? detailsFragment : webFragment)
                        .hide(details ? webFragment : detailsFragment)
                        .commit();
                tabDetails.setTextColor(getResources().getColor(details ? R.color.colorAccent : R.color.text_dark));
                tabWeb.setTextColor(getResources().getColor(details ? R.color.text_dark : R.color.colorAccent));
                break;
        }
    }
}
