/*
 * Pairs each of eight gesture directions with an arrow drawable, and looks up the drawable for a
 * given GestureDirection.
 */
package app.camera.ui;

import app.camera.ui.ZoomTouchListener.GestureDirection;
import app.res.R;

public enum ArrowDirection {
    UP(GestureDirection.UP, R.drawable.arrow_up),
    UP_LEFT_CORNER(GestureDirection.UP_LEFT_CORNER, R.drawable.arrow_up_left),
    UP_RIGHT_CORNER(GestureDirection.UP_RIGHT_CORNER, R.drawable.arrow_up_right),
    DOWN(GestureDirection.DOWN, R.drawable.arrow_down),
    DOWN_LEFT_CORNER(GestureDirection.DOWN_LEFT_CORNER, R.drawable.arrow_down_left),
    DOWN_RIGHT_CORNER(GestureDirection.DOWN_RIGHT_CORNER, R.drawable.arrow_down_right),
    LEFT(GestureDirection.LEFT, R.drawable.arrow_left),
    RIGHT(GestureDirection.RIGHT, R.drawable.arrow_right);

    /**
     * The constructor always overwrites both defaults, so no constant keeps NONE or 0.
     */
    private GestureDirection mDirection = GestureDirection.NONE;
    private int mResorceID = 0;

    /**
     * Returns a new array on each call, in declaration order, so callers may change it without
     * touching the constants.
     */
    public static ArrowDirection[] getAll() {
        return new ArrowDirection[]{UP, UP_LEFT_CORNER, UP_RIGHT_CORNER, DOWN, DOWN_LEFT_CORNER, DOWN_RIGHT_CORNER, LEFT, RIGHT};
    }

    public static int getResourceIdFor(GestureDirection direction) {
        ArrowDirection[] directions;
        // Linear search over values(); a direction with no constant, such as NONE, or a null
        // argument falls through and returns 0.
        int count = (directions = values()).length;

        for (int index = 0; index < count; ++index) {
            ArrowDirection item = directions[index];
            if (item.getDirection().equals(direction)) {
                return item.getResourceId();
            }
        }

        return 0;
    }

    private ArrowDirection(GestureDirection direction, int resourceId) {
        this.mDirection = direction;
        this.mResorceID = resourceId;
    }

    public GestureDirection getDirection() {
        return this.mDirection;
    }

    public int getResourceId() {
        return this.mResorceID;
    }


}
