package app.ui.expandable;

/**
 * The content shown inside a row of an expandable list, kept by the row's holder.
 */
public interface ItemContent {
}
