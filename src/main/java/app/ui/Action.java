package app.ui;

/**
 * What a widget does when it is chosen. A widget whose action is not enabled cannot take the focus.
 */
public interface Action {
    public void execute();

    public boolean isEnabled();
}
