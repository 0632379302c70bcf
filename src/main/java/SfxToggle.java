/*
 * Flips the shared sfxEnabled flag on every call, and it can always be chosen.
 */
import app.ui.Action;
import core.SaveData;

class SfxToggle implements Action {

    public void execute() {
        if (SaveData.sfxEnabled) {
            SaveData.sfxEnabled = false;
        } else {
            SaveData.sfxEnabled = true;
        }
    }

    public boolean isEnabled() {
        return true;
    }
}
