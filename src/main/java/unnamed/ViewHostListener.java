package unnamed;

/**
 * A listener for a view host.
 */
public final class ViewHostListener {
    /**
     * Fixed at construction, so the listener follows one host for its whole life.
     */
    public final ViewHost host;

    public ViewHostListener(ViewHost host) {
        this.host = host;
    }
}
