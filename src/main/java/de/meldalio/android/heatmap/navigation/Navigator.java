/*
 * Launches the app's screens: each toX method builds an Intent, mostly through the target
 * activity's static getCallingIntent, and starts it from the given Context or Activity. Short
 * overloads pass null for extras or animation options and delegate to the longest overload, so
 * behaviour changes belong there. Screens that report back are started for result with fixed
 * request codes (1 camera, 2 picture chooser, 3 delete plans, 4 save plan, 5 delete heat maps, and
 * the intro activities' own codes), which the caller's onActivityResult has to match. Animation
 * bundles, usually from getCustomAnimationBundle, are passed as start options, and several methods
 * also copy them into the Intent extras. The class keeps no state between calls.
 */
package de.meldalio.android.heatmap.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.AnimRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityOptionsCompat;

import de.meldalio.android.common.base.Preconditions;
import de.meldalio.android.common.di.scope.AppScope;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.HeatMapModel;
import de.meldalio.android.heatmap.screens.plan.PredefinedPlanActivity;
import de.meldalio.android.heatmap.screens.wifimap.WifiMapActivity;
import de.meldalio.android.heatmap.ui.activity.DeleteHeatMapsActivity;
import de.meldalio.android.heatmap.ui.activity.DeletePlansActivity;
import de.meldalio.android.heatmap.ui.activity.DrawFloorPlanActivity;
import de.meldalio.android.heatmap.ui.activity.FloorPlanSaveActivity;
import de.meldalio.android.heatmap.ui.activity.MainIntroActivity;
import de.meldalio.android.heatmap.ui.activity.MainOptionsActivity;
import de.meldalio.android.heatmap.ui.activity.ManagementActivity;
import de.meldalio.android.heatmap.ui.activity.MeasurementIntroActivity;
import de.meldalio.android.heatmap.ui.activity.PlaceObjectsIntroActivity;
import de.meldalio.android.heatmap.ui.activity.SelectFloorActivity;
import de.meldalio.android.heatmap.ui.activity.SimulationActivity;
import de.meldalio.android.heatmap.ui.activity.SplashActivity;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

@AppScope
public class Navigator {
    @Inject
    Navigator() {
    }

    /**
     * Starts a camera capture that stores the photo at p and returns whether a camera activity was
     * found; on false no activity is started. The photo is reported back under request code 1.
     */
    public boolean toTakePicture(@NonNull Activity activity, @NonNull Uri p) {
        Preconditions.checkNotNull(activity, "Invalid activity provided!");

        Intent cam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Grant permissions for all resolved apps
        List<ResolveInfo> resInfoList = activity.getPackageManager()
                .queryIntentActivities(cam, PackageManager.MATCH_DEFAULT_ONLY);
        // Every package that can handle the capture intent gets read and write access to p before
        // launch, because the system picks the handler later and that camera app must be allowed
        // to write the image into the URI. With an empty list no grants are made.
        for (ResolveInfo resolveInfo : resInfoList) {
            activity.grantUriPermission(resolveInfo.activityInfo.packageName,
                    p, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The camera app stores the taken picture at the given uri
        if (cam.resolveActivity(activity.getPackageManager()) != null) {
            cam.putExtra(MediaStore.EXTRA_OUTPUT, p);
            // Request code 1 lets the caller's onActivityResult tell this capture apart from the
            // picture chooser's code 2.
            activity.startActivityForResult(cam, 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the floor plan selection text as the chooser title.
     */
    public void toChoosePicture(@NonNull Activity activity) {
        toChoosePicture(activity, R.string.action_select_floorplan);
    }

    /**
     * Lets the user pick an image through the system document picker, wrapped in a chooser titled
     * with the given string resource; the picked URI comes back under request code 2.
     */
    public void toChoosePicture(@NonNull Activity activity, @StringRes int fileChooserTitle) {
        // Start the android activity for result to get the chosen file
        Preconditions.checkNotNull(activity, "Invalid activity provided!");

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        activity.startActivityForResult(
                Intent.createChooser(intent, activity.getString(fileChooserTitle)),
                2);
    }

    /**
     * Navigates to  {@link PredefinedPlanActivity}.
     *
     * @param context - must not be null
     */
    public void toChoosePredefinedPlan(@NonNull Context context) {
        toChoosePredefinedPlan(context, null);
    }

    /**
     * Navigates to  {@link PredefinedPlanActivity} using default animation or by using custom
     * animations provided in animationsOpts.
     *
     * @param context        - must not be null
     * @param animationsOpts - used for custom animations. It can be null.
     */
    public void toChoosePredefinedPlan(@NonNull Context context, @Nullable Bundle animationsOpts) {
        Preconditions.checkNotNull(context, "Invalid context provided!");

        Intent intent = PredefinedPlanActivity.getCallingIntent(context);
        // The copy is what gets started; when options are given they go both into its extras and
        // into the start options, so the target can read them and the system plays the transition.
        // With null options the system's default transition is used.
        final Intent chooser = new Intent(intent);

        if (animationsOpts != null) {
            chooser.putExtras(animationsOpts);
        }

        context.startActivity(chooser, animationsOpts);
    }

    public void toMainOptions(@NonNull Context context) {
        toMainOptions(context, null, null);
    }

    public void toMainOptions(@NonNull Context context, @Nullable Bundle animationsOpts) {
        toMainOptions(context, null, animationsOpts);
    }

    /**
     * Extras, when given, are merged into the intent, while the animation options go only to
     * startActivity and never into the extras.
     */
    public void toMainOptions(@NonNull Context context, @Nullable Bundle extras, @Nullable Bundle animationsOpts) {
        Preconditions.checkNotNull(context, "Invalid context provided!");

        Intent intent = MainOptionsActivity.getCallingIntent(context);
        if (extras != null) {
            intent.putExtras(extras);
        }

        context.startActivity(intent, animationsOpts);
    }

    public void toMeasurements(@NonNull Context context, @NonNull Parcelable parcel) {
        toMeasurements(context, parcel, null);
    }

    /**
     * Opens the measurement screen for a floor plan that is already wrapped as a Parcelable, as
     * PredefinedPlanActivity does with Parcels.wrap.
     */
    public void toMeasurements(@NonNull Context context, @NonNull Parcelable parcel, @Nullable Bundle animationOpts) {
        Preconditions.checkNotNull(context, "Invalid context provided!");

        context.startActivity(
                WifiMapActivity.getCallingIntent(context, parcel),
                animationOpts);
    }

    /**
     * Hands the floor plan, the heat map and the flow type to WifiMapActivity's calling intent
     * instead of a prewrapped parcel.
     */
    public void toMeasurements(@NonNull Context context, @NonNull FloorPlanModel floorPlan, @NonNull HeatMapModel map,
                               @NonNull WifiMapActivity.MapFlowType type, @Nullable Bundle animationsOpts) {
        Preconditions.checkNotNull(context, "Invalid context provided!");

        context.startActivity(
                WifiMapActivity.getCallingIntent(context, floorPlan, map, type),
                animationsOpts);
    }

    /**
     * Opens the measurement screen without a plan. The object id is added under key_object_id only
     * when it is non-null, so for null the receiver finds no such key at all.
     */
    public void toWifiMeasurement(@NonNull Context context, @Nullable Long objectId, @Nullable Bundle animationOpts) {
        Preconditions.checkNotNull(context, "Invalid context provided!");

        final Intent intent = WifiMapActivity.getCallingIntent(context);
        if (objectId != null) {
            intent.putExtra("key_object_id", objectId);
        }
        context.startActivity(intent, animationOpts);
    }

    public void toWifiMeasurement(@NonNull Context context, @Nullable Long objectId) {
        toWifiMeasurement(context, objectId, null);
    }

    public void toCreateFloorPlan(@NonNull Context context) {
        toCreateFloorPlan(context, null, null);
    }

    public void toCreateFloorPlan(@NonNull Context context, @Nullable Bundle animationOpts) {
        toCreateFloorPlan(context, null, animationOpts);
    }

    /**
     * The animation options are copied into the extras first and the extras second, so on a
     * duplicate key the value from extras wins: if both hold the same key with values 1 and 2, the
     * intent carries 2. The options are then also applied as the start transition.
     */
    public void toCreateFloorPlan(@NonNull Context context, @Nullable Bundle extras, @Nullable Bundle animationOpts) {
        Preconditions.checkNotNull(context, "Invalid context provided!");

        Intent intent = DrawFloorPlanActivity.getCallingIntent(context);
        if (animationOpts != null) {
            intent.putExtras(animationOpts);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }

        context.startActivity(intent, animationOpts);
    }

    public void toDeletePlansScreen(@NonNull Activity activity) {
        toDeletePlansScreen(activity, null);
    }

    /**
     * Starts the plan deletion screen for result under request code 3 and also copies the
     * animation options into its extras.
     */
    public void toDeletePlansScreen(@NonNull Activity activity, @Nullable Bundle animationsOpts) {
        Preconditions.checkNotNull(activity, "Invalid activity provided!");

        Intent intent = DeletePlansActivity.getCallingIntent(activity);
        if (animationsOpts != null) {
            intent.putExtras(animationsOpts);
        }

        activity.startActivityForResult(intent, 3, animationsOpts);
    }

    public void toDeleteHeatMapsScreen(@NonNull Activity activity) {
        toDeleteHeatMapsScreen(activity, null);
    }

    /**
     * Follows the same pattern as the plan deletion screen, with request code 5.
     */
    public void toDeleteHeatMapsScreen(@NonNull Activity activity, @Nullable Bundle animationsOpts) {
        Preconditions.checkNotNull(activity, "Invalid activity provided!");
        Intent intent = DeleteHeatMapsActivity.getCallingIntent(activity);
        if (animationsOpts != null) {
            intent.putExtras(animationsOpts);
        }

        activity.startActivityForResult(intent, 5, animationsOpts);
    }

    public void toFloorPlanSaveScreen(@NonNull Activity activity, @NonNull FloorPlanModel floorPlan) {
        toFloorPlanSaveScreen(activity, floorPlan, null);
    }

    /**
     * Starts the save screen for the given plan under request code 4; the animation options are
     * applied as the transition and are not copied into the extras.
     */
    public void toFloorPlanSaveScreen(@NonNull Activity activity, @NonNull FloorPlanModel floorPlan, @Nullable Bundle animationsOpts) {
        Preconditions.checkNotNull(activity, "Invalid context provided!");

        activity.startActivityForResult(
                FloorPlanSaveActivity.getCallingIntent(activity, floorPlan),
                4,
                animationsOpts
        );
    }

    /**
     * Builds an options bundle in which the next started activity enters with enterId and the
     * current one leaves with exitId; the result is meant for the animationsOpts parameters of
     * this class.
     */
    @NonNull
    public Bundle getCustomAnimationBundle(@NonNull Context context, @AnimRes int enterId, @AnimRes int exitId) {
        return ActivityOptionsCompat.makeCustomAnimation(context, enterId, exitId).toBundle();
    }

    public void toManagementScreen(@NonNull Activity activity) {
        toManagementScreen(activity, null);
    }

    /**
     * Starts the management screen without expecting a result.
     */
    public void toManagementScreen(@NonNull Activity activity, @Nullable Bundle animationsOpts) {
        Preconditions.checkNotNull(activity, "Invalid context provided!");

        activity.startActivity(
                ManagementActivity.getCallingIntent(activity),
                animationsOpts
        );
    }

    public void toIntroSequence(@NonNull Activity activity, int requestCode) {
        toIntroSequence(activity, requestCode, null);
    }

    /**
     * The request code both selects the intro activity and is the code its result comes back
     * under, so callers compare against the same constant, as PredefinedPlanActivity does with
     * REQUEST_PLACEMENT_INTRO.
     */
    public void toIntroSequence(@NonNull Activity activity, int requestCode, @Nullable Bundle animationsOpts) {
        Preconditions.checkNotNull(activity, "Invalid activity provided!");

        Intent intent = null;
        switch (requestCode) {
            case MainIntroActivity.REQUEST_MAIN_INTRO:
                intent = MainIntroActivity.getCallingIntent(activity);
                break;
            case PlaceObjectsIntroActivity.REQUEST_PLACEMENT_INTRO:
                intent = PlaceObjectsIntroActivity.getCallingIntent(activity);
                break;
            case MeasurementIntroActivity.REQUEST_MEASUREMENT_INTRO:
                intent = MeasurementIntroActivity.getCallingIntent(activity);
                break;
            default:
                break;
        }

        // A code that matches no case only logs a warning and starts nothing, so the caller's
        // onActivityResult is never called for it.
        if (intent == null) {
            Timber.w("Failed to create Intent for the specified requestCode[" + requestCode + "]");
        } else {
            activity.startActivityForResult(intent, requestCode, animationsOpts);
        }
    }

    public void toSelectFloor(@NonNull Activity activity, @NonNull FloorPlanModel floorPlan) {
        toSelectFloor(activity, floorPlan, null);
    }

    /**
     * Starts the floor selection screen for the given plan without expecting a result.
     */
    public void toSelectFloor(@NonNull Activity activity, @NonNull FloorPlanModel floorPlan, @Nullable Bundle animationOpts) {
        Preconditions.checkNotNull(activity, "Invalid context provided!");

        Intent intent = SelectFloorActivity.getCallingIntent(activity, floorPlan);
        if (animationOpts != null) {
            intent.putExtras(animationOpts);
        }

        activity.startActivity(intent);
    }

    public void toSplashScreen(@NonNull Activity activity) {
        Preconditions.checkNotNull(activity, "Invalid activity provided!");

        // Starts the splash screen first, because the call that follows finishes this activity.
        activity.startActivity(new Intent(SplashActivity.getCallingIntent(activity)));
        // Finishes this activity and all activities below it in the task that share its affinity,
        // so back navigation from the splash screen cannot return to them.
        activity.finishAffinity();
    }

    /**
     * Opens the simulation screen for the record with the given id, without expecting a result.
     */
    public void toSimulationScreen(@NonNull Activity activity, long id) {
        Preconditions.checkNotNull(activity, "Invalid activity provided!");

        activity.startActivity(new Intent(SimulationActivity.getCallingIntent(activity, id)));
    }
}
