/*
 * Static helpers that start a named activity with an explicit Intent, optionally carrying extras
 * and launch flags. Each ForResult overload calls startActivityForResult with request code 0, so a
 * caller's onActivityResult cannot tell these launches apart by request code. The forwarding
 * overloads call startActivity with FLAG_ACTIVITY_FORWARD_RESULT instead, so the started
 * activity's result goes to whatever activity started the caller. Where flags are given, setFlags
 * replaces the intent's flags rather than adding to them.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class IntentBuilder
{
    public static void buildAndStartForResult(Activity activity,
                                              Class<? extends Activity> activityClass)
    {
        Intent intent = new Intent(activity, activityClass);

        activity.startActivityForResult(intent, 0);
    }

    public static void buildAndStartForwardingResult(Activity activity,
                                                     Class<? extends Activity> activityClass)
    {
        Intent intent = new Intent(activity, activityClass);
        // The calling activity's pending result target is handed on to the new activity, so the
        // caller must itself have been started for a result.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
    }

    public static void buildAndStartForwardingResult(Activity activity,
                                                     Class<? extends Activity> activityClass,
                                                     int newFlags)
    {
        Intent intent = new Intent(activity, activityClass);
        // Extra flags are ORed in, so the forward-result flag is kept whatever newFlags holds.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | newFlags);

        activity.startActivity(intent);
    }

    public static void buildAndStartForResult(Activity activity,
                                              Class<? extends Activity> activityClass,
                                              int flags)
    {
        Intent intent = new Intent(activity, activityClass);
        // flags must not contain FLAG_ACTIVITY_FORWARD_RESULT, since Android rejects that flag
        // together with startActivityForResult.
        intent.setFlags(flags);

        activity.startActivityForResult(intent, 0);
    }

    public static void buildAndStartForResult(Activity activity,
                                              Class<? extends Activity> activityClass,
                                              Bundle extras)
    {
        Intent intent = new Intent(activity, activityClass);
        // A null bundle just launches without extras instead of being passed to putExtras.
        if (extras != null)
        {
            intent.putExtras(extras);
        }

        activity.startActivityForResult(intent, 0);
    }

    public static void buildAndStartForResult(Activity activity,
                                              Class<? extends Activity> activityClass,
                                              String extraName,
                                              String extraData)
    {
        Intent intent = new Intent(activity, activityClass);
        // The compile-time type of extraData picks the putExtra overload, so the receiver must
        // read it with the matching getter, here getStringExtra.
        intent.putExtra(extraName, extraData);

        activity.startActivityForResult(intent, 0);
    }

    public static void buildAndStartForResult(Activity activity,
                                              Class<? extends Activity> activityClass,
                                              String extraName,
                                              int extraData)
    {
        Intent intent = new Intent(activity, activityClass);
        // Stored as an int extra, so the receiver reads it with getIntExtra, not getStringExtra.
        intent.putExtra(extraName, extraData);

        activity.startActivityForResult(intent, 0);
    }

    public static void buildAndStartForResult(Activity activity,
                                              Class<? extends Activity> activityClass,
                                              String extraName,
                                              String extraData,
                                              int flags)
    {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(extraName, extraData);
        intent.setFlags(flags);

        activity.startActivityForResult(intent, 0);
    }

    public static void buildAndStartForResult(Activity activity,
                                              Class<? extends Activity> activityClass,
                                              String extraName,
                                              Parcelable extraData)
    {
        Intent intent = new Intent(activity, activityClass);
        // Parcelable extras are read back with getParcelableExtra, and the class's CREATOR
        // rebuilds the object in the receiver.
        intent.putExtra(extraName, extraData);

        activity.startActivityForResult(intent, 0);
    }

    public static void buildAndStartForResult(Activity activity,
                                              Class<? extends Activity> activityClass,
                                              String extraName,
                                              Serializable extraData)
    {
        Intent intent = new Intent(activity, activityClass);
        // Serializable extras travel by Java serialization and come back through
        // getSerializableExtra, whose result the receiver must cast.
        intent.putExtra(extraName, extraData);

        activity.startActivityForResult(intent, 0);
    }

    public static void buildAndStartForResult(Activity activity,
                                              Class<? extends Activity> activityClass,
                                              String extraName,
                                              Parcelable extraData,
                                              int flags)
    {
        Intent intent = new Intent(activity, activityClass);
        // A value that is both Parcelable and Serializable must be cast at the call site, or the
        // choice between these overloads is ambiguous.
        intent.putExtra(extraName, extraData);
        intent.setFlags(flags);

        activity.startActivityForResult(intent, 0);
    }

    public static void buildAndStartForResult(Activity activity,
                                              Class<? extends Activity> activityClass,
                                              String extraName,
                                              Serializable extraData,
                                              int flags)
    {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(extraName, extraData);
        intent.setFlags(flags);

        activity.startActivityForResult(intent, 0);
    }

    public static void buildAndStartForResult(Activity activity,
                                              Class<? extends Activity> activityClass,
                                              Bundle extras,
                                              int flags)
    {
        Intent intent = new Intent(activity, activityClass);
        // Same null check as the three-argument Bundle overload, with flags applied afterwards.
        if (extras != null)
        {
            intent.putExtras(extras);
        }
        intent.setFlags(flags);

        activity.startActivityForResult(intent, 0);
    }
}
