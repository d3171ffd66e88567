/*
 * Drives the app under Robolectric as a user would. launch() adds a browser package that takes
 * http and https views, then opens the launcher activity. step() turns one step string into input.
 * follow() runs the app until it rests: it opens each activity the app starts onto its own back
 * stack, pops finished ones and hands their results down, and prints the screen shown as text.
 * stack, stopped, toasts, browser and system carry state from one call to the next. launch() must
 * come before step(), because steps act on top().
 */
package com.ralravo.android;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralravo.android.fs.barcode.BarcodeScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start host (not a unit test; surefire's default includes skip it). Starts the backend stand-in,
 * launches the app from its manifest's launcher as Android would, follows each activity it starts and
 * prints each screen (title, a toast shown since the last step, what the app handed to the system, visible texts,
 * numbered images that take a tap and check boxes without text). Steps from -Dsteps, separated by ';':
 * tap:LABEL (a visible text or hint, the first that takes the tap), image:N or check:N (the N-th of the screen),
 * type:HINT_OR_LABEL=TEXT (then the keyboard's action key: the field's action, else Next or Done), back,
 * swipe:right or swipe:left (a fling across the screen shown), push:KEY=VALUE,... (a push message to the
 * app's declared service; prints the notification), notification:ACTION (taps that action of the last one),
 * network:off (the device loses its network), launch (the launcher icon tapped again, e.g. after back closed the app),
 * grant:PERMISSION (the user allows e.g. WRITE_EXTERNAL_STORAGE in the system's app settings),
 * pick:FILE (the system's file picker the app opened answers with FILE, a file of this machine), scan:TEXT (the
 * open barcode scanner's camera is shown a QR code of TEXT).
 * mvn -B -q test -Dtest=Start -Dsteps="tap:...;back"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * The back stack, bottom first; the last controller is the activity shown. open() pushes onto
     * it, and follow() removes finished activities from it.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Controllers already paused and stopped. Adding and removing here makes sure each gets
     * pause().stop() only once, and that only stopped ones are restarted when they come back.
     */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /**
     * The toast count at the last printed screen. follow() reports the latest toast only when the
     * total has grown past it, for example 3 shown against 2 recorded.
     */
    private int toasts;
    /**
     * The package added in launch(); follow() never opens activities of this package, it only
     * records their page.
     */
    private static final String BROWSER = "com.android.browser";
    /** The page the device's browser shows, null while the app is shown. */
    private String browser;
    /** What the app handed to the system since the last step. */
    private String system = "";

    /**
     * An empty -Dsteps gives one empty string, which is skipped, so only the launch screen is
     * printed.
     */
    @Test
    public void walk() throws Exception {
        System.out.print(launch());
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) System.out.print(">> " + step.trim() + "\n" + step(step.trim()));
        }
    }

    /** Takes the steps (separated by ';') in order; returns the screen the last one leads to. */
    public String steps(String steps) throws Exception {
        // Steps are not trimmed here; an empty part fails as an unknown step unless a browser page
        // is shown.
        String shown = null;
        for (String step : steps.split(";")) shown = step(step);
        return shown;
    }

    /** Starts the stand-in and the app from its launcher; returns the first screen. */
    public String launch() throws Exception {
        // Starts the backend on the first call only, so a later launch reuses it.
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo web = new PackageInfo(); // the device's browser, which AppAuth hands sign-in to
        web.packageName = BROWSER;
        web.signatures = new Signature[] {new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(web);
        ComponentName page = new ComponentName(BROWSER, BROWSER + ".Browser");
        // With this filter, follow() resolves implicit http and https views to the browser
        // component, then diverts them by package.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(page);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(page, filter);
        // Whatever this first activity starts is handled by follow(), like any later start.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return follow();
    }

    /** Takes one step (see above); returns the screen it leads to. */
    public String step(String step) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a user's pause before each step
        // Every step goes to browse() while a page is shown, and browse() always clears the page,
        // so any step leaves the browser.
        if (browser != null) {
            browse(step);
        } else if (step.equals("back")) {
            // As on a device, back closes a showing dialog before it reaches the activity.
            Dialog dialog = dialog();
            if (dialog != null) dialog.onBackPressed();
            else top().onBackPressed();
        } else if (step.startsWith("tap:")) {
            tap(find(step.substring(4), false));
        } else if (step.startsWith("type:")) {
            // The text is split at the first '=', so the typed text may contain '=' but the label
            // may not. A step without '=' makes substring throw.
            int eq = step.indexOf('=');
            EditText edit = (EditText) find(step.substring(5, eq), true);
            edit.setText(step.substring(eq + 1));
            EditorInfo keyboard = new EditorInfo();
            // The mask keeps only the action bits of imeOptions and drops the flag bits.
            edit.onCreateInputConnection(keyboard); // the field's action, else Next (a field below) or Done
            edit.onEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        } else if (step.startsWith("image:") || step.startsWith("check:")) {
            // shown() walks the screen in the same order print used, so N matches the number on
            // the last printed screen.
            List<View> controls = new ArrayList<>();
            shown(controls);
            // Both prefixes are six characters long, so the number starts at the same place. For
            // example, check:2 gives n = 2 and taps the second check box.
            int n = Integer.parseInt(step.substring(6));
            // controls holds only views that have a kind, so kind() is never null here. Only the
            // view that brings n to exactly 0 is tapped.
            for (View control : controls) if (step.startsWith(kind(control)) && --n == 0) tap(control);
            // n is still above 0 when the screen has fewer than N controls of that kind.
            if (n > 0) throw new IllegalArgumentException("nothing shown as " + step);
        } else if (step.startsWith("pick:")) {
            pick(new File(step.substring(5)));
        } else if (step.startsWith("swipe:")) {
            // The swipe goes to the activity actually shown, found by descending through the
            // current activity of each tab group.
            Activity shown = top();
            while (shown instanceof ActivityGroup && ((ActivityGroup) shown).getCurrentActivity() != null)
                shown = ((ActivityGroup) shown).getCurrentActivity();
            DrawerLayout drawer = drawer(shown.getWindow().getDecorView());
            // With a drawer the menu is opened directly. swipe:left then does nothing but print
            // the screen again.
            if (drawer != null && step.equals("swipe:right")) drawer.openDrawer(GravityCompat.START, false);
            if (drawer != null) return follow();
            // Right goes from 10 to 310 and left from 310 to 10, both at y = 200. Down, move to
            // the middle and up follow 50 ms apart.
            float from = step.equals("swipe:right") ? 10 : 310, to = 320 - from;
            shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 200, 0));
            shown.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 200, 0));
            shown.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, to, 200, 0));
        } else if (step.startsWith("push:")) {
            // The notification line is printed before the screen that follow() reports.
            return push(step.substring(5)) + follow();
        } else if (step.startsWith("notification:")) {
            // Sends every action with that title on the newest notification. With no
            // notifications, get(-1) throws.
            for (Notification.Action action : notifications().get(notifications().size() - 1).actions)
                if (action.title.toString().equals(step.substring(13))) action.actionIntent.send();
        } else if (step.equals("network:off")) {
            // With no active network, ConnectivityManager reports the device offline.
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
        } else if (step.startsWith("grant:")) {
            // For example, grant:WRITE_EXTERNAL_STORAGE grants
            // android.permission.WRITE_EXTERNAL_STORAGE.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + step.substring(6));
        } else if (step.equals("launch")) {
            // launch() already ends with follow(), so its screen is returned as it is.
            return launch();
        } else if (step.startsWith("scan:")) {
            scan(step.substring(5));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        // Reached by every step that did not return above.
        return follow();
    }

    /** The open scanner's camera sees a QR code of the text: its preview frame (NV21) has the code in the middle. */
    private void scan(String text) throws Exception {
        // The shown activity must be the scanner, or the cast throws.
        BarcodeScannerActivity scanner = (BarcodeScannerActivity) top();
        // The preview surface is read as the first child of the first child of the content view.
        SurfaceView surface = (SurfaceView) ((ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The scanner's registered surface callbacks are told by hand that the surface now exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(surface.getHolder());
        // The camera is read by reflection from the camera manager's private field named camera.
        Field field = scanner.getCameraManager().getClass().getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner.getCameraManager());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code's side is three quarters of the shorter preview edge, centred. For example,
        // 640x480 gives side 360, left 140 and top 60.
        int side = Math.min(size.width, size.height) * 3 / 4, left = (size.width - side) / 2, top = (size.height - side) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // An NV21 frame holds width*height luma bytes followed by half as many chroma bytes, so
        // 640x480 gives 460800. 0xff makes it white, and dark modules set luma bytes to 0.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++)
                if (code.get(x, y)) frame[(top + y) * size.width + left + x] = 0;
        ((ShadowCamera) Shadow.extract(camera)).invokePreviewCallback(frame);
        // Waits up to about 2 s, idling the main looper each time, for the scanner to finish. If
        // it never does, the wait just ends.
        for (int i = 0; i < 200 && !scanner.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Delivers a push (key=value pairs, comma separated) to the service the manifest declares for it. */
    private String push(String data) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent is bound to the app's package, so resolveService finds the app's own service
        // that declares this action.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Each pair is split at its first '=', so values may contain '=' but not ','. A pair
        // without '=' makes substring throw.
        for (String pair : data.split(",")) push.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        // The notification count before the push, so a new notification can be noticed.
        int before = notifications().size();
        String service = app.getPackageManager().resolveService(push, 0).serviceInfo.name;
        // The service is created with the push intent and then given one start command (flags 0,
        // start id 1).
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), push).create().startCommand(0, 1);
        // Waits up to about 2 s for the notification count to grow.
        for (int i = 0; i < 200 && notifications().size() == before; i++) Thread.sleep(10);
        Notification shown = notifications().get(notifications().size() - 1);
        // The result reads "== notification: TITLE: TEXT", followed by each action title in
        // brackets in the notification's order.
        StringBuilder text = new StringBuilder("== notification: " + shown.extras.getString(Notification.EXTRA_TITLE) + ": "
                + shown.extras.getString(Notification.EXTRA_TEXT));
        for (Notification.Action action : shown.actions) text.append(" [").append(action.title).append("]");
        return text.append("\n").toString();
    }

    /** Answers the system's file picker the app opened last with FILE (of this machine), put in the device's storage. */
    private void pick(File file) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(top()).getNextStartedActivityForResult(); // the latest
        // The file is copied into external storage and then served to the app through the app's
        // FileProvider authority.
        File stored = new File(Environment.getExternalStorageDirectory(), file.getName());
        Files.copy(file.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Uri uri = FileProvider.getUriForFile(top(), top().getPackageName() + ".filecompressor.provider", stored);
        // receiveResult finds the request that started the picker and answers it with RESULT_OK
        // and the content Uri.
        shadowOf(top()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static List<Notification> notifications() {
        // Every notification currently posted.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    public Activity top() {
        // The shown activity. It throws on an empty stack, so callers check stack.isEmpty() first
        // wherever the app may have closed.
        return stack.get(stack.size() - 1).get();
    }

    /**
     * The browser's page: the sign-in service's page takes the account's e-mail (type:Email=ADDRESS) and
     * redirects; the browser opens the redirect's address, which the app receives. back leaves the page.
     */
    private void browse(String step) throws Exception {
        // The page is cleared before anything else, so every step leaves the browser; only
        // type:Email= goes on to sign in.
        String page = browser;
        browser = null;
        if (!step.startsWith("type:Email=")) return;
        // The hint is appended with '&', so the page address must already carry a query.
        HttpURLConnection c = (HttpURLConnection) new URL(page + "&login_hint="
                + URLEncoder.encode(step.substring(11), "UTF-8")).openConnection();
        // Redirects are not followed, so the Location header can be read and given to the app.
        c.setInstanceFollowRedirects(false);
        // Only 3xx passes: 302 / 100 is 3, while 200 gives 2 and throws.
        if (c.getResponseCode() / 100 != 3) throw new IllegalStateException("sign-in page: " + c.getResponseCode());
        // The intent has no component, so follow() resolves it to the app's own activity that
        // takes this address.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(c.getHeaderField("Location")))
                .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void open(Intent intent) throws ClassNotFoundException {
        int flags = intent.getFlags();
        // CLEAR_TASK finishes every activity and empties the stack before the new one opens.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.remove(stack.size() - 1).get().finish();
        }
        // With CLEAR_TOP, the topmost activity of the target class gets the intent and every
        // activity above it is finished. follow() later pops them and brings it back. If none
        // matches, a new one is pushed.
        for (int i = stack.size() - 1; (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i >= 0; i--) {
            if (!stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) continue;
            for (int j = stack.size() - 1; j > i; j--) stack.get(j).get().finish();
            stack.get(i).newIntent(intent); // delivered to the one shown below, which comes back
            return;
        }
        // stopped.add is false when the top is already stopped, so it is paused and stopped only
        // once.
        if (!stack.isEmpty() && stopped.add(stack.get(stack.size() - 1))) stack.get(stack.size() - 1).pause().stop();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the new activity through create, start and resume until it is visible.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs the app until it rests: opens started activities, drops finished ones, then prints the screen. */
    public String follow() throws Exception {
        // At most 20 rounds. A round handles one started intent, or pops finished activities.
        for (int round = 0; round < 20; round++) {
            StandIn.settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only implicit intents are resolved, and an explicit one keeps its component. An
            // intent nothing resolves keeps no component and is recorded as a system one.
            ResolveInfo to = next == null || next.getComponent() != null ? null
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            if (to != null) next.setClassName(to.activityInfo.packageName, to.activityInfo.name);
            // A browser page is recorded and shown as text instead of being opened.
            if (next != null && next.getComponent() != null && BROWSER.equals(next.getComponent().getPackageName())) {
                browser = next.getDataString();
                continue;
            }
            if (next != null && next.getComponent() != null) {
                open(next);
                continue;
            }
            if (next != null) { // no activity here takes it: the system's own screen (a chooser, a picker) or none
                // For a chooser, the wrapped intent is shown.
                system += "  [system] " + (next.hasExtra(Intent.EXTRA_INTENT) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next) + "\n";
                continue;
            }
            boolean popped = false;
            // Scans from the top down, so several finished activities are removed in one round.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (!activity.isFinishing()) continue;
                ActivityController<? extends Activity> gone = stack.remove(i);
                // Activities still running are paused and stopped before they are destroyed.
                if (!stopped.remove(gone)) gone.pause().stop();
                gone.destroy();
                // After removal, i == stack.size() only when the removed activity was the top.
                // Only then does the one below get its result and come back. For example, [A,B]
                // with B finishing gives i = 1 and size 1.
                if (i > 0 && i == stack.size()) {
                    try {
                        result(stack.get(i - 1).get(), activity);
                    } catch (Exception notForResult) {
                        // started without a result
                    }
                    // restart().resume() happens only if it had been stopped.
                    if (stopped.remove(stack.get(i - 1))) stack.get(i - 1).restart().resume();
                }
                popped = true;
            }
            // The loop ends after a round that opened nothing and popped nothing.
            if (!popped) break;
        }
        String toast = ShadowToast.shownToastCount() > toasts ? "  [toast] " + ShadowToast.getTextOfLatestToast() + "\n" : "";
        toasts = ShadowToast.shownToastCount();
        toast += system;
        system = "";
        // A browser page is printed with its e-mail field in place of any activity.
        if (browser != null) return "== Browser: " + browser + "\n  [(Email)]\n";
        if (stack.isEmpty()) return "== (the app has closed)\n" + toast;
        Activity activity = top();
        draw(activity.getWindow().getDecorView()); // frames drawn a second apart move animations (a drawer) on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(activity.getWindow().getDecorView());
        // The header holds the activity's simple class name and its title, then the toast and
        // system lines, then the screen's texts.
        return "== " + activity.getClass().getSimpleName() + ": " + activity.getTitle() + "\n" + toast + shown(new ArrayList<>());
    }

    /** The texts shown, a showing dialog first; gathers the controls without text, which the texts number. */
    private String shown(List<View> controls) {
        // A dialog's views are printed first, so its controls get the lower numbers.
        StringBuilder screen = new StringBuilder();
        Dialog dialog = dialog();
        if (dialog != null) {
            screen.append("  [dialog]\n");
            print(dialog.getWindow().getDecorView(), "  ", screen, controls);
        }
        print(top().getWindow().getDecorView(), "  ", screen, controls);
        return screen.toString();
    }

    private static void draw(View decor) {
        // At least 1x1, because createBitmap rejects a zero width or height.
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Hands a finished activity's result back as Android does: to the embedded activity (the shown tab's
     * group) when the one below is an ActivityGroup, which Robolectric's receiveResult does not do.
     */
    private static void result(Activity back, Activity done) throws Exception {
        // The id of the group's current embedded activity; it is null for an activity that is not
        // a group, or a group with none.
        String who = back instanceof ActivityGroup ? ((ActivityGroup) back).getLocalActivityManager().getCurrentId() : null;
        if (who == null) {
            shadowOf(back).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            return;
        }
        // Robolectric's private lookup finds the target and request code recorded when done's
        // intent was started.
        Method find = ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
        find.setAccessible(true);
        Object target = find.invoke(Shadow.extract(ShadowInstrumentation.getInstrumentation()), done.getIntent());
        Field code = target.getClass().getDeclaredField("requestCode");
        code.setAccessible(true);
        // Dispatching with the embedded id routes the result to that embedded activity. If the
        // running SDK lacks this class or method, reflection throws and follow() skips the result.
        Method dispatch = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class,
                int.class, Intent.class, Class.forName("android.app.ComponentCaller"), String.class);
        dispatch.setAccessible(true);
        dispatch.invoke(back, who, code.getInt(target), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent(),
                null, "ACTIVITY_RESULT");
    }

    /** The latest dialog showing over the screen shown (a dialog of a stopped or finished screen is hidden with it). */
    private Dialog dialog() {
        // Newest dialogs are checked first.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0 && !stack.isEmpty(); i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            Activity screen = top(); // the screen shown, through its tab groups
            while (screen != owner && screen instanceof ActivityGroup) screen = ((ActivityGroup) screen).getCurrentActivity();
            // A dialog of the embedded activity shown in a tab group counts as belonging to top().
            if (screen == owner) owner = top();
            // Otherwise the owner's parent chain must reach top(). A dialog of a stopped activity
            // below top() never does, so it is skipped.
            for (Activity a = owner instanceof Activity ? (Activity) owner : top(); a != null; a = a.getParent())
                if (a == top() && shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private static void print(View view, String indent, StringBuilder screen, List<View> controls) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().trim();
            // An empty field shows its hint in parentheses, and an EditText is shown in brackets.
            if (shown.isEmpty() && text.getHint() != null) shown = "(" + text.getHint() + ")";
            if (!shown.isEmpty()) screen.append(indent).append(view instanceof EditText ? "[" + shown + "]" : shown).append("\n");
        }
        String kind = kind(view);
        if (kind != null) {
            // The number is 1 plus the number of earlier controls of the same kind; the third
            // clickable image prints as [image 3].
            int n = 1;
            for (View control : controls) if (kind.equals(kind(control))) n++;
            controls.add(view);
            screen.append(indent).append("[").append(kind).append(" ").append(n)
                    .append(view instanceof Checkable && ((Checkable) view).isChecked() ? ": checked]\n" : "]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent, screen, controls);
        }
    }

    /** A control without text, which image:N or check:N taps: an image that takes a tap, or a check box. */
    private static String kind(View view) {
        // Any clickable ImageView counts as an image. A CompoundButton with empty text counts as a
        // check, and everything else has no kind.
        if (view instanceof ImageView && (view.isClickable() || view.hasOnClickListeners())) return "image";
        return view instanceof CompoundButton && ((CompoundButton) view).getText().length() == 0 ? "check" : null;
    }

    /** The first view shown with the label (a dialog's first); for a tap, the first that takes the tap. */
    private View find(String label, boolean editable) {
        List<View> found = new ArrayList<>();
        Dialog dialog = dialog();
        // The screen is searched only when a showing dialog has no match.
        if (dialog != null) find(dialog.getWindow().getDecorView(), label, editable, found);
        if (found.isEmpty()) find(top().getWindow().getDecorView(), label, editable, found);
        if (found.isEmpty()) throw new IllegalArgumentException("nothing shown as \"" + label + "\"");
        // For a type step the first match is returned. For a tap it is the first match with a
        // taker, or else the first match, which tap() then clicks directly.
        for (View view : found) if (editable || taker(view) != null) return view;
        return found.get(0);
    }

    private static void find(View view, String label, boolean editable, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Content descriptions match only for taps.
        boolean shows = label.equals(String.valueOf(view.getContentDescription())) && !editable;
        // For a type step only EditText views are checked. Text is compared after trimming, the
        // hint exactly.
        if (view instanceof TextView && (!editable || view instanceof EditText)) {
            TextView text = (TextView) view;
            shows |= label.equals(text.getText().toString().trim()) || (text.getHint() != null && label.equals(text.getHint().toString()));
        }
        if (shows) found.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), label, editable, found);
        }
    }

    /** The side menu a swipe opens, where the screen has one (its edge drag needs real touch timing). */
    private static DrawerLayout drawer(View view) {
        // A depth-first search returns the first DrawerLayout found.
        if (view instanceof DrawerLayout) return (DrawerLayout) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            DrawerLayout found = drawer(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The view a tap on this one goes to: the nearest clickable view holding it, or the list row holding it (null: none). */
    private static View taker(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            if (v.hasOnClickListeners() || v.isClickable() || v.getParent() instanceof AdapterView) return v;
        return null;
    }

    private static void tap(View view) {
        View v = taker(view);
        // A clickable taker, or no taker at all, gets performClick. With no taker, the view itself
        // is clicked.
        if (v == null || v.hasOnClickListeners() || v.isClickable()) {
            (v == null ? view : v).performClick();
            return;
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        // A list row is tapped as an item click, using its position and that position's item id.
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }
}
