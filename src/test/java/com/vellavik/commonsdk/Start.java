/*
 * Command-line runner: main hands its arguments to one JUnit test through a system property,
 * prints any failure traces and exits with 0 on success and 1 otherwise. The test sends every
 * Robolectric log line to standard output, builds the named activity and idles for a second. It
 * then runs each later argument as a step.
 */
package com.vellavik.commonsdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vellavik.commonsdk.platform.KZActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: opens an activity under Robolectric and plays the host's part, step by step.
 * "MainActivity Login SetInfo Pay" taps the buttons with those labels; "KZActivity init login:u3d
 * setAliasAndTags:me,a,b" calls KZActivity's public methods by name with string arguments, as
 * Unity's Android bridge does. After each step it prints the text fields or the return value.
 */
public class Start {
	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// The arguments are joined by spaces and split on spaces again, so an argument holding a
		// space becomes two steps.
		System.setProperty("start.args", String.join(" ", args));
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	public static class Run extends Harness {
		@Test
		public void run() throws Exception {
			ShadowLog.stream = System.out;
			String[] args = System.getProperty("start.args").split(" ");
			boolean unity = args[0].equals("KZActivity");
			Class<? extends Activity> type = unity ? KZActivity.class : MainActivity.class;
			Activity activity = Robolectric.buildActivity(type).setup().get();
			// The condition never holds, so this just idles the main looper for the whole second.
			waitFor(() -> false, 1000);
			for (int i = 1; i < args.length; i++) {
				System.out.println("==== " + args[i]);
				if (unity) {
					String[] call = args[i].split(":", 2);
					for (Method method : KZActivity.class.getDeclaredMethods()) {
						if (method.getName().equals(call[0])) {
							int count = method.getParameterCount();
							// Example: setAliasAndTags:me,a,b on a two-parameter method gives me
							// and a,b, because the split limit leaves the rest in the last
							// argument; every method of that name is invoked.
							Object value = method.invoke(activity, (Object[]) (count == 0 ? new String[0] : call[1].split(",", count)));
							waitFor(() -> false, 1500);
							System.out.println("==== " + call[0] + " returned " + value);
						}
					}
				} else {
					ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
					for (int v = 0; v < screen.getChildCount(); v++) {
						// Labels match ignoring case, so Login taps a button labelled LOGIN.
						if (screen.getChildAt(v) instanceof Button && ((Button) screen.getChildAt(v)).getText().toString().equalsIgnoreCase(args[i])) {
							screen.getChildAt(v).performClick();
						}
					}
					waitFor(() -> false, 1500);
					for (int v = 0; v < screen.getChildCount(); v++) {
						if (!(screen.getChildAt(v) instanceof Button)) {
							// Each non-button child must be a TextView with an id, or the cast or
							// the name lookup throws.
							System.out.println("==== " + activity.getResources().getResourceEntryName(screen.getChildAt(v).getId()) + ": " + ((TextView) screen.getChildAt(v)).getText());
						}
					}
				}
			}
		}
	}
}
