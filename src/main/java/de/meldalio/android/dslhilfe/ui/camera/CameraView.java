/*
 * Shows a live camera preview in a layout whose first inflated child is a SurfaceView, and ties
 * the camera's lifecycle to surface callbacks and visibility. surfaceCreated marks the surface
 * ready and opens a back camera, or a front one if no back camera opens. surfaceChanged records
 * the surface size and restarts the preview, while surfaceDestroyed or GONE visibility stops the
 * capture loop and releases the camera. Each preview start recomputes orientation, preview size,
 * focus and flash, then passes the camera and the shared CameraConfiguration to CameraCaptureLoop.
 * onLayout centres the surface using the orientation and preview size chosen here.
 */
package de.meldalio.android.dslhilfe.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.camera.util.CameraUtils;
import de.meldalio.android.dslhilfe.ui.camera.util.Rectangle;
import de.meldalio.android.dslhilfe.ui.util.StringUtil;

import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Handles Camera and Surface
 */
public class CameraView extends RelativeLayout implements SurfaceHolder.Callback
{
    /**
     * Type of the camera.
     */
    public enum CameraType
    {
        None,
        FrontFace,
        BackFace
    }

    private static final Logger logger = Logger.getLogger(CameraView.class);
    /**
     * Set to BackFace or FrontFace by enableCamera, depending on which facing opened; it stays
     * None until then and is not reset when the camera is released.
     */
    private CameraType _cameraType = CameraType.None;
    private Context _context;
    /**
     * Read by setFlashMode on every preview start; the flag outlives camera release, so a request
     * made while the camera is closed takes effect at the next open.
     */
    private boolean _flashlightShouldBeEnabled = false;

    /**
     * Receives the camera and configuration on every preview start and is stopped before each
     * release, so it never holds a released camera.
     */
    protected CameraCaptureLoop _captureLoop;
    /**
     * True only between surfaceCreated and surfaceDestroyed; enableCamera does nothing while it is
     * false.
     */
    private boolean _isSurfaceReady = false;
    protected SurfaceView _surface;
    private SurfaceHolder _surfaceHolder;

    private Camera _camera;
    /**
     * Shared with the capture loop: it holds the surface size from surfaceChanged plus the camera
     * resolution and flip flag that startCameraPreview writes.
     */
    private CameraConfiguration _cameraConfig;
    private WindowManager _windowManager;
    /**
     * Computed once, in onMeasure, the first time the view is measured with an open camera, and
     * used by onLayout for centring; nothing in this class clears it.
     */
    private Camera.Size previewSize; // camera preview size

    public CameraView(Context context) {
        super(context);
        // The application context is kept for system services and the package manager, while
        // getActivity casts the original context instead.
        _context = context.getApplicationContext();

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, and the next line relies on its first child being
        // the SurfaceView.
        inflater.inflate(R.layout.camera, this, true);

        _surface = (SurfaceView)getChildAt(0);
        _captureLoop = new CameraCaptureLoop();
        initializeSurface();
    }

    public CameraView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        parseAttributes(context, attrs);

        _context = context.getApplicationContext();

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.camera, this, true);

        _surface = (SurfaceView)getChildAt(0);
        _captureLoop = new CameraCaptureLoop();
        initializeSurface();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);

        _context = context.getApplicationContext();

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.camera, this, true);

        _surface = (SurfaceView)getChildAt(0);
        _captureLoop = new CameraCaptureLoop();
        initializeSurface();
    }

    /**
     * Initialize Camera Surface -- SurfaceView
     */
    protected void initializeSurface()
    {
        // Registers this view for the surface callbacks that drive the camera; the surface counts
        // as not ready until surfaceCreated fires. Config and window manager are only created when
        // absent, so a repeated call keeps the existing ones.
        _surfaceHolder = _surface.getHolder();
        _surfaceHolder.addCallback(this);

        //noinspection deprecation
        _surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        _isSurfaceReady = false;

        // Configure Camera
        if (_cameraConfig == null)
            _cameraConfig = new CameraConfiguration();

        if (_windowManager == null)
            _windowManager = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * @brief enable flash light
     */
    public void flashLightOn()
    {
        // The flag is stored even with no open camera, so it applies at the next enableCamera;
        // with an open camera, the release and reopen run startCameraPreview, which applies the
        // new flash mode.
        _flashlightShouldBeEnabled = true;
        if (_camera == null)
            return;

        disableCamera();
        enableCamera();
    }

    /**
     * @brief disable flash light
     */
    public void flashLightOff()
    {
        // Same reopen as flashLightOn, so setFlashMode sees the cleared flag on the next preview
        // start.
        _flashlightShouldBeEnabled = false;
        if (_camera == null)
            return;

        disableCamera();
        enableCamera();
    }

    public CameraCaptureLoop getCaptureLoop()
    {
        return _captureLoop;
    }

    @Override
    public void setVisibility(int value) {
        // Any value other than GONE, including INVISIBLE, tries to open the camera; that attempt
        // quietly waits if the surface does not exist yet.
        if (GONE == value)
            disableCamera();
        else
            enableCamera();

        super.setVisibility(value);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        _isSurfaceReady = true;
        // A view hidden with GONE keeps the camera closed even though its surface is ready.
        if (GONE != getVisibility()) {
            enableCamera();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        _isSurfaceReady = false;
        if (_camera != null) {
            disableCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stored before the restart so the preview is sized to the new surface; if surfaceCreated
        // opened the camera while no resolution was stored, startCameraPreview returned early and
        // this call starts the preview.
        _cameraConfig.setSurfaceResolution(new Rectangle(0, 0, width, height));
        if (_camera != null) {
            startCameraPreview();
        }
    }

    private void enableCamera()
    {
        if (_isSurfaceReady == false) {
            logger.info("Surface currently not ready, waiting for enable Camera ...");
            return;
        }

        // A second open is skipped, which is why the flash methods release the camera before
        // calling this.
        if (_camera != null)
            return;

        logger.info("Enabling Camera ... with api level: " + Build.VERSION.SDK_INT);

        try
        {
            // The back camera is preferred; the front one is tried only when no back-facing camera
            // opens.
            _camera = openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);

            // check if we have back camera
            if (_camera != null) {
                _cameraType = CameraType.BackFace;
            } else { // if not back camera then get front camera
                _camera = openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
                if (_camera != null) {
                    _cameraType = CameraType.FrontFace;
                }
            }

            // If neither facing opened, _camera is still null here, so this call throws and the
            // catch leaves the view without a camera; any failure from setPreviewDisplay ends the
            // same way.
            _camera.setPreviewDisplay(_surfaceHolder);

            startCameraPreview();
            logger.info("Camera Preview started ...");

        } catch (Exception e) {
            logger.error("Unable to open camera", e);
            _camera = null;
        }
    }

    private int cameraId = -1;

    /**
     * Scans camera indices in order and opens the first whose facing matches, keeping its index in
     * cameraId for later orientation lookups; an index that fails to open is logged and the scan
     * goes on, and null is returned when nothing opens.
     */
    private Camera openCamera(int facing) {
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for(int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                try { // RuntimeException - Fail to connect to camera service
                    cam = Camera.open(i);
                    cameraId = i;
                    break;
                } catch (RuntimeException re) {
                    logger.error("Camera failed to open: " + re.getLocalizedMessage());
                }
            }
        }
        return cam;
    }

    private void disableCamera()
    {
        if (_camera == null)
            return;

        logger.info("Disabling Camera ...");
        // The capture loop is stopped before release so it stops using this camera object.
        _captureLoop.stopCaptureLoop();

        _camera.stopPreview();
        _camera.release();
        _camera = null;
    }

    private void startCameraPreview()
    {
        // Without a known surface size nothing changes, and the camera stays open without a
        // preview until surfaceChanged supplies one.
        Rectangle _surfaceRess = _cameraConfig.getSurfaceResolution();
        if (_surfaceRess == null)
            return;

        // stop preview before making changes
        _camera.stopPreview();

        // make the camera image show in the same orientation as the display
        setCameraDisplayOrientation(cameraId, _camera);

        // get Camera parameters
        Camera.Parameters params = _camera.getParameters();

        // find best camera preview size
        Camera.Size cameraPreviewSize = CameraUtils.getBestAspectPreviewSize(displayOrientation, _surfaceRess.width, _surfaceRess.height, _camera.getParameters());
        // The orientation step above must run first, because it sets displayOrientation, which
        // getBestAspectPreviewSize reads. A landscape size such as 1920x1080 is stored swapped as
        // 1080x1920 with the flip flag set; a portrait size is stored unchanged.
        if (cameraPreviewSize.width > cameraPreviewSize.height) {
            // check orientation is flipped so we need to change the order of the bar code scan window params
            _cameraConfig.setFlipped(true);
            _cameraConfig.setCameraResolution(cameraPreviewSize.height, cameraPreviewSize.width);
        } else {
            _cameraConfig.setFlipped(false);
            _cameraConfig.setCameraResolution(cameraPreviewSize);
        }
        logger.info("cameraPreviewSize: " + cameraPreviewSize.width + "w :" + cameraPreviewSize.height + "h");

        // set found preview size
        params.setPreviewSize(cameraPreviewSize.width, cameraPreviewSize.height);

        // check this camera supports JPEG format
        for (Integer supportedPicFormat : params.getSupportedPictureFormats())
        {
            // A JPEG entry anywhere in the supported list selects JPEG; otherwise the camera's
            // default picture format stays.
            if (supportedPicFormat == ImageFormat.JPEG) {
                // found,set JPEG format for to this camera
                params.setPictureFormat(ImageFormat.JPEG);
            }
        }

        // select best focus mode
        setAutoFocusMode(params);

        // configure flash mode
        setFlashMode(params);

        // A rejected parameter set is only logged, so the preview still starts with the camera's
        // previous settings.
        try {
            _camera.setParameters(params);
        }
        catch (RuntimeException re) {
            logger.debug("RuntimeException at setParameters:" + re.getMessage());
        }
        catch (Exception e) {
            logger.debug("Exception at setParameters:" + e.getMessage());
        }

        try {
            _camera.startPreview();
        }
        catch (RuntimeException re) {
            logger.debug("RuntimeException at startPreview:" + re.getMessage());
        }

        // The loop is started even when startPreview failed above.
        _captureLoop.startCaptureLoop(_camera, _cameraConfig);
    }

    /**
     * The chosen mode only reaches the camera when startCameraPreview later calls setParameters
     * with these params.
     */
    private void setAutoFocusMode(Camera.Parameters params) {
        String autoFocusMode = getBestMatchingAutoFocusMode(params);
        logger.debug("Best AutoFocus Mode is: " + autoFocusMode);
        params.setFocusMode(autoFocusMode);
    }

    /**
     * Reads the live camera's current mode, so it returns null while no camera is open.
     */
    public String getAutoFocusMode() {
        if (_camera != null  && _camera.getParameters() != null) {
            return _camera.getParameters().getFocusMode();
        }
        return null;
    }

    /**
     * Starts from FLASH_MODE_OFF when the device lists any flash modes, then asks for torch, or
     * flash-on plus an autofocus run, when the flag is set, and for auto mode when it is cleared
     * and the device reports a flash.
     */
    private void setFlashMode(Camera.Parameters params) {
        List<String> flashModes =  params.getSupportedFlashModes();
        // check that the flash can be switched on
        if (flashModes != null && flashModes.size() > 0) {
            // Always turn off flash ...
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        if (_flashlightShouldBeEnabled) {

            PackageManager packageManager = _context.getPackageManager();
            if (packageManager.hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_FLASH)
                    && flashModes != null && flashModes.size() > 0) {

                    // Torch or flash-on is pushed to the camera right away here, before
                    // startCameraPreview applies the whole parameter set again.
                    if (!Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())) {
                        logger.debug("Enable Flashlight for ALL devices");

                        if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            _camera.setParameters(params);
                        } else {
                            // no torch mode, fall back to flash on with auto focus
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                            _camera.setParameters(params);

                            try {
                                _camera.autoFocus(new Camera.AutoFocusCallback() {
                                    @Override
                                    public void onAutoFocus(boolean success, Camera camera) {
                                        logger.debug("Enable Flashlight focused");
                                    }
                                });
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        logger.debug("camera already enabled");
                    }

                // Whichever branch ran above, params leave this block in torch mode, so the later
                // setParameters in startCameraPreview also requests torch.
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

            }  else {
                logger.warn("Device has no flash light ... cannot be enabled");
            }
        } else {
            // Turning the flash off selects auto mode, not off, when the device reports a flash
            // feature.
            PackageManager packageManager = _context.getPackageManager();
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                logger.info("Disable Flashlight");
                params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }
        }
    }

    /**
     * -1 until the first preview start, then one of 0, 90, 180 or 270; used for choosing the
     * preview size and by onLayout.
     */
    private int displayOrientation = -1;

    /**
     * Sets the orientation of the camera preview according to the device orientation.
     *
     * @param cameraId
     *            Id of the current camera.
     * @param camera
     *            Current camera.
     */
    private void setCameraDisplayOrientation(int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();

        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        DisplayMetrics dm = new DisplayMetrics();
        Camera.getCameraInfo(cameraId, info);

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Maps the display rotation constant to degrees; any other value leaves 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;

            case Surface.ROTATION_90:
                degrees = 90;
                break;

            case Surface.ROTATION_180:
                degrees = 180;
                break;

            case Surface.ROTATION_270:
                degrees = 270;
            break;

            default:
                break;
        }

        // A front camera is mirrored, so the sum is negated: sensor 270 at rotation 0 gives 270,
        // then (360 - 270) % 360 = 90. For a back camera, sensor 90 at rotation 90 gives (90 - 90
        // + 360) % 360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (info.orientation + degrees) % 360;
            displayOrientation = (360 - displayOrientation) % 360;
        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }

        camera.setDisplayOrientation(displayOrientation);

        // make pictures show up in the correct orientation
        int pictureRotation = 0;

        // With a fixed requested orientation, the picture rotation comes from the display rotation
        // index, so index 1 becomes (360 - 90) % 360 = 270 before getCameraPictureRotation;
        // otherwise it follows displayOrientation, negated for a front camera.
        int appConfigOrientation = getActivity().getRequestedOrientation();
        if (appConfigOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            int currentOrientation = getActivity().getWindowManager().getDefaultDisplay().getOrientation();
            pictureRotation = getCameraPictureRotation((360 - currentOrientation * 90) % 360);
        } else {
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                pictureRotation = (360 - displayOrientation) % 360;
            } else {
                pictureRotation = displayOrientation;
            }
        }
        Camera.Parameters params = camera.getParameters();
        // Sets the rotation recorded for captured pictures, which is separate from the preview
        // rotation set above.
        params.setRotation(pictureRotation);
        camera.setParameters(params);
    }

    /**
     * Rounds the orientation to the nearest multiple of 90 and combines it with the sensor
     * orientation of the camera at cameraId; for example 300 becomes (300 + 45) / 90 * 90 = 270,
     * and a back sensor of 90 then gives (90 + 270) % 360 = 0.
     */
    private int getCameraPictureRotation(int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = 0;
        // Rotation increment at 45 degrees left and right.
        orientation = (orientation + 45) / 90 * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation - orientation + 360) % 360;
        } else { // back-facing camera
            rotation = (info.orientation + orientation) % 360;
        }
        return rotation;
    }

    /**
     * A single supported mode is returned as is; otherwise continuous-picture is chosen when
     * listed and auto is chosen if not, which is also the result for an empty list.
     */
    private String getBestMatchingAutoFocusMode(Camera.Parameters params) {
        List<String> supportedFocusModes = params.getSupportedFocusModes();

        // pre-check if we have continuous-picture support
        boolean hasContinuousPictureMode =
                StringUtil.contains(supportedFocusModes, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

        if (supportedFocusModes.size() == 0) {
            logger.warn("NO supported FocusModes");
        }
        for (String supportedFocusMode : supportedFocusModes) {
            logger.info("supportedFocusMode: " + supportedFocusMode);
        }

        if (supportedFocusModes.size() == 1) {
            logger.info("use auto focus mode: " + supportedFocusModes.get(0));
            return supportedFocusModes.get(0); // get first from list
        } else if (hasContinuousPictureMode) {
            logger.info("use auto focus mode: " + Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else {
            logger.info("use auto focus mode: " + Camera.Parameters.FOCUS_MODE_AUTO);
            return Camera.Parameters.FOCUS_MODE_AUTO;
        }
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CameraView);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes the size its parent offers, or the suggested minimum when the spec leaves
        // the size open.
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Uses the measured view size rather than the surface size, so this size can differ from
        // the one startCameraPreview picks.
        if (previewSize == null && _camera != null) {
            previewSize = CameraUtils.getBestAspectPreviewSize(displayOrientation,
                    width, height, _camera.getParameters());
            logger.debug(String.format(Locale.GERMANY, "preview size: %d x %d", previewSize.width, previewSize.height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout only reruns when the bounds change; before previewSize exists, the ratios tested
        // below are equal and the child fills the whole view.
        if (changed) {
            if (getChildCount() > 0) {
                final View child = getChildAt(0);

                final int width = right - left;
                final int height = bottom - top;

                int previewWidth = width;
                int previewHeight = height;
                if (previewSize != null) {
                    // At 90 or 270 the preview is shown rotated, so its width and height swap.
                    if (displayOrientation == 90 || displayOrientation == 270) {
                        previewWidth = previewSize.height;
                        previewHeight = previewSize.width;
                    } else {
                        previewWidth = previewSize.width;
                        previewHeight = previewSize.height;
                    }
                }

                // Center the child SurfaceView within the parent.
                if (width * previewHeight > height * previewWidth) {
                    final int scaledChildWidth = previewWidth * height / previewHeight;
                    child.layout((width - scaledChildWidth) / 2, 0,
                            (width + scaledChildWidth) / 2, height);
                } else if (previewWidth > 0) {
                    final int scaledChildHeight = previewHeight * width / previewWidth;
                    child.layout(0, (height - scaledChildHeight) / 2,
                            width, (height + scaledChildHeight) / 2);
                }
            }
        }
    }

    /**
     * Casts the view's own context, so the host context must be an Activity; the orientation code
     * needs its window manager and requested orientation.
     */
    Activity getActivity() {
        return (Activity) getContext();
    }
}
