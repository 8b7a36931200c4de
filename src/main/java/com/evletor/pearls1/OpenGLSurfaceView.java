/*
 * Hosts the game's GL surface: it asks for an 8-bit RGB config with a 16-bit depth buffer,
 * installs an OpenGLRenderer and links it to the context and activity, and sends touch down, move
 * and up to static native methods.
 */
package com.evletor.pearls1;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class OpenGLSurfaceView extends GLSurfaceView { 
    public OpenGLRenderer mRenderer;
    
    public OpenGLSurfaceView(Context context, Activity activity) {
            super(context);            

            setEGLConfigChooser(8, 8, 8, 0, 16, 0);
            setEGLConfigChooser (true);

            mRenderer = new OpenGLRenderer();
            setRenderer(mRenderer);

            mRenderer.SetIsPhone(context);
            // SetContext has to come before SetActivity, because SetActivity casts the stored
            // context.
            mRenderer.SetContext(context);
            mRenderer.SetActivity(activity);

            getHolder().setFormat(PixelFormat.RGB_888);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // getAction is compared whole, so other actions such as cancel or a second pointer going
        // down are ignored, though all events are still consumed by returning true.
        if(event.getAction()==MotionEvent.ACTION_DOWN)
            nativeTouchDown(event.getX(),event.getY());
        if(event.getAction()==MotionEvent.ACTION_MOVE)
            nativeTouchMove(event.getX(),event.getY());
        if(event.getAction()==MotionEvent.ACTION_UP)
            nativeTouchUp();

        return true;
    }

    private static native void nativeTouchDown(float x, float y);
    private static native void nativeTouchMove(float x, float y);
    private static native void nativeTouchUp();
}
