/*
 * Builds a full-screen, untitled dialog that lists promoted apps: the constructor lays out a title
 * bar with a close button over a scrollable list, and populate adds one row per CoinAd with its
 * icon, name, description and an action button. Every size is scaled from a 480-pixel design width
 * using the display's shorter side. Each row and its button carry the package name as tag, which
 * onClick uses to launch the app when installed or open the ad's link otherwise. On regaining
 * focus, buttons of now-installed apps switch to open.png. populate must run before clicks or
 * focus changes, since both read the items it stores.
 */
package com.talmeno.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class MoreGameDialog extends Dialog implements View.OnClickListener {
	/**
	 * Reads an image from the assets top/ folder; returns null, after logging, when the asset
	 * can't be opened.
	 */
	private static Drawable loadDrawable(Context context, String file) {
		Drawable d = null;
		AssetManager a = context.getResources().getAssets();
		try (InputStream i = a.open("top/" + file)) {
			d = Drawable.createFromStream(i, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * The package counts as installed when getPackageInfo doesn't throw NameNotFoundException;
	 * flag records the not-found case and is negated on return.
	 */
	private static boolean isPackageInstalled(Context context, String pkg) {
		PackageManager manager = context.getPackageManager();
		boolean flag = false;
		try {
			manager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			flag = true;
		}
		return !flag;
	}

	private List items;
	private Activity activity;
	private Button closeButton;
	private LinearLayout listLayout;

	public MoreGameDialog(Activity c) {
		super(c);
		this.activity = c;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		System.out.println("DialogMoreGame");

		WindowManager w = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		int dialogWidth = d.getWidth();
		int dialogHeight = d.getHeight();
		int displayWidth = 0;
		// The dialog spans the whole display, but the scale uses the shorter side, so portrait and
		// landscape give the same rate.
		if (d.getHeight() > d.getWidth()) {
			displayWidth = d.getWidth();
		} else {
			displayWidth = d.getHeight();
		}

		// Scale factor relative to a 480 pixel wide layout
		float rate = displayWidth;
		// A 720 by 1280 display gives 720 / 480 = 1.5, so the 38-pixel title bar becomes 57 pixels
		// tall.
		rate /= 480;

		LinearLayout l = new LinearLayout(activity);
		l.setOrientation(LinearLayout.VERTICAL);
		l.setBackgroundDrawable(loadDrawable(activity, "line.png"));
		l.setMinimumWidth(dialogWidth);
		l.setMinimumHeight(dialogHeight);

		android.widget.LinearLayout.LayoutParams p2 = new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		p2.gravity = Gravity.CENTER;
		p2.weight = 1.0f;

		/* Title bar */
		LinearLayout title = new LinearLayout(activity);
		title.setOrientation(LinearLayout.HORIZONTAL);
		title.setBackgroundDrawable(loadDrawable(activity, "more.png"));
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.bottomMargin = 0;
		titleParams.topMargin = 0;
		titleParams.leftMargin = 0;
		titleParams.rightMargin = 0;
		title.setMinimumWidth(dialogWidth);
		title.setMinimumHeight((int) (38 * rate));

		ImageView t = new ImageView(activity);
		t.setImageDrawable(loadDrawable(activity, "moretext.png"));
		LinearLayout.LayoutParams s = new LinearLayout.LayoutParams((int) (139 * rate), (int) (22 * rate));
		s.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		s.leftMargin = (int) (5 * rate);
		title.addView(t, s);

		// Empty spacer with weight 1 that pushes the close button to the right edge of the title
		// bar.
		LinearLayout l2 = new LinearLayout(activity);
		s = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		s.weight = 1.0f;
		title.addView(l2, s);

		closeButton = new Button(activity);
		closeButton.setOnClickListener(this);
		closeButton.setBackgroundDrawable(loadDrawable(activity, "close.png"));
		s = new LinearLayout.LayoutParams((int) (99 * rate), (int) (29 * rate));
		s.gravity = Gravity.CENTER_VERTICAL;
		s.rightMargin = (int) (5 * rate);
		title.addView(closeButton, s);

		ScrollView scroll = new ScrollView(activity);
		// setFillViewport lets the list fill the remaining height even with few rows.
		scroll.setFillViewport(true);
		scroll.setVerticalScrollBarEnabled(true);
		s = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		s.topMargin = (int) (5 * rate);
		s.bottomMargin = (int) (15 * rate);
		s.leftMargin = (int) (5 * rate);
		s.rightMargin = (int) (5 * rate);
		// Weight 1 gives the scroll view whatever height the title bar leaves.
		s.weight = 1f;

		listLayout = new LinearLayout(activity);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(listLayout, new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) (45 * rate), (int) (45 * rate));
		p.gravity = Gravity.CENTER;
		p.bottomMargin = (int) (2 * rate);

		l.addView(title, titleParams);
		l.addView(scroll, s);

		setContentView(l, p2);
	}

	/**
	 * Appends rows to listLayout, so each call adds another set of rows; it also keeps the list
	 * for onClick and onWindowFocusChanged.
	 */
	public void populate(List items) {
		this.items = items;
		for (int i = 0; i < this.items.size(); i++) {
			CoinAd entry = (CoinAd) this.items.get(i);

			WindowManager w = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			int displayWidth = 0;
			if (d.getHeight() > d.getWidth()) {
				displayWidth = d.getWidth();
			} else {
				displayWidth = d.getHeight();
			}
			float rate = displayWidth;
			rate /= 480;

			/* Main LinearLayout */
			LinearLayout l = new LinearLayout(activity);
			l.setOrientation(LinearLayout.HORIZONTAL);
			l.setBackgroundDrawable(loadDrawable(activity, "bgitem.png"));
			// Each row is 61 * rate pixels tall, e.g. 91 at rate 1.5.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT, (int) (61 * rate));
			p.topMargin = (int) (1 * rate);
			p.bottomMargin = (int) (1 * rate);
			listLayout.addView(l, p);

			/* Icon bitmap */
			ImageView icon = new ImageView(activity);
			icon.setImageBitmap(entry.getIcon());
			LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams((int) (50 * rate), (int) (50 * rate));
			p1.gravity = Gravity.CENTER_VERTICAL;
			l.addView(icon, p1);

			/* Text layout */
			LinearLayout l01 = new LinearLayout(activity);
			l01.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams p01 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// This margin is 10 raw pixels, not scaled by rate like the others.
			p01.leftMargin = 10;
			p01.gravity = Gravity.CENTER_VERTICAL;
			// Weight 1 lets the text column take the space between icon and button.
			p01.weight = 1f;
			l.addView(l01, p01);

			/* Title */
			TextView text1 = new TextView(activity);
			text1.setText(entry.getName());
			text1.setTextColor(Color.WHITE);
			text1.setTypeface(null, Typeface.BOLD);
			p = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			l01.addView(text1, p);

			/* Description */
			TextView text2 = new TextView(activity);
			text2.setText(entry.getDescription());
			p = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			l01.addView(text2, p);

			/* Button */
			Button select = new Button(activity);
			select.setOnClickListener(this);
			select.setTag(entry.getPackageName());
			select.setBackgroundDrawable(loadDrawable(activity, "down.png"));
			// The button is stored on the entry so onWindowFocusChanged can restyle it later.
			entry.setButton(select);
			p = new LinearLayout.LayoutParams((int) (36 * rate), (int) (39 * rate));
			p.gravity = Gravity.CENTER_VERTICAL;
			p.rightMargin = (int) (5 * rate);
			l.addView(select, p);

			// Tapping anywhere on the row acts like tapping its button, because both carry the
			// same package tag.
			l.setOnClickListener(this);
			l.setTag(entry.getPackageName());

			LinearLayout line = new LinearLayout(activity);
			line.setBackgroundDrawable(loadDrawable(activity, "line.png"));
			// 480 * rate equals the display's shorter side, up to rounding, so the divider spans
			// it.
			int lineWidth = (int) (480 * rate);
			line.setMinimumWidth(lineWidth);
			LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(lineWidth, (int) (2 * rate));
			pl.topMargin = 0;
			pl.bottomMargin = 0;
			pl.leftMargin = 0;
			pl.rightMargin = 0;
			listLayout.addView(line, pl);
		}

		setCanceledOnTouchOutside(true);
	}

	/**
	 * The close button dismisses; any other view's tag names a package, which is launched when
	 * installed, otherwise the first item with that package, compared case-insensitively, opens
	 * its link with ACTION_VIEW.
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(closeButton)) {
			dismiss();
		} else {
			String p = String.valueOf(v.getTag());
			if (isPackageInstalled(activity, p)) {
				PackageManager manager = activity.getPackageManager();
				Intent i = manager.getLaunchIntentForPackage(p);
				activity.startActivity(i);
			} else {
				if (items.size() > 0) {
					for (int i = 0; i < items.size(); i++) {
						if (((CoinAd) items.get(i)).getPackageName().equalsIgnoreCase(p)) {
							Intent n = new Intent(Intent.ACTION_VIEW, Uri.parse(((CoinAd) items.get(i)).getLink()));
							activity.startActivity(n);
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		try {
			if (hasFocus) {
				for (int i = 0; i < items.size(); i++) {
					CoinAd entry = (CoinAd) items.get(i);
					if (isPackageInstalled(activity, entry.getPackageName())) {
						if (entry != null) {
							// The text is cleared and the image swapped to open.png; onClick
							// already launches installed packages, so only the look changes.
							entry.getButton().setText("");
							entry.getButton().setBackgroundDrawable(loadDrawable(activity, "open.png"));
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}
}
