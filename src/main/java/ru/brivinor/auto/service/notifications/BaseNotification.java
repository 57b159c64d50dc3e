/*
 * Holds the state shared by every reminder kind: when it was last recorded as shown, whether the
 * app was opened since then, and whether a reward dialog is pending. The defaults are 0 and false.
 */
package ru.brivinor.auto.service.notifications;

public abstract class BaseNotification {

    long lastDisplayedTime = 0;

    private boolean mAppWasOpened = false;

    private boolean mShowDialog = false;

    public void setLastDisplayedTime(long lastDisplayedTime){
        this.lastDisplayedTime = lastDisplayedTime;
    }

    public long getLastDisplayedTime(){
        return lastDisplayedTime;
    }

    public boolean appWasOpened() {
        return mAppWasOpened;
    }

    public void setAppWasOpened(boolean appWasOpened) {
        mAppWasOpened = appWasOpened;
    }

    public boolean showDialog() {
        return mShowDialog;
    }

    public void setShowDialog(boolean showDialog) {
        mShowDialog = showDialog;
    }
}
