/*
 * Resolves the app's launcher activity, starts it under Robolectric and prints the visible text,
 * pager sizes and image descriptions of its view tree.
 */
package com.lantetro.sxyykj;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: opens the manifest's launcher activity against the stand-in backend and prints its screen. */
public class StartApp extends AppTestBase {

	@Test
	public void launch() throws Exception {
		// The launcher intent is limited to this app's package, and the activity it resolves to is
		// started with that same intent.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		waitFor(() -> true);
		System.out.println("stand-in backend: " + server.baseUrl());
		System.out.println("on screen: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View v) {
		// A view that isn't visible is skipped together with everything under it.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// A view prints at most one line: its text if it has any, otherwise a pager's page count,
		// otherwise its content description. Children are walked depth first.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  text: " + ((TextView) v).getText());
		} else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
			System.out.println("  pages: " + ((ViewPager) v).getAdapter().getCount());
		} else if (v.getContentDescription() != null) {
			System.out.println("  image: " + v.getContentDescription());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
