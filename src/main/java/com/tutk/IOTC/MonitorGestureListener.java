/*
 * Only onFling acts; every other callback does nothing. It acts only while the view is unzoomed
 * and not directly after a pinch. A long enough fling sends one IO control of type 4097 to the
 * view's camera channel. Every fling that passes both checks posts a PtzStopTask on the helper's
 * handler to run 1500 ms later.
 */
package com.tutk.IOTC;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns flings on the unzoomed monitor into PTZ commands.
 */
/*package*/class MonitorGestureListener implements GestureDetector.OnGestureListener {
    public MonitorGestureListener(MonitorViewHelper v) {
        view = v;
    }

    /**
     * Left package-visible so PtzStopTask can reach the camera and channel through it.
     */
    final MonitorViewHelper view;

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.i("ViewMontorListener", "[onFling]");

        // Any zoom other than exactly 1 makes the fling do nothing.
        if (view.getScale() != 1) {
            Log.i("ViewMontorListener", "[onFling]-return 1");
            return false;
        }

        // The scale is already 1 here, so only the pinch flag matters: the first fling after a
        // pinch back to 1 clears the flag and is ignored.
        if (MonitorViewHelper.isScaling(view) && view.getScale() == 1) {
            MonitorViewHelper.setScaling(view, false);
            Log.i("ViewMontorListener", "[onFling]-return 2");
            return false;
        }

        Log.i("ViewMontorListener", "[onFling]     !!");

        System.out.println("velocityX: " + Math.abs(velocityX) + ", velocityY: " + Math.abs(velocityY));
        // Directions are tested left, right, up, then down, each needing more than 100 px of
        // travel, and only the first match sends. For example, a fling from x 400 to x 250 moves
        // 150 px left and sends first byte 6; right, up and down send 3, 2 and 1. A diagonal that
        // passes both axes counts as horizontal.
        if(e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 0) {
            if(MonitorViewHelper.cameraOf(view) != null) {
                if (MonitorViewHelper.channelOf(view) >= 0) {
                    MonitorViewHelper.cameraOf(view).sendIOCtrl(MonitorViewHelper.channelOf(view), 4097,
                            AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 6, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
                }
            }
        } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 0) {
            if(MonitorViewHelper.cameraOf(view) != null) {
                if (MonitorViewHelper.channelOf(view) >= 0) {
                    MonitorViewHelper.cameraOf(view).sendIOCtrl(MonitorViewHelper.channelOf(view), 4097,
                            AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 3, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
                }
            }
        } else if (e1.getY() - e2.getY() > 100 && Math.abs(velocityY) > 0) {
            if(MonitorViewHelper.cameraOf(view) != null) {
                if (MonitorViewHelper.channelOf(view) >= 0) {
                    MonitorViewHelper.cameraOf(view).sendIOCtrl(MonitorViewHelper.channelOf(view), 4097,
                            AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 2, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
                }
            }
        } else if(e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > 0) {
            if(MonitorViewHelper.cameraOf(view) != null) {
                if (MonitorViewHelper.channelOf(view) >= 0) {
                    MonitorViewHelper.cameraOf(view).sendIOCtrl(MonitorViewHelper.channelOf(view), 4097,
                            AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 1, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
                }
            }
        }
        // Posted even when no direction matched; then only the stop command is sent.
        MonitorViewHelper.handlerOf(view).postDelayed(new PtzStopTask(this), 1500);
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

}
