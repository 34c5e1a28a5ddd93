/*
 * Posts callbacks to the main thread through one static Handler built on the main looper of the
 * given context, so setupWithContext must run before any perform method. perform runs the callback
 * on the main thread, either at once or after a delay. performInBackground waits on the main
 * thread and then hands the callback to BackgroundExecutor, and performWithTag passes a fixed tag
 * to execute(Object).
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.os.Handler;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Use this class instead doing a handler.postDelayed by yourself
 */
public class Delayed {

	/**
	 * Null until setupWithContext runs; each later call replaces it.
	 */
	private static Handler mainHandler;

	public static void setupWithContext(Context context){
		mainHandler = new Handler(context.getMainLooper());
	}

	public static void perform(final DelayHandler handler, final long ms){
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				handler.execute();
			}
		};

		mainHandler.postDelayed(r, ms);
	}

	public static void perform(final DelayHandler handler){
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				handler.execute();
			}
		};

		mainHandler.post(r);
	}

	/**
	 * The delay is counted on the main looper; only the execution itself moves off the main
	 * thread.
	 */
	public static void performInBackground(final DelayHandler handler, int delay){
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				BackgroundExecutor.execute(new Runnable() {
					@Override
					public void run() {
						handler.execute();
					}
				});
			}
		};

		mainHandler.postDelayed(r, delay);
	}

	public static void performWithTag(final DelayHandlerWithTag handler, int delay, final Object tag) {
		final Runnable r = new Runnable() {
			@Override
			public void run() {
				handler.execute(tag);
			}
		};

		mainHandler.postDelayed(r, delay);
	}

	/**
	 * Handler for runnable/delayed executor.
	 */
	public interface DelayHandler {
		void execute();
	}

	/**
	 * Handler for runnable/delayed executor with tag.
	 */
	public interface DelayHandlerWithTag extends DelayHandler {
		/**
		 * Because this extends DelayHandler, implementers must also provide the no-argument
		 * execute, which performWithTag does not call.
		 */
		void execute(Object tag);
	}
}
