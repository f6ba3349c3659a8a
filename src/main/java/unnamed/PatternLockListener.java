package unnamed;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

/**
 * The app's name for the pattern pad's listener (SettingActivity's hidden unlock).
 */
public interface PatternLockListener extends PatternLockViewListener {
}
