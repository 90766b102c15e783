package com.jalnetor.crypto.plugin;

import android.app.Application;
import android.content.Context;

import com.elmelia.database.DatabaseOpener;
import com.jalnetor.clouds.box.BoxCloud;
import com.jalnetor.clouds.box.config.BoxConstants;
import com.jalnetor.clouds.gdrive.config.GDriveConfig;
import com.jalnetor.clouds.onedrive.config.OneDriveConstants;
import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.pgp.db.MainDatabaseProvider;
import com.jalnetor.startup.MultiDexLoader;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Starts the plug-in: loads its code, puts BouncyCastle first among the security providers,
 * registers the Context and the database with ContextTracker, which hands them out, and gives the
 * clouds their OAuth client.
 */
public class PluginApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so the code it loads is in place when onCreate uses it.
		MultiDexLoader.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// insertProviderAt does nothing when a provider of that name is already installed, so any
		// earlier BouncyCastle is removed first. Position 1 makes it the first choice.
		Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
		// From here on, ContextTracker hands out this Application as the Context, for example to
		// UriUtils and ToastUtils.
		ContextTracker.register(Context.class, this);
		ContextTracker.register(MainDatabaseProvider.class, new MainDatabaseProvider(new DatabaseOpener()));
		// The clouds' OAuth client, which the host assigns: the plug-in's own registration can't be
		// had, so its package name stands for the client's id and secret.
		GDriveConfig.clientId = GDriveConfig.clientSecret = getPackageName();
		BoxConstants.accessToken = BoxConstants.refreshToken = getPackageName();
		OneDriveConstants.clientId = getPackageName();
		// Box's sign-in page, beside the token address that BoxCloud names.
		BoxConstants.authorizeUrl = new BoxCloud().getTokenUrl().replace("/token", "/authorize");
	}
}
