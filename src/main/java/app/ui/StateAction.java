package app.ui;

/**
 * Opens another menu page. FocusManager switches to it once the current page reports its switch.
 */
public class StateAction implements Action {
    private FocusManager menu;
    private int page;

    public StateAction(FocusManager menu, int page) {
        this.menu = menu;
        this.page = page;
    }

    public void execute() {
        menu.setPending(page);
    }

    public boolean isEnabled() {
        return true;
    }
}
