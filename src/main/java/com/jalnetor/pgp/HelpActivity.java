/*
 * Shows help as two tabs, OpenPGP and S/MIME, each backed by an HtmlViewDialog fragment that
 * HelpPagerAdapter returns for tags 1 and 2. loadContent fills both fragments from raw HTML
 * resources. When the activity is recreated from saved state, it finishes and relaunches itself
 * with the same intent instead of restoring the tabs.
 */
package com.jalnetor.pgp;

import android.os.Bundle;
import android.support.v4.view.MyViewPager;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.ResourceUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.service.ThemeHelper;
import com.jalnetor.pgp.service.Strings;
import com.elmelia.TabsPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

public class HelpActivity extends PgpActivity {

    HtmlViewDialog openPgpFragment;
    HtmlViewDialog smimeFragment;
    private MyViewPager pager;
    private TabsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PgpCertificateHelper.logDebug("HelpActivity > onCreate: " + this);


        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);


        // A recreated activity is a new object whose fragment fields are still empty, so it
        // restarts from its original intent and setupTabs runs in the new instance.
        if (savedInstanceState != null) {
            finish();
            startActivity(getIntent());
        } else {
            setContentView(R.layout.tabs);

            setupTabs();
        }
    }

    /**
     * The fragments must exist before the adapter is built, because
     * HelpPagerAdapter.createFragment returns these two fields for tags 1 and 2.
     */
    public void setupTabs() {
        openPgpFragment = new HtmlViewDialog(this);
        smimeFragment = new HtmlViewDialog(this);

        pagerAdapter = new HelpPagerAdapter(this, getSupportFragmentManager());

        // The tags 1 and 2 are the only values that HelpPagerAdapter accepts.
        pagerAdapter.addTab(1, Strings.translate("Open PGP"));
        pagerAdapter.addTab(2, Strings.translate("S/MIME"));

        pager = (MyViewPager) CollectionUtils.findView(this, R.id.pager);
        TabPageIndicator indicator = (TabPageIndicator) CollectionUtils.findView(this, R.id.indicator);

        PgpCertificateHelper.setupPager(this, pager, indicator, pagerAdapter);
    }

    /**
     * Depends on setupTabs having already created both fragments; the HTML text is read from raw
     * resources on every call.
     */
    @Override
    protected void loadContent() {
        openPgpFragment.loadHtml(ResourceUtils.readText(this, R.raw.open_pgp_help));
        smimeFragment.loadHtml(ResourceUtils.readText(this, R.raw.smime_help));
    }

}
