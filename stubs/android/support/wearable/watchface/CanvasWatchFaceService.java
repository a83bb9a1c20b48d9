/*
 * Stand-in for the Wear watch-face library's CanvasWatchFaceService: invalidate() draws the next
 * frame through onDraw on the canvas of the SurfaceHolder the engine was created with, posted to
 * the main looper.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    public class Engine extends WatchFaceService.Engine {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private SurfaceHolder mSurfaceHolder;
        private boolean mDrawRequested;

        private final Runnable mDrawRunnable = new Runnable() {
            @Override
            public void run() {
                mDrawRequested = false;
                Canvas canvas = mSurfaceHolder.lockCanvas();
                if (canvas == null) {
                    return;
                }
                try {
                    onDraw(canvas, mSurfaceHolder.getSurfaceFrame());
                } finally {
                    mSurfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            mSurfaceHolder = holder;
        }

        @Override
        public void onDestroy() {
            mHandler.removeCallbacks(mDrawRunnable);
            super.onDestroy();
        }

        public void invalidate() {
            if (!mDrawRequested) {
                mDrawRequested = true;
                // The draw is posted to the main looper at once, unlike the library's engine,
                // which waits for the next display frame through Choreographer.
                mHandler.post(mDrawRunnable);
            }
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }
    }
}
