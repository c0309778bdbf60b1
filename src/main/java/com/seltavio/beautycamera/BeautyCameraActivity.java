/*
 * Edits one photo on the GPU and then saves it as a JPEG or hands it back to a Messenger thread.
 * The edits are skin smoothing, brightness, contrast, saturation, a colour filter with adjustable
 * strength, rotation and flips. On the first run onCreate starts a timing task on a background
 * thread and defers loading; otherwise loadImage picks the image Uri, restores slider levels,
 * builds the views and starts ImageLoadTask. Slider and menu listener classes receive this
 * activity, write integer levels into its fields and call applyAdjustments, which maps every level
 * to a float on the one shared BeautyFilter. Worker threads report back through numbered messages
 * posted to handler, and saveState/restoreState carry the levels across restarts under the same
 * Bundle keys.
 */
package com.seltavio.beautycamera;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.messenger.ShareToMessengerParams;
import com.seltavio.MessengerReplyActivity;
import com.seltavio.ads.AdPlacementIds;
import com.seltavio.beautycamera.camera.CameraFacing;
import com.seltavio.beautycamera.filter.FilterFactory;
import com.seltavio.beautycamera.gpu.BeautyFilter;
import com.seltavio.beautycamera.image.BitmapUtils;
import com.seltavio.beautycamera.image.ExifRotator;
import com.seltavio.beautycamera.settings.AppState;
import com.seltavio.beautycamera.settings.SettingsStore;
import com.seltavio.beautycamera.ui.ControlCallback;
import com.seltavio.beautycamera.ui.IndicatorDialog;
import com.seltavio.beautycamera.ui.MenuLayout;
import com.seltavio.beautycamera.ui.LabelFormatter;
import com.seltavio.beautycamera.ui.SeekBarPanel;
import com.seltavio.util.BitmapCache;
import com.seltavio.util.ErrorNotifier;
import com.seltavio.util.EventLog;
import com.seltavio.util.ScreenUtil;
import com.seltavio.util.StorageUtil;
import com.seltavio.util.UriResolver;
import com.seltavio.util.analytics.Analytics;
import com.photobeautifying.bigheadsticker.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.Rotation;

/**
 * The package-private fields are read and written by the listener, task and handler classes that
 * are constructed with this activity, so renaming or retyping them affects those classes too.
 */
public class BeautyCameraActivity extends BaseActivity implements View.OnClickListener {
   
    /**
     * Source image; set from saved state, from parseIntent, or left null when the image arrives as
     * a stream; onDestroy clears it.
     */
    Uri fileUri = null;
    /**
     * Absolute path of the last JPEG written by saveBitmap; saveState carries it so export can
     * reopen that file instead of rendering again.
     */
    private String savedPath = null;
    
    /**
     * Held only while the timing test runs, so finishRunTest can give loadImage the same Bundle
     * onCreate received.
     */
    Bundle savedState;
    
    /**
     * Created once by ensureGpuFilter, which reads previewWidth and previewHeight at that moment;
     * later size changes do not rebuild it.
     */
    BeautyFilter gpuFilter = null;
    /**
     * Degrees, kept to 0, 90, 180 or 270 by rotateLeft and rotateRight.
     */
    int rotation = 0;

    /**
     * Levels before an adjust session began; cancelAdjust copies the one for currentMode back.
     */
    int savedBrightness;
    int savedContrast;
    int savedSaturation;
    /**
     * Filled by showFilterPanel and restored by cancelFilterAlpha.
     */
    int savedFilterAlpha;
    
    /**
     * Each flag marks that the user made that kind of edit; export reads them only to send one
     * analytics event per kind.
     */
    boolean smoothChanged;
    boolean brightnessChanged;
    boolean saturationChanged;
    boolean contrastChanged;
    private boolean filterChanged;
    boolean filterAlphaChanged;
    boolean flipChanged;
    boolean rotateChanged;
    
    /**
     * One formatter/listener pair per panel mode; showAdjustPanel and showFilterPanel swap them
     * into the single shared seekBarPanel.
     */
    final LabelFormatter adjustLabelFormatter = new OffsetLabelFormatter(this);
    LabelFormatter filterLabelFormatter = new PlainLabelFormatter(this);
    ControlCallback adjustControlListener = new AdjustControlListener(this);
    ControlCallback filterControlListener = new FilterControlListener(this);
    SeekBar.OnSeekBarChangeListener seekListener = new AdjustSeekListener(this);
    SeekBar.OnSeekBarChangeListener filterSeekListener = new FilterSeekListener(this);

    /**
     * Picks the first-run smooth level in loadImage: 5 when true, 0 when false, used only if no
     * "Smooth" setting is stored yet.
     */
    private boolean defaultSmooth = true;

    /**
     * Set by parseIntent for the back-from-result action so loadImage also applies the intent's
     * extras after the saved state; loadImage clears it.
     */
    private boolean fromResult;
    /**
     * True after showBefore puts neutral values on the filter; applyAdjustments clears it, and
     * export restores the real values first when it is set.
     */
    boolean isShowingOriginal;
    
    private ImageView saveButton;
    private ImageView backButton;
    private ImageView compareButton;
    TextView titleView;
    
    /* main image view */
    private RelativeLayout imageWrap;
    GPUImageView gpuImageView;
    Bitmap originalBitmap = null;
    private Bitmap thumbnail;
    
    MenuLayout menuLayout;
    SeekBarPanel seekBarPanel;
    
    /**
     * Preview size in pixels, -1 until assigned; buildFilter and ensureGpuFilter pass these to the
     * filters.
     */
    int previewWidth = -1;
    int previewHeight = -1;
    
    ProgressDialog progressDialog;
    IndicatorDialog indicatorDialog;

    /**
     * Worker threads post numbered messages here (100 to 107 in this class) to get work done on
     * the main thread.
     */
    final Handler handler = new BeautyHandler(this);
        
    private FilterFactory filterFactory;
    
    /**
     * Holds the filter thumbnails, keyed by the prefix built in updateThumbnail; its size comes
     * from the memory class in loadImage.
     */
    private BitmapCache memoryCache;
    
    /**
     * Selects which level applyValue writes and cancelAdjust restores; setupMenuDefaults resets it
     * to modeSmooth.
     */
    int currentMode = 1; // 0 = brightness, 1 = smooth, 2 = contrast, 3 = saturation
    /**
     * When false and savedPath still exists, export opens that file instead of rendering again;
     * each edit sets it back to true.
     */
    boolean needsRefresh = true;
    /**
     * Integer slider positions; the mapping methods below treat 25 as neutral for brightness,
     * contrast and saturation, and smoothLevel and filterAlpha as 0 to 10.
     */
    int brightnessLevel;
    int smoothLevel;
    int contrastLevel;
    int saturationLevel;
    /**
     * Index into both R.array.filter_names and FilterFactory.
     */
    int filterType;
    int filterAlpha;
    
    static final int modeBrightness = 0;
    static final int modeSmooth = 1;
    static final int modeContrast = 2;
    static final int modeSaturation = 3;
    /**
     * Axes are in image terms; flipHorizontally and flipVertically swap which one they toggle when
     * the image is turned 90 or 270 degrees.
     */
    boolean flipHorizontal;
    boolean flipVertical;
    /**
     * Kept only so onDestroy can cancel a running export.
     */
    private ExportTask exportTask;
    /**
     * When false, resumeImage starts loading again; when true, it replays a pending Messenger send
     * (message 100) or save (message 106).
     */
    boolean originalLoaded = true;
    boolean pendingMessengerSend = false;
    boolean pendingSave = false;
    boolean loadDisabled = false;
    // Set and cleared by ImageLoadTask under the activity's lock, so one load runs at a time.
    boolean loading = false;
    // The renderer's one-time set-up has run (ImageLoadTask, on its own thread).
    volatile boolean initialized = false;
    // True between RenderCallback's before-draw and after-draw calls, which come from the renderer.
    volatile boolean drawing = false;
    
    /**
     * Chooses the two banner placements used by the inherited adManager.
     */
    @Override
    public final void initAds() {
        adManager.setPlacementIds(AdPlacementIds.placementBanner3, AdPlacementIds.placementBanner7);
    }
    
    /**
     * The "RunTest" setting defaults to true, so the first launch shows a progress dialog and runs
     * RenderTimeTask on its own thread instead of loading. finishRunTest clears the setting and
     * then does the deferred load. In testMode only the layout is set, and any exception closes
     * the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.beauty);
            if (testMode) {
                return;
            }
            if (SettingsStore.getBoolean(this, "RunTest", true)) {
                savedState = savedInstanceState;
                showProgress("initializing....");
                new Thread(new RenderTimeTask(this)).start();
            } else {
                loadImage(savedInstanceState);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            System.gc();
        }
    }
    
    /**
     * parseIntent returns false only after it has handed a stream to StreamLoadRunnable; then a
     * null fileUri is accepted and startRender is skipped, because that runnable has the image.
     */
    private void loadImage(final Bundle savedInstanceState) {
        boolean result = true;
        if (savedInstanceState != null && savedInstanceState.containsKey("FilePath")) {
            fileUri = savedInstanceState.getParcelable("FilePath");
        } else {
            result = parseIntent();
        }
        
        // A true result with no Uri means the intent named nothing that could be opened, so the
        // activity closes.
        if (result && (fileUri == null || "".equals(fileUri))) {
            Log.e("BeautyCameraActivity", "can not get file path!");
            finish();
            return;
        }
        filterFactory = new FilterFactory(this);
        
       
        // Memory class in megabytes divided by 24 gives the cache size, for example 64 gives 2 and
        // 16 gives 0, which is raised to 1.
        int memClass = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        memClass /= 24;
        if (memClass <= 0) {
            memClass = 1;
        }
        
        memoryCache = new BitmapCache(memClass);
        // Defaults go in before restoreState, so any key missing from the Bundle keeps these
        // values.
        brightnessLevel = 25;
        smoothLevel = SettingsStore.getInt(this, "Smooth", defaultSmooth ? 5 : 0);
        contrastLevel = 25;
        saturationLevel = 25;
        
        restoreState(savedInstanceState);
        if (fromResult) {
            restoreState(getIntent().getExtras());
            fromResult = false;
        }
        
        initViews();
        
        if (result) {
            startRender();
        }
    }

    /**
     * Clears "RunTest" so onResume and onPause stop returning early, then performs the load and
     * resume that were skipped while the test ran. A failure closes the activity as in onCreate.
     */
    final void finishRunTest() {
        dismissProgress();
        SettingsStore.putBoolean(this, "RunTest", false);
        try {
            loadImage(savedState);
            resumeImage();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            System.gc();
        }
    }
   
    /**
     * Left empty because restoreState runs inside loadImage on the Bundle passed to onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
       
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Writes every edit setting under the keys restoreState reads; openResult uses the same method
     * to fill its intent extras. savedPath is written only when an export has produced one.
     */
    private void saveState(Bundle state) {
        state.putInt("FilterType", filterType);
        state.putInt("Smooth", smoothLevel);
        state.putInt("Brightness", brightnessLevel);
        state.putInt("Contrast", contrastLevel);
        state.putInt("Saturation", saturationLevel);
        state.putInt("Rotate", rotation);
        state.putInt("FilterAlpha", filterAlpha);
        state.putBoolean("FlipHorizontal", flipHorizontal);
        state.putBoolean("FlipVertical", flipVertical);
        state.putParcelable("FilePath", fileUri);
        if (savedPath != null) {
            state.putString("SavedPath", savedPath);
        }
    }
    
    /**
     * Overrides a field only when its key is present, so partial Bundles such as intent extras
     * keep the other values; a null Bundle does nothing.
     */
    private void restoreState(Bundle state) {
        if (state == null) {
            return;
        }
        if (state.containsKey("FilterType")) {
            filterType = state.getInt("FilterType");
        }
        if (state.containsKey("Smooth")) {
            smoothLevel = state.getInt("Smooth");
        }
        if (state.containsKey("Brightness")) {
            brightnessLevel = state.getInt("Brightness");
        }
        if (state.containsKey("Contrast")) {
            contrastLevel = state.getInt("Contrast");
        }
        if (state.containsKey("Saturation")) {
            saturationLevel = state.getInt("Saturation");
        }
        if (state.containsKey("Rotate")) {
            rotation = state.getInt("Rotate");
        }
        if (state.containsKey("FilterAlpha")) {
            filterAlpha = state.getInt("FilterAlpha");
        }
        if (state.containsKey("FlipHorizontal")) {
            flipHorizontal = state.getBoolean("FlipHorizontal");
        }
        if (state.containsKey("FlipVertical")) {
            flipVertical = state.getBoolean("FlipVertical");
        }
        if (state.containsKey("SavedPath")) {
            savedPath = state.getString("SavedPath");
        }
    }
    
    /**
     * imageWrap doubles as a done-flag, so a second call returns without adding another draw
     * callback or rebinding listeners.
     */
    final void initViews() {
        if (imageWrap != null) {
            return;
        }
        imageWrap = (RelativeLayout) findViewById(R.id.image_wrap);

        gpuImageView = (GPUImageView) findViewById(R.id.handle_image);
        // Render callbacks from the image view are handled by RenderCallback.
        gpuImageView.getGPUImage().addDrawCallback(new RenderCallback(this));
        
        titleView = (TextView) findViewById(R.id.title);
        Button sendButton = (Button) findViewById(R.id.messenger_send_button);
        saveButton = (ImageView) findViewById(R.id.save);
        // When the activity shares its task with MessengerReplyActivity, the send button replaces
        // the save button, and export(true) runs instead of export(false).
        if (MessengerReplyActivity.isSameTask(this)) {
            sendButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            sendButton.setOnClickListener(this);
        } else {
            sendButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setOnClickListener(this);
        }
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        compareButton = (ImageView) findViewById(R.id.compare);
        compareButton.setOnTouchListener(new CompareTouchListener(this));

        menuLayout = (MenuLayout) findViewById(R.id.menu);
        menuLayout.setMainTabListener(new MainTabListener(this));
        menuLayout.setAdjustPanelListener(new AdjustPanelListener(this));
        menuLayout.setEditActionListener(new ToolbarActionListener(this));
        
        // Must run after menuLayout is found and before the adjust bar gets its listener.
        setupMenuDefaults();
        menuLayout.getAdjustBar().setOnSeekBarChangeListener(seekListener);
        menuLayout.getFilterBar().setOnFilterSelectListener(new FilterSelectListener(this));
        seekBarPanel = (SeekBarPanel) findViewById(R.id.seekbar_panel);
    }

    /**
     * Returns from a panel to the main menu and marks the image as needing a new export.
     */
    final void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        seekBarPanel.setVisibility(View.GONE);
        needsRefresh = true;
    }

    /**
     * Restores the level saved for the current mode and reapplies it. The smooth mode has no saved
     * value here, so cancelling it keeps the slider's last value.
     */
    protected final void cancelAdjust() {
        menuLayout.setVisibility(View.VISIBLE);
        seekBarPanel.setVisibility(View.GONE);
        switch (currentMode) {
        case modeBrightness:
            brightnessLevel = savedBrightness;
            applyValue(brightnessLevel);
            break;
        case modeSmooth:
            break;
        case modeContrast:
            contrastLevel = savedContrast;
            applyValue(contrastLevel);
            break;
        case modeSaturation:
            saturationLevel = savedSaturation;
            applyValue(saturationLevel);
            break;
        }
    }

    /**
     * Undoes a filter-strength session using the value showFilterPanel remembered.
     */
    final void cancelFilterAlpha() {
        menuLayout.setVisibility(View.VISIBLE);
        seekBarPanel.setVisibility(View.GONE);
        filterAlpha = savedFilterAlpha;
        applyAdjustments();
    }

    /**
     * Points the shared panel at the adjust listener and formatter; the panel's title and range
     * are not set here.
     */
    final void showAdjustPanel() {
        menuLayout.setVisibility(View.GONE);
        seekBarPanel.setVisibility(View.VISIBLE);
        seekBarPanel.setPanelListener(adjustControlListener);
        seekBarPanel.setOnSeekBarChangeListener(seekListener);
        seekBarPanel.setLabelFormatter(adjustLabelFormatter);
    }

    /**
     * The filter's display name is looked up by filterType, so that array and FilterFactory must
     * use the same order.
     */
    final void showFilterPanel() {
        String title = getResources().getStringArray(R.array.filter_names)[filterType];
        menuLayout.setVisibility(View.GONE);
        seekBarPanel.setVisibility(View.VISIBLE);
        seekBarPanel.setPanelListener(filterControlListener);
        seekBarPanel.setOnSeekBarChangeListener(filterSeekListener);
        seekBarPanel.setLabelFormatter(filterLabelFormatter);
        seekBarPanel.setTitle(title);
        seekBarPanel.setMax(10);
        seekBarPanel.setProgress(filterAlpha);
        // remembered so the change can be cancelled
        savedFilterAlpha = filterAlpha;
    }
    
    /**
     * Picking the current filter again does nothing. A new filter resets its strength to 10, which
     * filterAlphaValue turns into 0.0f. If the BeautyFilter already exists, only the inner filter
     * is replaced and reassigned; otherwise ensureGpuFilter builds both.
     */
    protected final void setFilterType(int index) {
        if (filterType == index) {
            return;
        }
        filterChanged = true;
        needsRefresh = true;
        filterType = index;
        filterAlpha = 10;
        if (gpuFilter != null) {
            gpuFilter.setFilter(buildFilter());
            gpuImageView.setFilter(gpuFilter);
        } else {
            ensureGpuFilter();
        }
        applyAdjustments();
    }
    
    /**
     * Builds the filter for the current type at the current preview size; the type is narrowed to
     * a byte before FilterFactory receives it.
     */
    final GPUImageFilter buildFilter() {
        return filterFactory.createFilter((byte) filterType, previewWidth, previewHeight);
    }
    
    /**
     * The cache key prefix is the Uri's encoded path, or the whole Uri string when it has none,
     * followed by "_", so thumbnails from different images do not mix.
     */
    protected final void updateThumbnail() {
        if (fileUri != null) {
            String id = fileUri.getEncodedPath();
            if (id == null) {
                id = fileUri.toString();
            }
            id = id + "_";
            menuLayout.getFilterBar().showThumbnails(filterType, thumbnail, memoryCache, id);
        }
    }
    
    /**
     * Reads the image source from four kinds of intent: back-from-result extras, a shared
     * EXTRA_STREAM, ACTION_VIEW data, or a "uri" extra. A Uri that resolves to an existing local
     * file becomes a file Uri; any other is opened as a stream for StreamLoadRunnable, and the
     * method returns false. A FileNotFoundException falls through to true with fileUri still null.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if ("com.seltavio.beautycamera.backfromresult".equals(intent.getAction())) {
                EventLog.log("Intent/ResultPage");
                Bundle bundle = intent.getExtras();
                if (bundle != null && bundle.containsKey("FilePath")) {
                    fileUri = bundle.getParcelable("FilePath");
                }
                fromResult = true;
            } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
                EventLog.log("Intent/Share");
                Analytics.sendEvent(this, "Intent", "Action", "Share");
                Bundle bundle = intent.getExtras();
                if (bundle != null && bundle.containsKey(Intent.EXTRA_STREAM)) {
                    fileUri = bundle.getParcelable(Intent.EXTRA_STREAM);
                }
            } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                EventLog.log("Intent/View");
                Analytics.sendEvent(this, "Intent", "Action", "View");
                Uri photouri = intent.getData();
                // An empty or blank path is ignored, leaving fileUri unset.
                if (photouri != null && !photouri.getPath().trim().equals("")) {
                    EventLog.log("View/path");
                    String path = UriResolver.getPath(this, photouri);
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists()) {
                            Analytics.sendEvent(this, "Intent", "View", "LocalFile");
                            fileUri = Uri.fromFile(file);
                        } else {
                            EventLog.log("View/stream");
                            Analytics.sendEvent(this, "Intent", "View", "CloudFile");
                            try {
                                InputStream input = this.getContentResolver().openInputStream(photouri);
                                new Thread(new StreamLoadRunnable(this, this, input)).start();
                                return false;
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        EventLog.log("View/stream");
                        Analytics.sendEvent(this, "Intent", "View", "stream");
                        try {
                            InputStream input = this.getContentResolver().openInputStream(photouri);
                            new Thread(new StreamLoadRunnable(this, this, input)).start();
                            return false;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                EventLog.log("Intent/Noraml");
                Analytics.sendEvent(this, "Intent", "Action", "Normal");
                Uri photouri = getIntent().getParcelableExtra("uri");
                if (photouri != null && !photouri.getPath().trim().equals("")) {
                    String path = UriResolver.getPath(this, photouri);
                    Log.e("Photo URI", photouri.toString());
                    if (path != null) {
                        Log.e("Photo URI path", path);
                        File file = new File(path);
                        if (file.exists()) {
                            EventLog.log("LocalFile");
                            fileUri = Uri.fromFile(file);
                        } else {
                            EventLog.log("CloudFile");
                            try {
                                InputStream input = this.getContentResolver().openInputStream(photouri);
                                new Thread(new StreamLoadRunnable(this, this, input)).start();
                                return false;
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        EventLog.log("CloudFile");
                        try {
                            InputStream input = this.getContentResolver().openInputStream(photouri);
                            new Thread(new StreamLoadRunnable(this, this, input)).start();
                            return false;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Creates the shared BeautyFilter only once, with a blur size from computeBlurSize and the
     * current preview size, wraps the selected colour filter and installs it on the view.
     */
    final void ensureGpuFilter() {
        if (gpuFilter == null) {
            int size = computeBlurSize(previewWidth, previewHeight);
            gpuFilter = new BeautyFilter(size, 0.016f, previewWidth, previewHeight);
            gpuFilter.setFilter(buildFilter());
            gpuImageView.setFilter(gpuFilter);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        Analytics.sendScreen(this, "ImageBeautify");
    }
    
    /**
     * Skipped while the timing test is pending, since finishRunTest calls resumeImage itself. The
     * AsyncTask class is loaded on this thread before the app-events logger is activated, and any
     * failure there is ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventLog.log("BCA/onResume");
        if (testMode) {
            return;
        }
        if (SettingsStore.getBoolean(this, "RunTest", true)) {
            return;
        }
        resumeImage();
        try { 
            Class.forName("android.os.AsyncTask"); 
            AppEventsLogger.activateApp(this);
        } catch (Exception e) {
        }  
    }
    
    /**
     * Resumes the GL view, then either restarts loading or replays a send or save that was
     * waiting; it does nothing before initViews has set gpuImageView.
     */
    final void resumeImage() {
        if (gpuImageView != null) {
            gpuImageView.onResume();
            if (!originalLoaded) {
                startRender();
            } else {
                if (pendingMessengerSend) {
                    handler.sendEmptyMessage(100);
                } else if (pendingSave) {
                    handler.sendEmptyMessage(106);
                }
            }
        }
    }

    /**
     * Mirrors onResume: nothing happens while the timing test is pending; otherwise both dialogs
     * are dismissed and the GL view is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventLog.log("BCA/onPause");
        if (testMode) {
            return;
        }
        if (SettingsStore.getBoolean(this, "RunTest", true)) {
            return;
        }
        dismissIndicator();
        dismissProgress();
        if (gpuImageView != null) {
            gpuImageView.onPause();
        }
        try { 
            Class.forName("android.os.AsyncTask"); 
            AppEventsLogger.deactivateApp(this);
        } catch (Exception e) {
        }  
        Log.d("main", "BeautyCameraActivity is paused");
        
    }
    
    /**
     * Back with a panel open calls that panel's onCancel, which restores the values from before
     * the session; otherwise it returns to the entry screen. Back is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (seekBarPanel != null && seekBarPanel.getVisibility() == View.VISIBLE) {
                if (seekBarPanel.getPanelListener() != null) {
                    seekBarPanel.getPanelListener().onCancel();
                }
            } else {
                goToEntry();
            }
            result = true;
            break;
        default:
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Save and Messenger send share export; the flag decides the path taken when export finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            EventLog.log("BackHome");
            goToEntry();
            break;
        case R.id.save:
            EventLog.log("Save");
            export(false);
            break;
        case R.id.messenger_send_button:
            EventLog.log("ShareToMessenger");
            export(true);
            break;
        }
    }
    
    /**
     * Sets the adjust bar to the smooth level with a range of 0 to 10.
     */
    final void setupMenuDefaults() {
        currentMode = modeSmooth;
        menuLayout.getAdjustBar().setProgress(smoothLevel);
        menuLayout.getAdjustBar().setMax(10);
    }
    
    /**
     * Adds 90 and wraps, so 270 becomes 0.
     */
    final void rotateLeft() {
        rotation += 90;
        rotation = rotation % 360;
        applyAdjustments();
        needsRefresh = true;
        rotateChanged = true;
    }
    
    /**
     * Subtracts 90 and adds 360 before the modulo, so 0 becomes 270 rather than -90.
     */
    final void rotateRight() {
        rotation -= 90;
        rotation = (rotation + 360) % 360;
        applyAdjustments();
        needsRefresh = true;
        rotateChanged = true;
    }
        
    /**
     * At 90 or 270 degrees the on-screen horizontal axis is the image's vertical one, so the other
     * flag is toggled.
     */
    final void flipHorizontally() {
        if (rotation == 90 || rotation == 270) {
            flipVertical = !flipVertical;
        } else {
            flipHorizontal = !flipHorizontal;
        }
        applyAdjustments();
        needsRefresh = true;
        flipChanged = true;
    }
    
    final void flipVertically() {
        // Same axis swap as flipHorizontally, mirrored.
        if (rotation == 90 || rotation == 270) {
            flipHorizontal = !flipHorizontal;
        } else {
            flipVertical = !flipVertical;
        }
        applyAdjustments();
        needsRefresh = true;
        flipChanged = true;
    }

    /**
     * Puts neutral values on the filter to show the unedited photo: no smoothing or bilateral
     * blur, brightness 0, contrast and saturation 1 and a pass-through filter. The level fields
     * are untouched, so showAfter can rebuild the edit from them.
     */
    final void showBefore() {
        Analytics.sendEvent(this, "ImageBeautify", "Compare", "ShowBefore");
        ensureGpuFilter();
        gpuFilter.setSmooth(0.0f);
        gpuFilter.setBrightness(0.0f);
        gpuFilter.setContrast(1.0f);
        gpuFilter.setSaturation(1.0f);
        gpuFilter.setBilateral(0.0f);
        gpuFilter.setFilter(new GPUImageFilter());
        gpuFilter.setFilterAlpha(1.0f);
        gpuImageView.setFilter(gpuFilter);
        gpuImageView.requestRender();
        isShowingOriginal = true;
    }

    /**
     * Reinstalls the selected filter and every level; applyAdjustments also clears
     * isShowingOriginal.
     */
    final void showAfter() {
        Analytics.sendEvent(this, "ImageBeautify", "Compare", "ShowAfter");
        ensureGpuFilter();
        gpuFilter.setFilter(buildFilter());
        gpuImageView.setFilter(gpuFilter);
        applyAdjustments();
        isShowingOriginal = false;
    }
    
    /**
     * Scales a base blur by the short side over 320, using the speed class from the timing test.
     * The very slow check comes first because it also passes the slow test. For a 720-wide image:
     * 10*720/320 = 22, slow gives 18 and very slow 13, after integer division.
     */
    final int computeBlurSize(int width, int height) {
        int blurSize = 10;
        if (isVerySlowDevice()) {
            blurSize = 6;
        } else if (isSlowDevice()) {
            blurSize = 8;
        }
        blurSize = blurSize * Math.min(width, height) / 320;
        return blurSize;
    }
   
    /**
     * Level 25 gives 0, 50 gives 0.2 and 0 gives -0.2.
     */
    public final float brightnessValue() {
        return 0.2f * (brightnessLevel - 25) / 25.0f;
    }
    /**
     * Level 25 gives 1.0, 0 gives 0.7 and 50 gives 1.3.
     */
    public final float contrastValue() {
        return 1.0f + 0.3f * (contrastLevel - 25) / 25.0f;
    }
    /**
     * Two ramps meet at 1.0 for level 25: level 10 gives 0.4, and above 25 the value climbs to 1.5
     * at 50, so level 40 gives 1.3.
     */
    public final float saturationValue() {
        if (saturationLevel <= 25) {
            return 1.0f * saturationLevel / 25.0f;
        } else {
            return 1.0f + 0.5f * (saturationLevel - 25) / 25.0f;
        }
    }
    /**
     * Two ramps meeting at level 5 (0.004): level 2 gives 0.0016 and level 10 gives 0.016.
     */
    public final float smoothValue() {
        if (smoothLevel <= 5) {
            return 0.008f * smoothLevel / 10.0f;
        } else {
            return 0.004f + 0.012f * (smoothLevel - 5)  / 5.0f;
        }
    }
    
    /**
     * Level 0 turns the bilateral pass off; otherwise level 1 gives 0.25 and level 10 gives 0.5.
     */
    public final float bilateralValue() {
        if (smoothLevel == 0) {
            return 0.0f;
        }
        if (smoothLevel <= 5) {
            return 0.2f + 0.2f * smoothLevel / 4.0f;
        }
        return 0.4f + 0.1f * (smoothLevel - 5) / 5.0f;
    }
    
    /**
     * Inverse of the slider: filterAlpha 10 gives 0.0, 3 gives 0.7 and 0 gives 1.0.
     */
    public final float filterAlphaValue() {
        return 1.0f - filterAlpha * 1.0f / 10.0f;
    }
    
    /**
     * Pushes all six derived values onto the shared filter; it does not request a render.
     */
    private void updateFilterParams() {
        ensureGpuFilter();
        Log.e("BC", "Brightness:" + brightnessValue() + " Contrast:" + contrastValue() + " Smooth:" + smoothValue()
                + " Saturation" + saturationValue());
        if (gpuFilter == null) {
            handler.sendEmptyMessage(102);
        } else {
            gpuFilter.setBilateral(bilateralValue());
            gpuFilter.setSmooth(smoothValue());
            gpuFilter.setBrightness(brightnessValue());
            gpuFilter.setContrast(contrastValue());
            gpuFilter.setSaturation(saturationValue());
            gpuFilter.setFilterAlpha(filterAlphaValue());
        }
    }
    
    /**
     * Stores the smooth level as the default for the next launch. If the compare view left neutral
     * values on the filter, the real ones are put back and a frame is requested before exporting.
     * Without a change since the last export, an existing saved file is opened directly; if it has
     * been deleted, needsRefresh is forced so a new export runs.
     */
    void export(boolean thenSend) {
        SettingsStore.putInt(this, "Smooth", smoothLevel);
        if (isShowingOriginal) {
            updateFilterParams();
            gpuImageView.requestRender();
        }
        if (!needsRefresh) {
             if (savedPath != null && new File(savedPath).exists()) {
                openResult(Uri.parse("file://" + savedPath));
            } else { 
                needsRefresh = true;
            } 
        }
        if (needsRefresh) {
            if (thenSend) {
                Analytics.sendEvent(this, "ImageBeautify", "Share", "Click");
            } else {
                Analytics.sendEvent(this, "ImageBeautify", "Save", "Click");
            }
            Analytics.sendEvent(this, "Export", "Smooth", String.valueOf(smoothValue()));
            Analytics.sendEvent(this, "Export", "Brightness", String.valueOf(brightnessValue()));
            Analytics.sendEvent(this, "Export", "Saturation", String.valueOf(saturationValue()));
            Analytics.sendEvent(this, "Export", "Contrast", String.valueOf(contrastValue()));
            Analytics.sendEvent(this, "Export", "Filter", getResources().getStringArray(R.array.filter_names)[filterType]);
            Analytics.sendEvent(this, "Export", "FilterAlpha", String.valueOf(filterAlphaValue()));
            
            if (smoothChanged) {
                Analytics.sendEvent(this, "ExportActions", "Smooth", "");
            }
            if (brightnessChanged) {
                Analytics.sendEvent(this, "ExportActions", "Brightness", "");
            }
            if (saturationChanged) {
                Analytics.sendEvent(this, "ExportActions", "Saturation", "");
            }
            if (contrastChanged) {
                Analytics.sendEvent(this, "ExportActions", "Contrast", "");
            }
            if (filterChanged) {
                Analytics.sendEvent(this, "ExportActions", "Filter", "");
            }
            if (filterAlphaChanged) {
                Analytics.sendEvent(this, "ExportActions", "FilterAlpha", "");
            }
            if (rotateChanged) {
                Analytics.sendEvent(this, "ExportActions", "Rotate", "");
            }
            if (flipChanged) {
                Analytics.sendEvent(this, "ExportActions", "Flip", "");
            }
            // The export is rendered by ExportTask on a new thread; keeping the task lets
            // onDestroy cancel it.
            exportTask = new ExportTask(this, thenSend);
            EventLog.log("ExportImage/Pre");
            new Thread(new ExportRunnable(exportTask)).start();
        }
    }
    
    /**
     * Sets AppState.backFromEditor before opening the entry screen and closing this one.
     */
    final void goToEntry() {
        AppState.backFromEditor = true;
        Intent intent = new Intent(this, EntryActivity.class);
        startActivity(intent);                    
        finish();    
    }
    
    /**
     * Decodes the image at a short side of 720, 640, 480 or 320, trying the next size only after
     * running out of memory. A null decode or any other exception returns at once. Each attempt
     * applies EXIF rotation, mirrors front-camera shots, builds the filter thumbnail and fits the
     * image to the display area.
     */
    final Bitmap loadOriginalBitmap() {
        EventLog.log("LoadOrigin");
        System.gc();
        int w = ScreenUtil.getWidth(this);
        int h = ScreenUtil.getHeight(this);
        Log.d("main", "width * height = " + w + " * " + h);
        // each smaller size is tried after running out of memory
        int[] lengths = new int[] { 720, 640, 480, 320 };
        Bitmap result = null;
        for (int length : lengths) {
            Bitmap bitmap = null;
            Bitmap source = null;
            Bitmap extra = null;
            try {
                bitmap = BitmapUtils.loadBitmap(this, fileUri, length, false);
                if (bitmap == null) {
                    System.gc();
                    return result;
                }
                source = ExifRotator.rotate(bitmap, fileUri.getPath());
                // Cleared because source now owns the decoded image, so the catch blocks recycle
                // source rather than the decoded bitmap separately.
                bitmap = null;
                if (AppState.cameraFacing == CameraFacing.FRONT_CAMERA) {
                    bitmap = BitmapUtils.mirror(source);
                    // When mirroring fails or returns its input, source is kept for display and
                    // the unused result is parked in extra so it can be recycled later.
                    if (bitmap == null || bitmap == source) {
                        extra = bitmap;
                        bitmap = source;
                    } else {
                        source.recycle();
                    }
                } else {
                    bitmap = source;
                }
                Log.d("main", "min lenght = " + length + ", width * height = " + bitmap.getWidth() + " * " + bitmap.getHeight());
                // Uses the larger of the two scales so the thumbnail covers 82 by 53 dp; at 2 px
                // per dp a 720x960 image scales by max(164/720, 106/960), about 0.228, giving
                // about 164x219.
                float scale = (float) ScreenUtil.dpToPx(this, 82.0f) / bitmap.getWidth();
                float scale2 = (float) ScreenUtil.dpToPx(this, 53.0f) / bitmap.getHeight();
                scale = Math.max(scale, scale2);
                thumbnail = BitmapUtils.scale(bitmap, scale);
                if (bitmap != null && !bitmap.isRecycled()) {
                    EventLog.log("displayScale");
                    // Falls back to screen size when the wrap has not been laid out yet, taking
                    // 223 dp off the height, then fits inside: a 1080x1500 area and a 720x960
                    // image give min(1.5, 1.5625), so 1.5.
                    h = ScreenUtil.getHeight(this) - ScreenUtil.dpToPx(this, 223.0f);
                    w = imageWrap.getWidth() == 0 ? ScreenUtil.getWidth(this) : imageWrap.getWidth();
                    h = imageWrap.getHeight() == 0 ? h : imageWrap.getHeight();
                    scale = Math.min(w * 1.0f / bitmap.getWidth(), h * 1.0f / bitmap.getHeight());
                    Bitmap scaled = BitmapUtils.scale(bitmap, scale);
                    if (scaled != null) {
                        BitmapUtils.recycle(bitmap);
                        result = scaled;
                    } else {
                        result = bitmap;
                    }
                }
                // When scaling failed, extra can be the very bitmap that is returned.
                if (extra != result) {
                    BitmapUtils.recycle(extra);
                }
                System.gc();
                return result;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                BitmapUtils.recycle(source);
                BitmapUtils.recycle(bitmap);
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
                BitmapUtils.recycle(bitmap);
                BitmapUtils.recycle(source);
                BitmapUtils.recycle(extra);
                System.gc();
                return result;
            }
        }
        return result;
    }
    
    /**
     * True while a frame is drawing, so the sliders skip sending values until it ends.
     */
    final boolean isBusy() {
        return drawing;
    }

    /**
     * TestTime comes from settings; above 1400 counts as slow and above 3000 as very slow, which
     * lowers the blur size in computeBlurSize.
     */
    final boolean isSlowDevice() {
        return SettingsStore.getLong(this, "TestTime") > 1400L;
    }
    final boolean isVerySlowDevice() {
        return SettingsStore.getLong(this, "TestTime") > 3000L;
    }
    
    /**
     * Loading happens in ImageLoadTask on a new thread, not on the caller's.
     */
    final void startRender() {
        System.gc();
        new Thread(new ImageLoadTask(this)).start();
    }

    /**
     * Shows the error for the given code and returns to the entry screen.
     */
    final void exitWithError(int code) {
        dismissProgress();
        ErrorNotifier.show(this, code);
        goToEntry();
        System.gc();
    }

    /**
     * Every edit ends here: filter values, then rotation and both flips in one call, and the
     * compare view counts as ended.
     */
    final void applyAdjustments() {
        updateFilterParams();
        gpuImageView.setRotation(Rotation.fromInt(rotation), flipHorizontal, flipVertical);
        isShowingOriginal = false;
    }
    
    /**
     * Errors from dismissing, such as a window that is already gone, are swallowed.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            }  catch (Throwable e) {
            }
        }
    }
    
    /**
     * One dialog is created and reused; only its message changes between calls, and it is not
     * shown while the activity is finishing.
     */
    void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }
        
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing() && !this.isFinishing()) {
            try {
                progressDialog.show();
            }  catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs only while no indicator exists. After one second it posts message 105 carrying
     * smoothLevel in arg1 and adds another RenderCallback; any error is ignored.
     */
    final void showIndicator() {
        if (indicatorDialog == null) {
            try {
                EventLog.log("showBeautyIndicator");
                indicatorDialog = new IndicatorDialog(this);
                indicatorDialog.show();
                Message msg = Message.obtain();
                msg.arg1 = smoothLevel;
                msg.what = 105;
                handler.sendMessageDelayed(msg, 1000L);
                gpuImageView.getGPUImage().addDrawCallback(new RenderCallback(this));
            } catch (Throwable e) {
            }
        }
    }
    
    /**
     * The field is cleared only after a showing dialog is dismissed; that is what lets
     * showIndicator create a new one.
     */
    final void dismissIndicator() {
        if (indicatorDialog != null && indicatorDialog.isShowing()) {
            try {
                indicatorDialog.dismiss();
                indicatorDialog = null;
            } catch (Throwable e) {
            }
        }
    }
    
    /**
     * Writes the bitmap as a quality-95 JPEG named by the current millisecond time in the save
     * directory, then records savedPath, asks the media scanner to index the file and posts
     * message 107. With no external storage it posts message 104 with the insert-card text and
     * returns null, and any exception also yields null. The bitmap is recycled in every case.
     */
    Uri saveBitmap(Bitmap finalBitmap) {
        FileOutputStream out = null;
        File file = null;
        Uri uri = null;
        try {
            if (StorageUtil.hasExternalStorage()) {
                File path = StorageUtil.getSaveDir(this);
                String fn = Long.toString(new Date().getTime()) + ".jpg";
                file = new File(path, fn);
                if (!file.exists()) {
                    file.createNewFile();
                }
                Log.d("ExportImage", "write to file");
                out = new FileOutputStream(file);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.flush();
                out.close();
                BitmapUtils.recycle(finalBitmap);
                Log.d("ExportImage", "write to file succeed");
            } else {
                Message msg = Message.obtain();
                msg.what = 104;
                msg.obj = this.getResources().getString(R.string.insert_sdcard_text);
                handler.sendMessage(msg);
                return null;
            }
            savedPath = file.getAbsolutePath();
            Uri scanUri = Uri.fromFile(file);
            Intent sendBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanUri);
            sendBroadcast(sendBroadcast);
            handler.sendEmptyMessage(107);
            uri = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            BitmapUtils.recycle(finalBitmap);
        }
        return uri;
    }
    
    /**
     * Passes the edit state as extras under the keys parseIntent and restoreState read when an
     * intent with the back-from-result action arrives, then closes this activity.
     */
    void openResult(Uri imageUri) {
        Intent intent = new Intent(this, ResultPageActivity.class);
        intent.setData(imageUri);
        Bundle bundle = new Bundle();
        saveState(bundle);
        intent.putExtras(bundle);
        startActivity(intent);              
        finish();
    }

    /**
     * Sets the filter strength and reapplies it.
     */
    final void setFilterAlpha(int value) {
        filterAlpha = value;
        applyAdjustments();
    }
    
    /**
     * Stores the slider value in the level chosen by currentMode and reapplies all edits.
     */
    void applyValue(int value) {
        switch (currentMode) {
        case modeSmooth:
            Log.d("main", "smooth");
            smoothLevel = value;
            break;
        case modeBrightness:
            Log.d("main", "bright");
            brightnessLevel = value;
            break;
        case modeContrast:
            Log.d("main", "tonal");
            contrastLevel = value;
            break;
        case modeSaturation:
            saturationLevel = value;
        default:
            break;
        }
        applyAdjustments();
    }
    
    /**
     * Cancels a running export before recycling the decoded photo.
     */
    @Override
    public void onDestroy() {
    	EventLog.log("BCA/destroy");
    	Log.e("BCA","destroy");
        if (exportTask != null) {
            exportTask.cancel();
        }
        BitmapUtils.recycle(originalBitmap);
        originalBitmap = null;
        fileUri = null;
        System.gc();
        super.onDestroy();
    }

    /**
     * Closes any open AdActivity. When running for Messenger, the reply goes to
     * MessengerReplyActivity's stored instance: for the platform-thread category it builds a
     * RESULT_OK intent with the thread token from the app-link extras, the image Uri, its type and
     * a read grant; otherwise it sets RESULT_CANCELED. This activity closes in every case.
     */
    final void finishShare(Uri imageUri) {
        Bundle extras = null;
        if (AdActivity.current != null) {
            AdActivity.current.finish();
            AdActivity.current = null;
        }
        if (MessengerReplyActivity.isSameTask(this)) {
            // hand the image back to the Messenger thread that opened the app
            Activity replyActivity = MessengerReplyActivity.instance;
            ShareToMessengerParams params = ShareToMessengerParams.newBuilder(imageUri, "image/jpeg").build();
            Intent replyIntent = replyActivity.getIntent();
            Set<String> categories = replyIntent.getCategories();
            if (categories != null && categories.contains("com.facebook.orca.category.PLATFORM_THREAD_20150314")) {
                Bundle appLinkData = replyIntent.getBundleExtra("al_applink_data");
                if (appLinkData != null) {
                    extras = appLinkData.getBundle("extras");
                }
                Intent resultIntent = new Intent();
                if (!categories.contains("com.facebook.orca.category.PLATFORM_THREAD_20150314")) {
                    throw new RuntimeException();
                }
                resultIntent.putExtra("com.facebook.orca.extra.PROTOCOL_VERSION", 20150314);
                resultIntent.putExtra("com.facebook.orca.extra.THREAD_TOKEN",
                        extras.getString("com.facebook.orca.extra.THREAD_TOKEN"));
                resultIntent.setDataAndType(params.uri, params.mimeType);
                resultIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                resultIntent.putExtra("com.facebook.orca.extra.APPLICATION_ID", FacebookSdk.getApplicationId());
                resultIntent.putExtra("com.facebook.orca.extra.METADATA", params.metaData);
                resultIntent.putExtra("com.facebook.orca.extra.EXTERNAL_URI", params.externalUri);
                replyActivity.setResult(Activity.RESULT_OK, resultIntent);
                replyActivity.finish();
            } else {
                replyActivity.setResult(Activity.RESULT_CANCELED, null);
                replyActivity.finish();
            }
        }
        finish();
    }
    
}
