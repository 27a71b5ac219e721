/*
 * Declares callbacks for a status change with its index, for a status group being selected, and
 * for cancellation.
 */
package statusui;

public interface StatusActionListener {
    public void onStatusChanged(String status, int statusIndex);
    public void onGroupSelected(String statusGroup);
    public void onCancel();
}
