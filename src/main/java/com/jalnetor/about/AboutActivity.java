package com.jalnetor.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.commons.utils.ResourceUtils;
import com.jalnetor.layout.LayoutBuilder;
import com.jalnetor.pgp.service.Strings;

/**
 * Shows the About page under the given title, with buttons to the release notes and the EULA.
 */
public class AboutActivity extends MyActivity implements View.OnClickListener {
	private Button notes;

	/**
	 * about, notes and eula are raw resource ids of HTML pages; channel is handed on to the EULA
	 * page.
	 */
	public static void start(Context context, String title, int about, int notes, int eula, int channel) {
		Intent intent = new Intent(context, AboutActivity.class);
		intent.putExtra("Title", title);
		intent.putExtra("About", about);
		intent.putExtra("Notes", notes);
		intent.putExtra("Eula", eula);
		intent.putExtra("Channel", channel);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("Title"));
		LinearLayout layout = new LinearLayout(this);
		LayoutBuilder.of(layout).orientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 lets the page take all the room the buttons leave.
		WebView page = (WebView) LayoutBuilder.addChild(layout, new WebView(this)).fillWidth().height(0).weight(1).build();
		// A missing extra passes -1, which is no resource.
		page.loadDataWithBaseURL(null, ResourceUtils.readText(this, getIntent().getIntExtra("About", -1)), "text/html", "utf-8", null);
		// Kept so onClick can tell this button from the EULA one.
		notes = (Button) LayoutBuilder.addChild(layout, new Button(this)).fillWidth()
				.text(Strings.translate("Release notes")).onClick(this).build();
		LayoutBuilder.addChild(layout, new Button(this)).fillWidth().text(Strings.translate("EULA")).onClick(this);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		Intent intent = getIntent();
		if (v == notes) {
			ReleaseNotesActivity.start(this, intent.getIntExtra("Notes", -1));
		} else {
			// Any click not on the notes button opens the EULA; channel defaults to 0, which means
			// none accepted.
			EulaActivity.start(this, intent.getIntExtra("Eula", -1), intent.getIntExtra("Channel", 0));
		}
	}
}
