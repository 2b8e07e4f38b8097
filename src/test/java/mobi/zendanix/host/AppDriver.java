package mobi.zendanix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.stub.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The system's part when the app runs under Robolectric: starts the activities the app asks for
 * (resolved through the manifest) and the services it starts, fetches its downloads, runs the main
 * looper, lists what each window shows and taps, types and goes back for the user. The app itself
 * is created by Robolectric from the manifest.
 */
public class AppDriver {

    private static StubServer server;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    private final List<View> items = new ArrayList<>();
    /** Class names of the activities started so far, in order. */
    public final List<String> started = new ArrayList<>();
    private final PrintStream out;
    private final File shots;
    private int shot;
    private int toasts;
    private int processes;
    /** The services the app started, by class name; the starts so far; the downloads handled. */
    private final java.util.Map<String, Service> services = new java.util.HashMap<>();
    private int serviceStarts;
    private long downloads;
    private ShadowActivity.PermissionsRequest askedPermissions;
    /** The system's settings screen the app opened, while it shows. */
    private Intent settings;

    public AppDriver(PrintStream out, File shots) {
        this.out = out;
        this.shots = shots;
        // the phone's shared storage is there, as on a phone
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        serveOwnProcessServices();
    }

    /**
     * Starts the stand-in server on the port of Constants2.SERVER (a free one, set as zendanix.server,
     * unless that property is set already). Call before the app's classes read Constants2.
     */
    public static synchronized String startServer() throws Exception {
        if (System.getProperty("zendanix.server") == null) {
            ServerSocket s = new ServerSocket(0);
            System.setProperty("zendanix.server", "http://127.0.0.1:" + s.getLocalPort());
            s.close();
        }
        int port = URI.create(Constants2.SERVER).getPort();
        try {
            new Socket("127.0.0.1", port).close();
        } catch (Exception notListening) {
            server = new StubServer();
            server.start(port);
        }
        return Constants2.SERVER;
    }

    /**
     * The phone's part for the services the manifest runs in their own process (the device checks):
     * a bind gets the service's binder, called as across processes; when a call ends the service's
     * process, the connections bound to it hear on the main thread that it is gone, and a later bind
     * starts a new one. An unbind alone disconnects nothing, as on a phone.
     */
    private void serveOwnProcessServices() {
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        for (Class<? extends android.app.Service> cls : Arrays.asList(
                com.veldezo.zendanix.sdk.plugin.server.CacheCheckService.class,
                com.veldezo.zendanix.sdk.plugin.server.InstructionsCheckService.class)) {
            android.content.ComponentName name = new android.content.ComponentName(app, cls);
            Intent intent = new Intent().setComponent(name);
            android.os.IBinder[] service = {null};
            int[] pid = {0};
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, new android.os.Binder() {
                @Override
                protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
                    if (service[0] == null) {
                        service[0] = Robolectric.buildService(cls, intent).create().get().onBind(intent);
                        pid[0] = 10000 + ++processes;
                    }
                    int appPid = android.os.Process.myPid();
                    org.robolectric.shadows.ShadowProcess.setPid(pid[0]);
                    try {
                        return service[0].transact(code, data, reply, flags);
                    } finally {
                        org.robolectric.shadows.ShadowProcess.setPid(appPid);
                        if (org.robolectric.shadows.ShadowProcess.wasKilled(pid[0])) {
                            service[0] = null;
                            new android.os.Handler(Looper.getMainLooper()).post(() -> disconnect(name));
                        }
                    }
                }
            });
        }
    }

    /** Calls onServiceDisconnected of the connections still bound to the service, as the system does when its process dies. */
    private void disconnect(android.content.ComponentName name) {
        try {
            Field f = org.robolectric.shadows.ShadowInstrumentation.class.getDeclaredField("serviceConnectionDataForServiceConnection");
            f.setAccessible(true);
            java.util.Map<?, ?> bound = (java.util.Map<?, ?>) f.get(org.robolectric.shadow.api.Shadow.extract(
                    org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()));
            for (android.content.ServiceConnection c : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
                Object data = bound.get(c);
                Field boundTo = data == null ? null : data.getClass().getField("componentNameForBindService");
                if (boundTo != null) {
                    boundTo.setAccessible(true);
                    if (name.equals(boundTo.get(data))) {
                        c.onServiceDisconnected(name);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity, as a tap on the app's icon does. */
    public void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        start(launcher.setClassName(app, info.activityInfo.name));
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null && Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())) {
                // the system's app settings, shown over the app until back
                settings = intent;
                out.println("> the system's settings for this app (back returns to the app)");
                return;
            }
            if (info == null) {
                out.println("! no activity for " + intent);
                return;
            }
            name = info.activityInfo.name;
        }
        try {
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            if (!stack.isEmpty() && stopped.add(stack.get(stack.size() - 1))) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            started.add(cls.getName());
            out.println("> start " + cls.getName());
            controller.setup();
            show();
        } catch (ClassNotFoundException e) {
            out.println("! " + e);
        }
    }

    /**
     * Runs the main looper for ms of the app's clock, in 100 ms steps with a short real pause for
     * background threads, starting the activities the app starts (each is shown once set up) and
     * destroying those it finishes. Animations the looper meets run to their end at once.
     */
    public void run(long ms) {
        follow();
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
            follow();
        }
    }

    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // the system's permission dialog is answered with allow / deny
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                start(next);
            }
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            startService(next);
        }
        finishDownloads();
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (!c.get().isDestroyed()) {
                    if (stopped.add(c)) {
                        c.pause().stop();
                    }
                    c.destroy();
                }
                stopped.remove(c);
                if (wasTop && !stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) {
                    stack.get(stack.size() - 1).restart().start().resume();
                    show();
                }
            }
        }
        Activity top = top();
        if (top != null) {
            ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
            if (asked != null && asked != askedPermissions) {
                askedPermissions = asked;
                out.println("? the app asks for " + Arrays.toString(asked.requestedPermissions) + ": allow / deny");
            }
        }
    }

    /**
     * Starts a service the app starts, as the system does: created at its first start, and each start's
     * intent handed to onStartCommand. Those in their own process (bound, see above) are left alone.
     */
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            String process = app.getPackageManager().getServiceInfo(intent.getComponent(), 0).processName;
            if (process != null && !process.equals(app.getPackageName())) {
                return;
            }
            Service service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
                services.put(name, service);
                out.println("> start service " + name);
            }
            service.onStartCommand(intent, 0, ++serviceStarts);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            out.println("! " + e);
        }
    }

    /** The system's download manager: fetches each request the app enqueued to its destination, then broadcasts that it completed. */
    private void finishDownloads() {
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request;
        while ((request = manager.getRequest(downloads)) != null) {
            ShadowDownloadManager.ShadowRequest r = shadowOf(request);
            try (InputStream in = new URL(r.getUri().toString()).openStream()) {
                Files.copy(in, new File(r.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                out.println("> downloaded " + r.getUri() + " to " + r.getDestination().getPath());
            } catch (IOException e) {
                r.setStatus(DownloadManager.STATUS_FAILED);
                out.println("> download failed: " + e);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloads++));
        }
    }

    /** Answers the last permission request, as the system dialog does. */
    public void answerPermissions(boolean allow) {
        if (askedPermissions == null) {
            out.println("! no permission request");
            return;
        }
        String[] perms = askedPermissions.requestedPermissions;
        int[] results = new int[perms.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(app).grantPermissions(perms);
        }
        top().onRequestPermissionsResult(askedPermissions.requestCode, perms, results);
    }

    /** The root views of the windows now shown, bottom first: the top activity, dialogs, floating views. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        try {
            Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> covered = new ArrayList<>();
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get() != top()) {
                    covered.add(c.get().getWindow().getDecorView());
                }
            }
            List<View> roots = new ArrayList<>();
            for (View v : (List<View>) f.get(WindowManagerGlobal.getInstance())) {
                if (v.getVisibility() == View.VISIBLE && v.getWindowToken() != null && !covered.contains(v)) {
                    roots.add(v);
                }
            }
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the new toasts and what every window shows, numbering what can be tapped or typed into, and saves a PNG. */
    public void show() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            android.widget.Toast toast = ShadowToast.getLatestToast();
            out.println("toast: " + (toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView())));
        }
        items.clear();
        Activity top = top();
        out.println("== " + (top == null ? "(no activity)" : top.getClass().getName()));
        for (View root : windows()) {
            out.println("-- window " + root.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight());
            list(root, "  ");
        }
        save();
    }

    /** The texts a view shows (a toast drawn as a view), in order. */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return String.valueOf(((TextView) v).getText());
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(' ').append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString().trim();
    }

    private void list(View v, String indent) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof EditText) {
            items.add(v);
            EditText e = (EditText) v;
            out.println(indent + "[" + items.size() + "] field: '" + e.getText() + "'" + (e.getHint() == null ? "" : " (" + e.getHint() + ")"));
        } else if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (v instanceof Button || clickable(v) != null) {
                items.add(v);
                out.println(indent + "[" + items.size() + "] button: " + text);
            } else if (text.length() > 0) {
                out.println(indent + text);
            }
        } else if (v instanceof WebView) {
            out.println(indent + "web page: " + ((WebView) v).getUrl());
        } else if ((v instanceof ImageView || v.getContentDescription() != null) && v.isClickable()) {
            items.add(v);
            out.println(indent + "[" + items.size() + "] " + (v instanceof ImageView ? "image button" : "button")
                    + (v.getContentDescription() == null ? "" : " (" + v.getContentDescription() + ")"));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                list(g.getChildAt(i), indent + " ");
            }
        }
    }

    /** The view itself or its nearest ancestor that takes taps, or null. */
    private static View clickable(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) {
                return p;
            }
        }
        return null;
    }

    /**
     * Taps item n of the last listing, or the shown view whose text is (or else contains) the
     * given text, else whose content description or hint contains it; a link in a text is tapped
     * itself, and a row of a list is picked.
     */
    public boolean tap(String what) {
        View target = null;
        if (what.matches("\\d+") && Integer.parseInt(what) <= items.size()) {
            target = items.get(Integer.parseInt(what) - 1);
        } else {
            List<View> roots = windows();
            for (int i = roots.size() - 1; i >= 0 && target == null; i--) {
                target = find(roots.get(i), what, true);
            }
            for (int i = roots.size() - 1; i >= 0 && target == null; i--) {
                target = find(roots.get(i), what, false);
            }
            target = target == null ? view(what) : target;
        }
        // a link inside the text (a ClickableSpan) whose words contain the text
        if (target instanceof TextView && ((TextView) target).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) target).getText();
            for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().contains(what)) {
                    link.onClick(target);
                    return true;
                }
            }
        }
        View c = target == null ? null : clickable(target);
        if (c == null) {
            out.println("! nothing to tap: " + what);
            return false;
        }
        if (c instanceof AdapterView && c != target) {
            // a row of a list: the list picks the row, as a finger on it does
            View row = target;
            while (row.getParent() != c) {
                row = (View) row.getParent();
            }
            AdapterView<?> list = (AdapterView<?>) c;
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else if (c.hasOnClickListeners()) {
            c.performClick();
        } else {
            touch(c); // a view that acts on touches only, as the float icon
        }
        return true;
    }

    private static View find(View v, String text, boolean exact) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText());
            if (exact ? t.equals(text) : t.contains(text)) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Launcher splash, the SDK's splash with its policy dialog and permissions, then the demo screen. */
    public void startToDemoScreen() {
        launch();
        run(8000);
        tap("同意");
        run(1000);
        answerPermissions(true);
        run(5000);
    }

    /** The url of the web view the top activity shows, or null. */
    public String shownPage() {
        return top() == null ? null : shownPage(top().getWindow().getDecorView());
    }

    private static String shownPage(View v) {
        if (v instanceof WebView && v.isShown()) {
            return ((WebView) v).getUrl();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String url = shownPage(((ViewGroup) v).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    /** Finishes the app's screens, top first, as leaving the game does (the SDK tears down in the game's onDestroy). */
    public void closeAll() {
        while (top() != null) {
            top().finish();
            run(100);
        }
    }

    /** On the bind-phone screen: the phone bound by the code the stand-in sent it; returns whether the success dialog's 确定 was there to close. */
    public boolean bindPhone(String phone) {
        ((EditText) view("请输入手机号")).setText(phone);
        tap("获取验证码");
        run(1000);
        ((EditText) view("请输入验证码")).setText(StubServer.running.smsCodes.get(phone));
        tap("确定");
        run(1000);
        boolean closed = tap("确定");
        run(1000);
        return closed;
    }

    /** On the register screen: the account it offers registered (agreement ticked, 进入游戏, its picture saved); returns the account. */
    public String register() {
        String account = ((EditText) view("首位为字母")).getText().toString();
        view("register-agreement-checkbox").performClick();
        tap("进入游戏");
        run(2000);
        tap("保存到相册");
        run(2000);
        return account;
    }

    /** The shown view whose content description, or whose hint (a text field), contains the text: the last found, or null. */
    public View view(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (View root : windows()) {
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View v : root.getTouchables()) {
                if (v instanceof EditText && String.valueOf(((EditText) v).getHint()).contains(text)) {
                    found.add(v);
                }
            }
        }
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** Whether a shown view's text contains the text. */
    public boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (View root : windows()) {
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    /** A finger's tap on the view (down, then up 50 ms later), for views that act on touches, not clicks. */
    public void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Types into field n of the last listing. */
    public void type(int n, String text) {
        if (n < 1 || n > items.size() || !(items.get(n - 1) instanceof EditText)) {
            out.println("! no field " + n);
            return;
        }
        EditText e = (EditText) items.get(n - 1);
        e.requestFocus();
        e.setText(text);
    }

    /** The back key: leaves the system's settings if they show, else goes to the top dialog if one shows, else to the top activity. */
    public void back() {
        if (settings != null) {
            // leaving the system's settings: the app that asked for them gets their result
            shadowOf(top()).receiveResult(settings, Activity.RESULT_CANCELED, null);
            settings = null;
            return;
        }
        List<View> roots = windows();
        View topWindow = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        Activity top = top();
        if (topWindow != null && top != null && topWindow != top.getWindow().getDecorView()) {
            topWindow.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            topWindow.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else if (top != null) {
            top.onBackPressed();
        }
    }

    /** Draws every window onto one screen-sized picture: full-width windows at the top left, others centred over a dimmed screen. */
    private void save() {
        if (shots == null) {
            return;
        }
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View root : windows()) {
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            canvas.save();
            if (root.getWidth() < w || root.getHeight() < h) {
                if (root.getLayoutParams() instanceof WindowManager.LayoutParams
                        && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(0x99000000);
                }
                canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restore();
        }
        shots.mkdirs();
        File file = new File(shots, String.format("screen-%03d.png", ++shot));
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            out.println("(saved " + file.getPath() + ")");
        } catch (Exception e) {
            out.println("! " + e);
        }
    }
}
