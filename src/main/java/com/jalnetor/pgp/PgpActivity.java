package com.jalnetor.pgp;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.jalnetor.commons.eventing.AppEventHub;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.errors.ActivityErrorHandler;
import com.jalnetor.errors.activity.ErrorActivity;
import com.elmelia.eventing.EventBus;

/**
 * Base activity for the plugin screens: installs the activity error handler and links the event
 * bus to fragment view events.
 */
public class PgpActivity extends ActionBarActivity {

    protected AppEventHub taskRunner = CollectionUtils.newEventHub();
    protected EventBus eventBus = CollectionUtils.newEventBus();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        b().f(true);
        b().c(true);

        ActivityErrorHandler.install(this);


        PgpActivityAction action = new PgpActivityAction(this);

        FragmentViewListenerAdapter listener = new FragmentViewListenerAdapter(this, action);

        f()
                .a(eventBus, listener);
    }

    /**
     * Empty by default; subclasses override it to fill their views.
     */
    protected void loadContent() {
    }

    /**
     * Failures are shown in ErrorActivity rather than thrown.
     */
    public void showError(Exception e) {
        ErrorActivity.show(this, e);
    }
}
