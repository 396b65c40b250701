/*
 * Front for the game's ad features, backed by one shared AdLoader that loadAd creates; loadAd must
 * therefore run before the games list is asked for. Work on views goes through ui to the main
 * thread. The list load runs on background threads and is serialised by the lock on games. act
 * prefers the framework's current activity and falls back to the one passed to loadAd.
 */
package com.talmeno.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovex.lib.HualeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's ads: a placeholder banner, the more-games list and popup, the exit prompt and the
 * best score. Every method may be called from any thread.
 */
public final class AdController {
    private static Activity activity;
    static String key;
    private static int limit;
    private static AdLoader loader;
    private static TextView banner;
    /**
     * volatile so that a toast built on the main thread sees the best score written under the lock
     * on another thread.
     */
    private static volatile int bestScore;

    /** Remembers the activity, key and limit (most games shown) and loads the games list in the background. */
    public static void loadAd(Activity a, String k, int l) {
        activity = a;
        key = k;
        limit = l;
        loader = new AdLoader(a);
        new Thread(AdController::games).start();
    }

    private static Activity act() {
        // HualeActivity.instance comes first so that dialogs attach to the activity now showing;
        // the stored activity is used only when instance is null.
        return HualeActivity.instance != null ? HualeActivity.instance : activity;
    }

    /** Runs r on the main thread: at once when already on it, else posted. */
    private static void ui(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** Loads while the list is empty (so a failed load is tried again); at most limit games. */
    private static synchronized List games() {
        // Because the method is synchronized, two callers never load at once; the second one sees
        // whatever the first loaded.
        if (loader.items.isEmpty()) {
            try {
                loader.load(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns a copy of the first min(limit, size) items: with limit 3 and 5 items loaded it
        // returns 3, and with nothing loaded it returns an empty list.
        return new ArrayList(loader.items.subList(0, Math.min(limit, loader.items.size())));
    }

    public static void moreGame() {
        showGames(true);
    }

    public static void showPopUp() {
        showGames(false);
    }

    private static void showGames(boolean evenEmpty) {
        // The load may go to the network, so it runs on a new thread and only the dialog is built
        // on the main thread.
        new Thread(() -> {
            List games = games();
            // moreGame shows the dialog even when there are no games; showPopUp shows nothing in
            // that case.
            if (evenEmpty || !games.isEmpty()) {
                ui(() -> {
                    MoreGameDialog d = new MoreGameDialog(act());
                    d.populate(games);
                    d.show();
                });
            }
        }).start();
    }

    public static void showAd() {
        banner(0, View.VISIBLE);
    }

    public static void hideAd() {
        banner(0, View.GONE);
    }

    public static void showAdOnTopCenter() {
        banner(RelativeLayout.ALIGN_PARENT_TOP, View.VISIBLE);
    }

    public static void showAdOnBottomCenter() {
        banner(RelativeLayout.ALIGN_PARENT_BOTTOM, View.VISIBLE);
    }

    /** Adds the banner to the root layout once, then aligns it (0 keeps its place) and shows or hides it. */
    private static void banner(int align, int visibility) {
        ui(() -> {
            RelativeLayout root = HualeActivity.rootLayout;
            // The banner is built again whenever it is missing or its parent is no longer
            // HualeActivity.rootLayout.
            if (banner == null || banner.getParent() != root) {
                banner = new TextView(act());
                banner.setText("AD");
                banner.setGravity(Gravity.CENTER);
                banner.setBackgroundColor(Color.LTGRAY);
                float dp = act().getResources().getDisplayMetrics().density;
                // 320 x 50 dp, placed at the bottom centre to begin with.
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) (320 * dp), (int) (50 * dp));
                p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                root.addView(banner, p);
            }
            // An align of 0 keeps the current top or bottom rule; any other value first removes
            // both rules, so only one is ever in force.
            if (align != 0) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                p.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                p.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                p.addRule(align);
                banner.setLayoutParams(p);
            }
            banner.setVisibility(visibility);
        });
    }

    /** Asks, and on yes finishes the activity. */
    public static void showPopUpExit() {
        ui(() -> {
            Activity a = act();
            new AlertDialog.Builder(a).setMessage("Exit the game?")
                    .setPositiveButton("Yes", (d, w) -> a.finish())
                    .setNegativeButton("No", null).show();
        });
    }

    public static synchronized void submitNormalScore(int score) {
        // Keeps the highest score submitted during this run, held in this field only.
        bestScore = Math.max(bestScore, score);
    }

    public static void onShowNormalScore() {
        // bestScore is read when the toast is built on the main thread, not when this method is
        // called.
        ui(() -> Toast.makeText(act(), "Best score: " + bestScore, Toast.LENGTH_LONG).show());
    }
}
