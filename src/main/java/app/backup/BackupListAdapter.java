/*
 * Fills the backup list with BackupCellView rows. Each row is made through BackupCellView.create
 * and given the presenter this adapter holds at that moment. On binding, the row is filled from
 * the item at its position and tagged with that position. The presenter is copied into a cell only
 * when the cell is created, so setPresenter must run before the list creates rows.
 */
package app.backup;

import app.model2.BackupRestoreObject;

import presenter.GatewaySettingsPresenter;

import android.content.Context;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.framework.ViewHolderBase;

public class BackupListAdapter extends BaseListAdapter<BackupRestoreObject, BackupCellView>
{

    private Context context;
    private GatewaySettingsPresenter presenter;

    public BackupListAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public BackupCellView onCreateItemView(ViewGroup viewGroup, int i)
    {
        BackupCellView cellView = BackupCellView.create(context);
        // A later setPresenter call does not reach cells that already exist.
        cellView.setPresenter(presenter);
        return cellView;
    }

    public void setPresenter(GatewaySettingsPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(final ViewHolderBase<BackupCellView> viewHolder, int position)
    {
        BackupCellView cellView = viewHolder.getItemView();
        cellView.bind(items.get(position));
        // The second argument is a String, which selects the branch that tags the row itself, e.g.
        // position 0 gives "backup_cell_view_0". This runs after bind has tagged the children with
        // the backup name.
        cellView.setContentDescriptions(String.valueOf(position),
                String.valueOf(position));
    }
}
