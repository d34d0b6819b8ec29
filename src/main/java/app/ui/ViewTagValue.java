package app.ui;

/**
 * The value that setViewTag stores on a view.
 */
public class ViewTagValue {
}
