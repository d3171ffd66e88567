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
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.AdapterView;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start host (not a unit test; surefire's default includes skip it). Starts the backend stand-in,
 * launches the app from its manifest's launcher as Android would, follows each activity it starts and
 * prints each screen (title, a toast shown since the last step, visible texts). Steps from -Dsteps, separated by ';':
 * tap:LABEL (a visible text or hint), type:HINT_OR_LABEL=TEXT (then the keyboard's action key), back,
 * swipe:right or swipe:left (a fling across the screen shown), push:KEY=VALUE,... (a push message to the
 * app's declared service; prints the notification), notification:ACTION (taps that action of the last one),
 * network:off (the device loses its network), launch (the launcher icon tapped again, e.g. after back closed the app),
 * grant:PERMISSION (the user allows e.g. WRITE_EXTERNAL_STORAGE in the system's app settings), scan:TEXT (the
 * open barcode scanner's camera is shown a QR code of TEXT).
 * mvn -B -q test -Dtest=Start -Dsteps="tap:...;back"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private int toasts;
    private static final String BROWSER = "com.android.browser";
    /** The page the device's browser shows, null while the app is shown. */
    private String browser;

    @Test
    public void walk() throws Exception {
        System.out.print(launch());
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) System.out.print(">> " + step.trim() + "\n" + step(step.trim()));
        }
    }

    /** Starts the stand-in and the app from its launcher; returns the first screen. */
    public String launch() throws Exception {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo web = new PackageInfo(); // the device's browser, which AppAuth hands sign-in to
        web.packageName = BROWSER;
        web.signatures = new Signature[] {new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(web);
        ComponentName page = new ComponentName(BROWSER, BROWSER + ".Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(page);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(page, filter);
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return follow();
    }

    /** Takes one step (see above); returns the screen it leads to. */
    public String step(String step) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a user's pause before each step
        if (browser != null) {
            browse(step);
        } else if (step.equals("back")) {
            Dialog dialog = dialog();
            if (dialog != null) dialog.onBackPressed();
            else top().onBackPressed();
        } else if (step.startsWith("tap:")) {
            tap(find(step.substring(4), false));
        } else if (step.startsWith("type:")) {
            int eq = step.indexOf('=');
            EditText edit = (EditText) find(step.substring(5, eq), true);
            edit.setText(step.substring(eq + 1));
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else if (step.startsWith("swipe:")) {
            Activity shown = top();
            while (shown instanceof ActivityGroup && ((ActivityGroup) shown).getCurrentActivity() != null)
                shown = ((ActivityGroup) shown).getCurrentActivity();
            DrawerLayout drawer = drawer(shown.getWindow().getDecorView());
            if (drawer != null && step.equals("swipe:right")) drawer.openDrawer(GravityCompat.START, false);
            if (drawer != null) return follow();
            float from = step.equals("swipe:right") ? 10 : 310, to = 320 - from;
            shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 200, 0));
            shown.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 200, 0));
            shown.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, to, 200, 0));
        } else if (step.startsWith("push:")) {
            return push(step.substring(5)) + follow();
        } else if (step.startsWith("notification:")) {
            for (Notification.Action action : notifications().get(notifications().size() - 1).actions)
                if (action.title.toString().equals(step.substring(13))) action.actionIntent.send();
        } else if (step.equals("network:off")) {
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
        } else if (step.startsWith("grant:")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + step.substring(6));
        } else if (step.equals("launch")) {
            return launch();
        } else if (step.startsWith("scan:")) {
            scan(step.substring(5));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        return follow();
    }

    /** The open scanner's camera sees a QR code of the text: its preview frame (NV21) has the code in the middle. */
    private void scan(String text) throws Exception {
        BarcodeScannerActivity scanner = (BarcodeScannerActivity) top();
        SurfaceView surface = (SurfaceView) ((ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(surface.getHolder());
        Field field = scanner.getCameraManager().getClass().getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner.getCameraManager());
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) * 3 / 4, left = (size.width - side) / 2, top = (size.height - side) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++)
                if (code.get(x, y)) frame[(top + y) * size.width + left + x] = 0;
        ((ShadowCamera) Shadow.extract(camera)).invokePreviewCallback(frame);
        for (int i = 0; i < 200 && !scanner.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Delivers a push (key=value pairs, comma separated) to the service the manifest declares for it. */
    private String push(String data) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        for (String pair : data.split(",")) push.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        int before = notifications().size();
        String service = app.getPackageManager().resolveService(push, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), push).create().startCommand(0, 1);
        for (int i = 0; i < 200 && notifications().size() == before; i++) Thread.sleep(10);
        Notification shown = notifications().get(notifications().size() - 1);
        StringBuilder text = new StringBuilder("== notification: " + shown.extras.getString(Notification.EXTRA_TITLE) + ": "
                + shown.extras.getString(Notification.EXTRA_TEXT));
        for (Notification.Action action : shown.actions) text.append(" [").append(action.title).append("]");
        return text.append("\n").toString();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * The browser's page: the sign-in service's page takes the account's e-mail (type:Email=ADDRESS) and
     * redirects; the browser opens the redirect's address, which the app receives. back leaves the page.
     */
    private void browse(String step) throws Exception {
        String page = browser;
        browser = null;
        if (!step.startsWith("type:Email=")) return;
        HttpURLConnection c = (HttpURLConnection) new URL(page + "&login_hint="
                + URLEncoder.encode(step.substring(11), "UTF-8")).openConnection();
        c.setInstanceFollowRedirects(false);
        if (c.getResponseCode() / 100 != 3) throw new IllegalStateException("sign-in page: " + c.getResponseCode());
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(c.getHeaderField("Location")))
                .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void open(Intent intent) throws ClassNotFoundException {
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) stack.remove(stack.size() - 1).get().finish();
        }
        for (int i = stack.size() - 1; (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i >= 0; i--) {
            if (!stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) continue;
            for (int j = stack.size() - 1; j > i; j--) stack.get(j).get().finish();
            stack.get(i).newIntent(intent); // delivered to the one shown below, which comes back
            return;
        }
        if (!stack.isEmpty() && stopped.add(stack.get(stack.size() - 1))) stack.get(stack.size() - 1).pause().stop();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs the app until it rests: opens started activities, drops finished ones, then prints the screen. */
    public String follow() throws Exception {
        for (int round = 0; round < 20; round++) {
            StandIn.settle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ResolveInfo to = next == null || next.getComponent() != null ? null
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            if (to != null) next.setClassName(to.activityInfo.packageName, to.activityInfo.name);
            if (next != null && next.getComponent() != null && BROWSER.equals(next.getComponent().getPackageName())) {
                browser = next.getDataString();
                continue;
            }
            if (next != null && next.getComponent() != null) {
                open(next);
                continue;
            }
            boolean popped = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (!activity.isFinishing()) continue;
                ActivityController<? extends Activity> gone = stack.remove(i);
                if (!stopped.remove(gone)) gone.pause().stop();
                gone.destroy();
                if (i > 0 && i == stack.size()) {
                    try {
                        result(stack.get(i - 1).get(), activity);
                    } catch (Exception notForResult) {
                        // started without a result
                    }
                    if (stopped.remove(stack.get(i - 1))) stack.get(i - 1).restart().resume();
                }
                popped = true;
            }
            if (!popped) break;
        }
        String toast = ShadowToast.shownToastCount() > toasts ? "  [toast] " + ShadowToast.getTextOfLatestToast() + "\n" : "";
        toasts = ShadowToast.shownToastCount();
        if (browser != null) return "== Browser: " + browser + "\n  [(Email)]\n";
        if (stack.isEmpty()) return "== (the app has closed)\n" + toast;
        Activity activity = top();
        draw(activity.getWindow().getDecorView()); // frames drawn a second apart move animations (a drawer) on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(activity.getWindow().getDecorView());
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle() + "\n" + toast);
        Dialog dialog = dialog();
        if (dialog != null) {
            screen.append("  [dialog]\n");
            print(dialog.getWindow().getDecorView(), "  ", screen);
        }
        print(activity.getWindow().getDecorView(), "  ", screen);
        return screen.toString();
    }

    private static void draw(View decor) {
        decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Hands a finished activity's result back as Android does: to the embedded activity (the shown tab's
     * group) when the one below is an ActivityGroup, which Robolectric's receiveResult does not do.
     */
    private static void result(Activity back, Activity done) throws Exception {
        String who = back instanceof ActivityGroup ? ((ActivityGroup) back).getLocalActivityManager().getCurrentId() : null;
        if (who == null) {
            shadowOf(back).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            return;
        }
        Method find = ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
        find.setAccessible(true);
        Object target = find.invoke(Shadow.extract(ShadowInstrumentation.getInstrumentation()), done.getIntent());
        Field code = target.getClass().getDeclaredField("requestCode");
        code.setAccessible(true);
        Method dispatch = Activity.class.getDeclaredMethod("dispatchActivityResult", String.class, int.class,
                int.class, Intent.class, Class.forName("android.app.ComponentCaller"), String.class);
        dispatch.setAccessible(true);
        dispatch.invoke(back, who, code.getInt(target), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent(),
                null, "ACTIVITY_RESULT");
    }

    /** The latest dialog showing over the screen shown (a dialog of a stopped or finished screen is hidden with it). */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0 && !stack.isEmpty(); i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (top() instanceof ActivityGroup && ((ActivityGroup) top()).getCurrentActivity() == owner) owner = top();
            for (Activity a = owner instanceof Activity ? (Activity) owner : top(); a != null; a = a.getParent())
                if (a == top() && shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private static void print(View view, String indent, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().trim();
            if (shown.isEmpty() && text.getHint() != null) shown = "(" + text.getHint() + ")";
            if (!shown.isEmpty()) screen.append(indent).append(view instanceof EditText ? "[" + shown + "]" : shown).append("\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent, screen);
        }
    }

    private View find(String label, boolean editable) {
        Dialog dialog = dialog();
        View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), label, editable);
        if (found == null) found = find(top().getWindow().getDecorView(), label, editable);
        if (found == null) throw new IllegalArgumentException("nothing shown as \"" + label + "\"");
        return found;
    }

    private static View find(View view, String label, boolean editable) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && (!editable || view instanceof EditText)) {
            TextView text = (TextView) view;
            if (label.equals(text.getText().toString().trim())
                    || (text.getHint() != null && label.equals(text.getHint().toString()))) return view;
        }
        if (label.equals(String.valueOf(view.getContentDescription())) && !editable) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label, editable);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The side menu a swipe opens, where the screen has one (its edge drag needs real touch timing). */
    private static DrawerLayout drawer(View view) {
        if (view instanceof DrawerLayout) return (DrawerLayout) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            DrawerLayout found = drawer(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A tap goes to the nearest clickable view holding the label, or to the list row holding it. */
    private static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }
}
