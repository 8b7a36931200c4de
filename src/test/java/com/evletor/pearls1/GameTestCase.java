package com.evletor.pearls1;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game from its launcher activity, as the README's start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
    /** The GL the GL thread would hand the renderer. */
    static final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, a) -> null);

    ActivityController<PearlsActivity> controller;
    PearlsActivity activity;
    OpenGLRenderer renderer;

    @Before
    public void startGame() {
        // setup() runs create, start and resume, so every test begins with the view in place and
        // resumed.
        controller = Robolectric.buildActivity(PearlsActivity.class).setup();
        activity = controller.get();
        // This is the view's own renderer, so tests call it on the test thread and stand in for
        // the GL thread.
        renderer = activity.mGLView.mRenderer;
    }

    /** How often tag logged msg. */
    static long logged(String tag, String msg) {
        // Only exact matches count; a message with extra text counts 0.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
    }
}
