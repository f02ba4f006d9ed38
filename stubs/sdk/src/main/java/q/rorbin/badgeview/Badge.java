package q.rorbin.badgeview;

import android.view.View;

/** Stand-in for BadgeView's badge: a number drawn over a corner (by gravity) of a target view. */
public interface Badge {

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View target);

    Badge setBadgeNumber(int number);

    void hide(boolean animate);
}
