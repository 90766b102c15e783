package com.jalnetor.crypto.plugin;

import android.app.Application;
import android.content.Context;

import com.elmelia.database.DatabaseOpener;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.pgp.db.MainDatabaseProvider;
import com.jalnetor.startup.MultiDexLoader;

import java.security.Security;

import org.flipcastle.jce.provider.BouncyCastleProvider;

/**
 * Starts the plug-in: loads its code, puts BouncyCastle first among the security providers, and
 * registers the Context and the database with ContextTracker, which hands them out.
 */
public class PluginApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDexLoader.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
		ContextTracker.register(Context.class, this);
		ContextTracker.register(MainDatabaseProvider.class, new MainDatabaseProvider(new DatabaseOpener()));
	}
}
