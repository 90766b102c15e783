package com.jalnetor.about;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.channel.ReleaseChannelInfo;
import com.jalnetor.commons.utils.ResourceUtils;
import com.jalnetor.layout.LayoutBuilder;
import com.jalnetor.pgp.service.Strings;

/**
 * Shows the EULA page. Accepting it records its release channel and opens the program again;
 * declining closes the page.
 */
public class EulaActivity extends MyActivity implements View.OnClickListener {
	private Button accept;

	public static void start(Activity activity, int eula, int channel) {
		Intent intent = new Intent(activity, EulaActivity.class);
		intent.putExtra("ResId", eula);
		intent.putExtra("Channel", channel);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		LayoutBuilder.of(layout).orientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 gives the page all the room above the two buttons.
		WebView page = (WebView) LayoutBuilder.addChild(layout, new WebView(this)).fillWidth().height(0).weight(1).build();
		page.loadDataWithBaseURL(null, ResourceUtils.readText(this, getIntent().getIntExtra("ResId", -1)), "text/html", "utf-8", null);
		accept = (Button) LayoutBuilder.addChild(layout, new Button(this)).fillWidth().text(Strings.translate("Accept"))
				.onClick(this).build();
		LayoutBuilder.addChild(layout, new Button(this)).fillWidth().text(Strings.translate("Decline")).onClick(this);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		if (v == accept) {
			// The channel is committed before the relaunch, so the new start sees it accepted.
			ReleaseChannelInfo.getInstance().setChannel(getIntent().getIntExtra("Channel", 0));
			startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
		}
		// Both buttons close the page; Decline does nothing else.
		finish();
	}
}
