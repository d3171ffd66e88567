package com.ralravo.android.core.logging;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.ralravo.android.core.RalravoApplication;
import com.ralravo.android.core.settings.SettingsValueProviderBuilder;
import com.ralravo.android.core.util.MissingCaseException;
import com.ralravo.android.core.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static wrapper around android.util.Log with five priority levels, optional toasts on an
 * Activity, and splitting of long messages into numbered parts.
 */
public final class LogManager
{
    /**
     * These values equal the android.util.Log priority constants VERBOSE to ERROR. log() switches
     * on exactly these five, and any other level throws there.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    /**
     * Upper bound used for one logcat entry including the split prefix. Text pieces get 26
     * characters less and stream pieces 20 bytes less to leave room for that prefix.
     */
    private static final int MAX_LOG_LENGTH = 4000;

    public static void showLogMessage(final String tag, final String message, final Context context)
    {
        // Only an Activity can show the toast. Any other Context, or null, makes this a no-op,
        // because instanceof is false for null. The setting is read anew on every call, and
        // runOnUiThread lets callers log from background threads.
        if (context instanceof Activity && LogManager.getShowLogToasts((Activity) context))
        {
            ((Activity) context).runOnUiThread(new ToastRunnable((Activity) context, tag, message));
        }
    }

    public static void showLogMessage(final String tag, final String message, final Throwable ex, final Context context)
    {
        // Same rule as above. ex must not be null, since its toString() is appended after a CRLF.
        // The toast then shows the exception's class and message but no stack trace.
        if (context instanceof Activity && LogManager.getShowLogToasts((Activity) context))
        {
            ((Activity) context).runOnUiThread(new ToastRunnable((Activity) context, tag, message + "\r\n" + ex.toString()));
        }
    }

    /**
     * Tests this tag to see whether it is loggable at this level. Currently every tag is loggable at every level.
     * 
     * @param tag
     *            the tag that will be used to identify the log entry
     * @param logLevel
     *            the level that the log entry is to be written as
     * 
     * @return always true
     */
    public static boolean isLoggable(final String tag, final int logLevel)
    {
        // Every guard in this class goes through this one method, so changing this return is the
        // single place to filter by tag or level. As written, no call is ever suppressed.
        return true;
    }

    /**
     * Tests whether the Android system has been adjusted to log everything.
     * 
     * @return true if the development setting "logeverything" is set to true; otherwise false
     */
    public static boolean logEverything()
    {
        // Before the application instance exists this returns false without touching settings.
        // Once it exists, the development preference decides, defaulting to true when unset.
        return (RalravoApplication.getInstance() != null && new SettingsValueProviderBuilder(RalravoApplication.getInstance())
                .addDevelopmentSharedPreference("logeverything").addDefaultValue(true).create().getBoolean());
    }

    /**
     * Tests whether allow override to log everything if too long.
     * 
     * @return true if the development setting "allowoverrideloglength" is set to true; otherwise false
     */
    public static boolean allowOverrideLength()
    {
        // Same pattern as logEverything: false before the application instance exists, otherwise
        // the "allowoverrideloglength" preference, defaulting to true.
        return (RalravoApplication.getInstance() != null && new SettingsValueProviderBuilder(RalravoApplication.getInstance())
                .addDevelopmentSharedPreference("allowoverrideloglength").addDefaultValue(true).create().getBoolean());
    }

    /**
     * Tests whether to show log as toast.
     * 
     * @return true if the developer setting "showlogtoasts" is set to true; otherwise false
     */
    public static boolean getShowLogToasts(final ContextWrapper ctx)
    {
        // Unlike the two methods above there is no application-instance guard, so the caller must
        // pass a non-null wrapper. An unset preference means toasts are shown.
        return (new SettingsValueProviderBuilder(ctx).addDevelopmentSharedPreference("showlogtoasts").addDefaultValue(true).create()
                .getBoolean());
    }

    /**
     * Will send the message to LogCat with 'VERBOSE' logging priority.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msg
     *            the message to write
     */
    public static void verbose(final String tag, final String msg)
    {
        // A call with only a tag and a String binds to this overload, not the varargs one, so a
        // message containing % is written as is.
        if (LogManager.isLoggable(tag, VERBOSE))
        {
            Log.v(tag, msg);
        }
    }

    /**
     * Will send the message to LogCat with 'VERBOSE' logging priority.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msgTemplate
     *            a template for the message to write
     * @param args
     *            the arguments to insert to the template
     */
    public static void verbose(final String tag, final String msgTemplate, final Object... args)
    {
        if (LogManager.isLoggable(tag, VERBOSE))
        {
            // String.format uses the default locale and throws IllegalFormatException if the
            // template and args disagree. That exception reaches the caller.
            Log.v(tag, String.format(msgTemplate, args));
        }
    }

    /**
     * Will send the message to LogCat with 'VERBOSE' logging priority, including the stack trace of any
     * {@link Throwable}.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msg
     *            the message to write
     * @param ex
     *            a {@link Throwable} to log
     */
    public static void verbose(final String tag, final String msg, final Throwable ex)
    {
        if (LogManager.isLoggable(tag, VERBOSE))
        {
            // Passing a Throwable as the third argument selects this overload over the varargs
            // template one, because Throwable is the more specific parameter type.
            Log.v(tag, msg, ex);
        }
    }

    /**
     * Will send the message to LogCat with 'VERBOSE' logging priority, including the stack trace of any
     * {@link Throwable}.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msgTemplate
     *            a template for the message to write
     * @param ex
     *            a {@link Throwable} to log
     * @param args
     *            the arguments to insert to the template
     */
    public static void verbose(final String tag, final String msgTemplate, final Throwable ex, final Object... args)
    {
        if (LogManager.isLoggable(tag, VERBOSE))
        {
            // The Throwable comes before the varargs, so it is never consumed as a format
            // argument.
            Log.v(tag, String.format(msgTemplate, args), ex);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context verbose(String messageTemplate, Object ex)} And will send the message to LogCat
     * with
     * 'VERBOSE' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the message, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param msg
     */
    public static void verboseWithToast(final String tag, final Context context, final String msg)
    {
        if (LogManager.isLoggable(tag, VERBOSE))
        {
            Log.v(tag, msg);
            // Logcat is written first, so the entry exists even if showing the toast throws.
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context verbose(String messageTemplate, Object ex)} And will send the message to LogCat
     * with
     * 'VERBOSE' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the message, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param messageTemplate
     * @param parameters
     */
    public static void verboseWithToast(final String tag, final Context context, final String messageTemplate, final Object... parameters)
    {
        if (LogManager.isLoggable(tag, VERBOSE))
        {
            // Formatted once so logcat and the toast show identical text.
            String msg = String.format(messageTemplate, parameters);
            Log.v(tag, msg);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Will send the message to LogCat with 'VERBOSE' logging priority. If the length of the message exceeds the
     * Android logging limit it will split the message into parts under the limit and will write out a message for each
     * part.
     * </p>
     * <p>
     * The split will only occur if the development setting "allowoverrideloglength" is set to true. If this is set to
     * false the log will be cut short.
     * </p>
     * 
     * @param tag
     * @param msg
     */
    public static void verboseOverrideLength(final String tag, final String msg)
    {
        // Unlike the other overloads there is no guard here. logOverrideLength applies the same
        // isLoggable check itself.
        LogManager.logOverrideLength(tag, VERBOSE, msg);
    }

    /**
     * <p>
     * Will send the message to LogCat with 'VERBOSE' logging priority. If the length of the message exceeds the
     * Android logging limit it will split the message into parts under the limit and will write out a message for each
     * part.
     * </p>
     * <p>
     * The split will only occur if the development setting "allowoverrideloglength" is set to true. If this is set to
     * false the log will be cut short.
     * </p>
     * 
     * @param tag
     * @param messageTemplate
     * @param parameters
     */
    public static void verboseOverrideLength(final String tag, final String messageTemplate, final Object... parameters)
    {
        if (LogManager.isLoggable(tag, VERBOSE))
        {
            // The message is formatted in full before splitting, so the split lengths apply to the
            // formatted text.
            LogManager.logOverrideLength(tag, VERBOSE, String.format(messageTemplate, parameters));
        }
    }

    /**
     * <p>
     * Will send the stream text to LogCat with 'VERBOSE' logging priority. Works like an overriding length call, does
     * split into parts and provide a base message for each part.
     * <br/>
     * The split will only occur if the development setting "allowoverrideloglength" is set to true. If this is set to
     * false only the first part of the stream is logged.
     * </p>
     * 
     * @param tag
     *            Tag to identify the source of the log output
     * @param inputStreamToLog
     *            The input stream to write to log output
     * @param firstLine
     *            The message written before the stream content
     */
    public static void verboseOverrideLength(final String tag, final InputStream inputStreamToLog, final String firstLine)
    {
        // The stream is read to its end, or for one buffer, but never closed. The caller keeps
        // ownership of it.
        LogManager.logOverrideLength(tag, VERBOSE, inputStreamToLog, firstLine);
    }

    /**
     * <p>
     * Will send the stream text to LogCat with 'VERBOSE' logging priority. Works like an overriding length call, does
     * split into parts and provide a base message for each part.
     * <br/>
     * The split will only occur if the development setting "allowoverrideloglength" is set to true. If this is set to
     * false only the first part of the stream is logged.
     * </p>
     * 
     * @param tag
     *            Tag to identify the source of the log output
     * @param inputStreamToLog
     *            The input stream to write to log output
     * @param messageBodyTemplate
     *            A template, used to form the message presented to the developer. Uses the Java string format functions,
     *            use %1$s, etc. to set the format
     * @param parameters
     *            Parameters to be used to populate the messageBodyTemplate items
     */
    public static void verboseOverrideLength(final String tag, final InputStream inputStreamToLog, final String messageBodyTemplate,
            final Object... parameters)
    {
        if (LogManager.isLoggable(tag, VERBOSE))
        {
            // The template is formatted before the stream is read and becomes part 1.
            LogManager.logOverrideLength(tag, VERBOSE, inputStreamToLog, String.format(messageBodyTemplate, parameters));
        }
    }

    /**
     * <p>
     * Takes the passed {@link verbose(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'VERBOSE' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the <code>string representation</br>
     * </code> of the {@link Throwable ex} without stack trace, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param msg
     * @param ex
     */
    public static void verboseWithToast(final String tag, final Context context, final String msg, final Throwable ex)
    {
        if (LogManager.isLoggable(tag, VERBOSE))
        {
            Log.e(tag, msg, ex);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link verbose(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'VERBOSE' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the <code>string representation</br>
     * </code> of the {@link Throwable ex} without stack trace, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param messageTemplate
     * @param ex
     * @param parameters
     */
    public static void verboseWithToast(final String tag, final Context context, final String messageTemplate, final Throwable ex,
            final Object... parameters)
    {
        if (LogManager.isLoggable(tag, VERBOSE))
        {
            String msg = String.format(messageTemplate, parameters);
            Log.e(tag, msg, ex);
            // The stack trace goes to logcat only. The toast gets msg and ex.toString().
            showLogMessage(tag, msg, ex, context);
        }
    }

    /**
     * Will send the message to LogCat with 'DEBUG' logging priority.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msg
     *            the message to write
     */
    public static void debug(final String tag, final String msg)
    {
        if (LogManager.isLoggable(tag, DEBUG))
        {
            Log.d(tag, msg);
        }
    }

    /**
     * Will send the message to LogCat with 'DEBUG' logging priority.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msgTemplate
     *            a template for the message to write
     * @param args
     *            the arguments to insert to the template
     */
    public static void debug(final String tag, final String msgTemplate, final Object... args)
    {
        if (LogManager.isLoggable(tag, DEBUG))
        {
            Log.d(tag, String.format(msgTemplate, args));
        }
    }

    /**
     * Will send the message to LogCat with 'DEBUG' logging priority, including the stack trace of any {@link Throwable}
     * .
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msg
     *            the message to write
     * @param ex
     *            a {@link Throwable} to log
     */
    public static void debug(final String tag, final String msg, final Throwable ex)
    {
        if (LogManager.isLoggable(tag, DEBUG))
        {
            Log.d(tag, msg, ex);
        }
    }

    /**
     * Will send the message to LogCat with 'DEBUG' logging priority, including the stack trace of any {@link Throwable}
     * .
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msgTemplate
     *            a template for the message to write
     * @param ex
     *            a {@link Throwable} to log
     * @param args
     *            the arguments to insert to the template
     */
    public static void debug(final String tag, final String msgTemplate, final Throwable ex, final Object... args)
    {
        if (LogManager.isLoggable(tag, DEBUG))
        {
            Log.d(tag, String.format(msgTemplate, args), ex);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context debug(String messageTemplate, Object ex)} And will send the message to LogCat
     * with 'DEBUG' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the message, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param msg
     */
    public static void debugWithToast(final String tag, final Context context, final String msg)
    {
        if (LogManager.isLoggable(tag, DEBUG))
        {
            Log.d(tag, msg);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context debug(String messageTemplate, Object ex)} And will send the message to LogCat
     * with 'DEBUG' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the message, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param messageTemplate
     * @param parameters
     */
    public static void debugWithToast(final String tag, final Context context, final String messageTemplate, final Object... parameters)
    {
        if (LogManager.isLoggable(tag, DEBUG))
        {
            String msg = String.format(messageTemplate, parameters);
            Log.d(tag, msg);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link debug(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'DEBUG' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the <code>string representation</br>
     * </code> of the {@link Throwable ex} without stack trace, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param msg
     * @param ex
     */
    public static void debugWithToast(final String tag, final Context context, final String msg, final Throwable ex)
    {
        if (LogManager.isLoggable(tag, DEBUG))
        {
            Log.e(tag, msg, ex);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link debug(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'DEBUG' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the <code>string representation</br>
     * </code> of the {@link Throwable ex} without stack trace, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param messageTemplate
     * @param ex
     * @param parameters
     */
    public static void debugWithToast(final String tag, final Context context, final String messageTemplate, final Throwable ex,
            final Object... parameters)
    {
        if (LogManager.isLoggable(tag, DEBUG))
        {
            String msg = String.format(messageTemplate, parameters);
            Log.e(tag, msg, ex);
            showLogMessage(tag, msg, ex, context);
        }
    }

    /**
     * Will send the message to LogCat with 'INFO' logging priority.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msg
     *            the message to write
     */
    public static void info(final String tag, final String msg)
    {
        if (LogManager.isLoggable(tag, INFO))
        {
            Log.i(tag, msg);
        }
    }

    /**
     * Will send the message to LogCat with 'INFO' logging priority.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msgTemplate
     *            a template for the message to write
     * @param args
     *            the arguments to insert to the template
     */
    public static void info(final String tag, final String msgTemplate, final Object... args)
    {
        if (LogManager.isLoggable(tag, INFO))
        {
            Log.i(tag, String.format(msgTemplate, args));
        }
    }

    /**
     * Will send the message to LogCat with 'Information' logging priority, including the stack trace of any
     * {@link Throwable}.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msg
     *            the message to write
     * @param ex
     *            a {@link Throwable} to log
     */
    public static void info(final String tag, final String msg, final Throwable ex)
    {
        if (LogManager.isLoggable(tag, INFO))
        {
            Log.i(tag, msg, ex);
        }
    }

    /**
     * Will send the message to LogCat with 'Information' logging priority, including the stack trace of any
     * {@link Throwable}.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msgTemplate
     *            a template for the message to write
     * @param ex
     *            a {@link Throwable} to log
     * @param args
     *            the arguments to insert to the template
     */
    public static void info(final String tag, final String msgTemplate, final Throwable ex, final Object... args)
    {
        if (LogManager.isLoggable(tag, INFO))
        {
            Log.i(tag, String.format(msgTemplate, args), ex);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context info(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'INFO' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the message, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param msg
     */
    public static void infoWithToast(final String tag, final Context context, final String msg)
    {
        if (LogManager.isLoggable(tag, INFO))
        {
            Log.i(tag, msg);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context info(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'INFO' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the message, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param messageTemplate
     * @param parameters
     */
    public static void infoWithToast(final String tag, final Context context, final String messageTemplate, final Object... parameters)
    {
        if (LogManager.isLoggable(tag, INFO))
        {
            String msg = String.format(messageTemplate, parameters);
            Log.i(tag, msg);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context info(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'INFO' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the <code>string representation</br>
     * </code> of the {@link Throwable ex} without stack trace, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param msg
     * @param ex
     */
    public static void infoWithToast(final String tag, final Context context, final String msg, final Throwable ex)
    {
        if (LogManager.isLoggable(tag, INFO))
        {
            Log.e(tag, msg, ex);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context info(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'INFO' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the <code>string representation</br>
     * </code> of the {@link Throwable ex} without stack trace, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param messageTemplate
     * @param ex
     * @param parameters
     */
    public static void infoWithToast(final String tag, final Context context, final String messageTemplate, final Throwable ex,
            final Object... parameters)
    {
        if (LogManager.isLoggable(tag, INFO))
        {
            String msg = String.format(messageTemplate, parameters);
            Log.e(tag, msg, ex);
            showLogMessage(tag, msg, ex, context);
        }
    }

    /**
     * Will send the message to LogCat with 'WARN' logging priority.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msg
     *            the message to write
     */
    public static void warn(final String tag, final String msg)
    {
        if (LogManager.isLoggable(tag, WARN))
        {
            Log.w(tag, msg);
        }
    }

    /**
     * Will send the message to LogCat with 'WARN' logging priority.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msgTemplate
     *            a template for the message to write
     * @param args
     *            the arguments to insert to the template
     */
    public static void warn(final String tag, final String msgTemplate, final Object... args)
    {
        if (LogManager.isLoggable(tag, WARN))
        {
            Log.w(tag, String.format(msgTemplate, args));
        }
    }

    /**
     * Will send the message to LogCat with 'Warning' logging priority, including the stack trace of any {@link Throwable}.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msg
     *            the message to write
     * @param ex
     *            a {@link Throwable} to log
     */
    public static void warn(final String tag, final String msg, final Throwable ex)
    {
        if (LogManager.isLoggable(tag, WARN))
        {
            Log.w(tag, msg, ex);
        }
    }

    /**
     * Will send the message to LogCat with 'Warning' logging priority, including the stack trace of any {@link Throwable}.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msgTemplate
     *            a template for the message to write
     * @param ex
     *            a {@link Throwable} to log
     * @param args
     *            the arguments to insert to the template
     */
    public static void warn(final String tag, final String msgTemplate, final Throwable ex, final Object... args)
    {
        if (LogManager.isLoggable(tag, WARN))
        {
            Log.w(tag, String.format(msgTemplate, args), ex);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context warn(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'WARN' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the message, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param msg
     */
    public static void warnWithToast(final String tag, final Context context, final String msg)
    {
        if (LogManager.isLoggable(tag, WARN))
        {
            Log.w(tag, msg);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context warn(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'WARN' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the message, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param messageTemplate
     * @param parameters
     */
    public static void warnWithToast(final String tag, final Context context, final String messageTemplate, final Object... parameters)
    {
        if (LogManager.isLoggable(tag, WARN))
        {
            String msg = String.format(messageTemplate, parameters);
            Log.w(tag, msg);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context warn(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'WARN' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the <code>string representation</br>
     * </code> of the {@link Throwable ex} without stack trace, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param msg
     * @param ex
     */
    public static void warnWithToast(final String tag, final Context context, final String msg, final Throwable ex)
    {
        if (LogManager.isLoggable(tag, WARN))
        {
            Log.e(tag, msg, ex);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context warn(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'WARN' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the <code>string representation</br>
     * </code> of the {@link Throwable ex} without stack trace, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param messageTemplate
     * @param ex
     * @param parameters
     */
    public static void warnWithToast(final String tag, final Context context, final String messageTemplate, final Throwable ex,
            final Object... parameters)
    {
        if (LogManager.isLoggable(tag, WARN))
        {
            String msg = String.format(messageTemplate, parameters);
            Log.e(tag, msg, ex);
            showLogMessage(tag, msg, ex, context);
        }
    }

    /**
     * Will send the message to LogCat with 'ERROR' logging priority.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msg
     *            the message to write
     */
    public static void error(final String tag, final String msg)
    {
        if (LogManager.isLoggable(tag, ERROR))
        {
            Log.e(tag, msg);
        }
    }

    /**
     * Will send the message to LogCat with 'ERROR' logging priority.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msgTemplate
     *            a template for the message to write
     * @param args
     *            the arguments to insert to the template
     */
    public static void error(final String tag, final String msgTemplate, final Object... args)
    {
        if (LogManager.isLoggable(tag, ERROR))
        {
            Log.e(tag, String.format(msgTemplate, args));
        }
    }

    /**
     * Will send the message to LogCat with 'Error' logging priority, including the stack trace of any {@link Throwable}.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msg
     *            the message to write
     * @param ex
     *            a {@link Throwable} to log
     */
    public static void error(final String tag, final String msg, final Throwable ex)
    {
        if (LogManager.isLoggable(tag, ERROR))
        {
            Log.e(tag, msg, ex);
        }
    }

    /**
     * Will send the message to LogCat with 'Error' logging priority, including the stack trace of any {@link Throwable}.
     * 
     * @param tag
     *            used to identify the source of a log message
     * @param msgTemplate
     *            a template for the message to write
     * @param ex
     *            a {@link Throwable} to log
     * @param args
     *            the arguments to insert to the template
     */
    public static void error(final String tag, final String msgTemplate, final Throwable ex, final Object... args)
    {
        if (LogManager.isLoggable(tag, ERROR))
        {
            Log.e(tag, String.format(msgTemplate, args), ex);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context error(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'ERROR' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the message, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param msg
     */
    public static void errorWithToast(final String tag, final Context context, final String msg)
    {
        if (LogManager.isLoggable(tag, ERROR))
        {
            Log.e(tag, msg);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context error(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'ERROR' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the message, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param messageTemplate
     * @param parameters
     */
    public static void errorWithToast(final String tag, final Context context, final String messageTemplate, final Object... parameters)
    {
        if (LogManager.isLoggable(tag, ERROR))
        {
            String msg = String.format(messageTemplate, parameters);
            Log.e(tag, msg);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context error(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'ERROR' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the <code>string representation</br>
     * </code> of the {@link Throwable ex} without stack trace, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param msg
     * @param ex
     */
    public static void errorWithToast(final String tag, final Context context, final String msg, final Throwable ex)
    {
        if (LogManager.isLoggable(tag, ERROR))
        {
            Log.e(tag, msg, ex);
            showLogMessage(tag, msg, context);
        }
    }

    /**
     * <p>
     * Takes the passed {@link Context error(String messageTemplate, Object ex)} And will send the message to LogCat with
     * 'ERROR' logging priority. <br>
     * Will show an <code>Android Toast</code> containing the <code>string representation</br>
     * </code> of the {@link Throwable ex} without stack trace, for <code>Toast.LENGTH_SHORT</br>
     * </code> if {@link Context context} is or inherits from {@link Activity context}
     * </p>
     * 
     * @param tag
     * @param context
     * @param msgTemplate
     * @param ex
     * @param parameters
     */
    public static void errorWithToast(final String tag, final Context context, final String msgTemplate, final Throwable ex,
            final Object... parameters)
    {
        if (LogManager.isLoggable(tag, ERROR))
        {
            String msg = String.format(msgTemplate, parameters);
            Log.e(tag, msg, ex);
            showLogMessage(tag, msg, ex, context);
        }
    }


    /**
     * <p>
     * This method logs the given text as an overriding length log but only if {@link #isLoggable} is true.
     * </p>
     * 
     * @param tag
     * @param logLevel
     * @param msg
     */
    private static void logOverrideLength(final String tag, final int logLevel, final String msg)
    {
        if (LogManager.isLoggable(tag, logLevel))
        {
            // The preference is read on every call, so toggling it takes effect on the next
            // message.
            if (LogManager.allowOverrideLength())
            {
                // 26 characters are left for the prefix written below. "[Split log 1000 of 1000]:
                // " is exactly 26 characters, so with up to 9999 parts a piece of 3974 characters
                // plus its prefix stays within 4000.
                String[] splitText = StringUtils.split(msg, (MAX_LOG_LENGTH - 26));
                // A message that fits in one piece is logged unchanged, without the split prefix.
                if (splitText.length > 1)
                {
                    // Parts are numbered from 1 and each line also carries the total. For example,
                    // a 9000-character message in 3974-character pieces gives "[Split log 1 of 3]"
                    // through "[Split log 3 of 3]".
                    int count = 1;
                    for (String string : splitText)
                    {
                        LogManager.log(tag, logLevel, String.format("[Split log %1$s of %2$s]: %3$s", count, splitText.length, string));
                        count += 1;
                    }
                }
                else
                {
                    LogManager.log(tag, logLevel, msg);
                }

            }
            else
            {
                // With splitting turned off the whole message goes to logcat in one call, where
                // text past the logcat entry limit is cut off.
                LogManager.log(tag, logLevel, msg);
            }

        }
    }

    /**
     * <p>
     * This method logs the stream as an overriding length log but only if {@link #isLoggable} is true.
     * </p>
     * 
     * @param tag
     * @param logLevel
     * @param inputStreamToLog
     * @param firstLine
     */
    private static void logOverrideLength(final String tag, final int logLevel, final InputStream inputStreamToLog, final String firstLine)
    {
        if (LogManager.isLoggable(tag, logLevel))
        {
            try
            {
                // Numbering starts at 1 for firstLine, so stream content starts at part 2. Unlike
                // the String variant, no total is shown because the stream length is not known in
                // advance.
                int count = 1;

                // Write the extra line first
                LogManager.log(tag, logLevel, String.format("[Split log %1$s]: %2$s", count, firstLine));
                count += 1;

                // Starts at 0 rather than -1 so the loop below is entered at least once.
                int readCount = 0;
                // Leave a bit of room for the [Split log x]: for each string
                int bufferSize = MAX_LOG_LENGTH - 20;

                // Reused for each read
                byte[] buffer = new byte[bufferSize];

                // The 20 spare bytes cover the prefix "[Split log N]: ", which is 15 characters at
                // N=1 and 19 at N=99999. The setting is read once per stream, so the whole stream
                // follows one mode.
                if (LogManager.allowOverrideLength())
                {
                    // Loops until read returns -1 at end of stream. A read of 0 bytes writes no
                    // line and simply reads again.
                    while (readCount > -1)
                    {
                        readCount = inputStreamToLog.read(buffer);
                        if (readCount > 0)
                        {
                            // Only the first readCount bytes are current. The rest of the buffer
                            // can still hold data from an earlier read. Bytes are decoded with the
                            // platform default charset.
                            String bufferString = new String(buffer, 0, readCount);

                            LogManager.log(tag, logLevel, String.format("[Split log %1$s]: %2$s", count, bufferString));
                            count += 1;
                        }
                    }
                }
                else
                {
                    // With splitting off, only one read of at most 3980 bytes is made. The rest of
                    // the stream is left unread for the caller.
                    readCount = inputStreamToLog.read(buffer);
                    // Stays null for an empty stream, and String.format then writes the text
                    // "null" as the part body.
                    String bufferString = null;

                    if (readCount > 0)
                    {
                        bufferString = new String(buffer, 0, readCount);
                    }

                    LogManager.log(tag, logLevel, String.format("[Split log %1$s]: %2$s", count, bufferString));
                }
            }
            catch (IOException ex)
            {
                // The failure is logged at WARN whatever logLevel was requested. Parts written
                // before the failure stay in the log. Other exceptions from the stream are not
                // caught here.
                LogManager.warn(tag, "An error occurred trying to log the InputStream", ex);
            }
        }
    }

    /**
     * Maps a level constant to the matching android.util.Log call. Each case returns, so there is
     * no fall-through.
     */
    private static void log(final String tag, final int logLevel, final String msg)
    {
        switch (logLevel)
        {
        case LogManager.VERBOSE:
            Log.v(tag, msg);
            return;
        case LogManager.DEBUG:
            Log.d(tag, msg);
            return;
        case LogManager.INFO:
            Log.i(tag, msg);
            return;
        case LogManager.WARN:
            Log.w(tag, msg);
            return;
        case LogManager.ERROR:
            Log.e(tag, msg);
            return;
        default:
            // Any level other than 2 to 6 throws here. All callers in this class pass VERBOSE.
            throw new MissingCaseException();
        }
    }
}
