/*
 * Reports an uncaught exception once through GoogleAnalyticsUtils, then passes it to the handler
 * that was the default before any CrashReporter. The constructor only reads the current default
 * and never installs itself, so the caller must set the new object as the default handler. The
 * static current makes sure only the newest reporter sends the report.
 */
package com.midedor.baselib.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Default uncaught-exception handler: reports the exception as fatal, then hands it to the handler
 * that was installed before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final Thread.UncaughtExceptionHandler previousHandler;
	// the reporter installed last: an older one that the analytics library's own reporter keeps in
	// the chain passes the exception on without reporting it again
	private static CrashReporter current;

	public CrashReporter(Context context) {
		// The application context is kept so that a reporter living as long as the process holds
		// no activity.
		this.context = context.getApplicationContext();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// Every start of the main screen installs a new reporter; it takes over the one that
		// came before it rather than reporting each crash once more.
		if(previous instanceof CrashReporter)
			previous = ((CrashReporter)previous).previousHandler;
		// Example: reporter A had wrapped handler P. Reporter B, built next, takes P rather than
		// A, so the chain stays B then P however many times the main screen starts.
		this.previousHandler = previous;
		current = this;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if(this == current)
			GoogleAnalyticsUtils.trackException(context, "CrashReporter/uncaughtException", throwable, true);
		// With no earlier handler, the exception goes no further than the report.
		if(previousHandler != null)
			previousHandler.uncaughtException(thread, throwable);
	}

	// the exception's text with its stack trace
	public static String getErrorDetail(Context context, Throwable throwable) {
		// The context argument is not read. The text comes from printStackTrace, which writes the
		// class, message, frames and causes into the writer.
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
