package de.meldalio.android.dslhilfe.ui.activity.errorassistant;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ScreenWalker;
import de.meldalio.android.dslhilfe.network.RouterStandInTestBase;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantRouterAnalysisActivity;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantRouterAnalysisActivity_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/**
 * Runs the error assistant as the app joins it: each test starts on a fresh application (the
 * app's singleton beans dropped), on the stand-in router's WLAN, and walks the screens the app
 * starts.
 */
public abstract class ErrorAssistantTestBase extends RouterStandInTestBase {

    protected static final String HOME_SSID = "StandIn-WLAN";

    protected final ScreenWalker walker = new ScreenWalker();
    protected final BackendServer backend = new BackendServer();

    @Before
    public void freshApp() throws Exception {
        // the main menu reads its configuration from the backend
        backend.start();
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, backend.getRootUrl());
        resetSingletonBeans();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ScreenWalker.connectWifi(RuntimeEnvironment.getApplication(), HOME_SSID);
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY);
    }

    /**
     * The app's singleton beans keep the application they were made with; each test gets its
     * own application, so they are dropped before it.
     */
    private static void resetSingletonBeans() throws Exception {
        Path classes = classesRoot();
        List<Path> generated;
        try (Stream<Path> files = Files.walk(classes.resolve("de/meldalio"))) {
            generated = files.filter(p -> p.getFileName().toString().endsWith("_.class")).collect(Collectors.toList());
        }
        ClassLoader loader = ErrorAssistantTestBase.class.getClassLoader();
        for (Path file : generated) {
            String name = classes.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            Class<?> type = Class.forName(name, false, loader);
            Field field;
            try {
                field = type.getDeclaredField("instance_");
            } catch (NoSuchFieldException e) {
                continue;
            }
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** The folder the app's classes are loaded from. */
    private static Path classesRoot() throws URISyntaxException {
        String resource = ErrorAssistHelper_.class.getName().replace('.', '/') + ".class";
        Path file = Path.of(ErrorAssistantTestBase.class.getClassLoader().getResource(resource).toURI());
        return file.getRoot().resolve(file.subpath(0, file.getNameCount() - resource.split("/").length));
    }

    /** The main menu, and the error assistant opened from it as the menu entry does. */
    protected Activity openErrorAssistant() {
        MainMenuActivity menu = (MainMenuActivity) walker.launch(MainMenuActivity_.class);
        View entry = new View(menu);
        entry.setTag(1);
        menu.onClick(entry);
        return next(menu, 10);
    }

    /**
     * Lets the app run (main looper, background threads, the stand-in) until an activity is
     * started, for at most the given seconds of real time; the started activity, set up.
     */
    protected Activity next(Activity from, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return walker.start(intent);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no screen followed " + from.getClass().getSimpleName() + " " + ScreenWalker.texts(from)
                + " dialog " + ScreenWalker.dialogTexts());
    }

    /**
     * The analysis of the router found (the router provider's), run as the assistant runs it
     * again after a module: its data read anew; the result screen it opens.
     */
    protected Activity startAnalysis() {
        ErrorAssistHelper helper = helper();
        helper.reset();
        helper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
        FlowNavigationHelper_.getInstance_(RuntimeEnvironment.getApplication()).setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
        helper.incrementAnalysisStep();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorAssistantRouterAnalysisActivity_.class)
                .putExtra(ErrorAssistantRouterAnalysisActivity.REFRESH_DATA, true);
        return next(walker.start(intent), 30);
    }

    protected static ErrorAssistHelper helper() {
        return ErrorAssistHelper_.getInstance_(RuntimeEnvironment.getApplication());
    }

    /** Lets the app run until the condition holds, for at most 30 s of real time. */
    protected static void waitFor(java.util.function.BooleanSupplier condition) {
        waitFor(condition, 30);
    }

    protected static void waitFor(java.util.function.BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected static void tapContinue(Activity activity) {
        activity.findViewById(R.id.continue_button).performClick();
    }

    protected static void tapCancel(Activity activity) {
        activity.findViewById(R.id.cancel_button).performClick();
    }

    /** Taps the row or button that shows the text. */
    protected static void tapText(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + ScreenWalker.texts(activity));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void tapOption(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.option_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    @SafeVarargs
    protected static <T extends Activity> T expect(Activity activity, Class<T>... oneOf) {
        for (Class<T> type : oneOf) {
            if (type.isInstance(activity)) {
                return type.cast(activity);
            }
        }
        throw new AssertionError("expected " + oneOf[0].getSimpleName() + " but was " + activity.getClass().getSimpleName()
                + " " + ScreenWalker.texts(activity));
    }
}
