/*
 * Base activity for the plugin's screens. In onCreate it installs the activity error handler and
 * registers a FragmentViewListenerAdapter, which wraps a PgpActivityAction for this activity, with
 * its event bus. Subclasses share the event hub and bus created for each instance, may override
 * the empty loadContent, and report failures through showError, which opens ErrorActivity.
 */
package com.jalnetor.pgp;

import android.os.Bundle;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.commons.eventing.AppEventHub;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.errors.ActivityErrorHandler;
import com.jalnetor.errors.activity.ErrorActivity;
import com.elmelia.eventing.EventBus;

public class PgpActivity extends MyActivity {

    /**
     * Each activity instance gets its own hub and bus, created together with the object.
     */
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

        // Registration needs eventBus, and the field initializers have already created it before
        // onCreate runs.
        getEvents()
                .register(eventBus, listener);
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    protected void loadContent() {
    }

    public void showError(Exception e) {
        ErrorActivity.show(this, e);
    }
}
